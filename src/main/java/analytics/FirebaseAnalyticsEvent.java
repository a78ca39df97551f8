/*
 * Holds the activity given at construction, a FirebaseAnalytics field and a static instance slot,
 * both of which start out null.
 */
package analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsEvent {

   public static FirebaseAnalyticsEvent instance = null;
   public final Activity context;
   public FirebaseAnalytics firebaseAnalytics;

   public FirebaseAnalyticsEvent(Activity activity) {
      this.context = activity;
   }
}
