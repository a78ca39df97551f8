package analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Pairs an activity with an analytics handle, which the constructor leaves null.
 */
public final class FirebaseHolder {

   public static FirebaseHolder instance = null;
   public final Activity activity;
   public FirebaseAnalytics analytics;

   public FirebaseHolder(Activity activity) {
      this.activity = activity;
   }
}
