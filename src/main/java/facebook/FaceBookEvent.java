package facebook;

import android.app.Activity;

public final class FaceBookEvent {
    public static FaceBookEvent instance;
    public final String tag;
    public final Activity activity;

    public FaceBookEvent(Activity activity){
        // The tag is fixed to "a" for every instance.
        tag = "a";
        this.activity = activity;
    }
}
