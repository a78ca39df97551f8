package floating;

import android.content.Context;
import android.view.WindowManager;

import com.alvobex.overseas.game.module.weight.RoundWindowHideView;
import com.alvobex.overseas.game.module.weight.RoundWindowSmallView;

/**
 * State of the floating ball shown over the game.
 */
public final class FloatingWindowManager {
    private static FloatingWindowManager instance;

    public static WindowManager windowManager;
    public static boolean isShowing;
    /** 0 not built yet, 1 the small ball is shown, 3 the hidden ball is shown. */
    public static int displayState;
    public static RoundWindowSmallView smallView;
    public static RoundWindowHideView hideView;

    /** The game's activity the ball belongs to. */
    public Context activity;

    public static synchronized FloatingWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatingWindowManager();
        }
        return instance;
    }

    public void bindActivity(Context activity) {
        this.activity = activity;
    }
}
