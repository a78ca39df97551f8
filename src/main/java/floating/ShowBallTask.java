/*
 * Runnable that puts a new small ball on the game's window through FloatingWindowManager's shared
 * windowManager, which must be set before run. It first removes the ball held in smallView if that
 * one is still attached. It then records the new view and display state 1.
 */
package floating;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.alvobex.overseas.game.module.weight.RoundWindowSmallView;

/**
 * Builds the small ball and adds it to the game's window, in place of the one shown before a logout.
 */
public final class ShowBallTask implements Runnable {
    public final FloatingWindowManager manager;
    public final Activity activity;

    public ShowBallTask(FloatingWindowManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        RoundWindowSmallView view = new RoundWindowSmallView(activity);
        // The ball wraps its content, takes no focus, so input focus stays with the game, and is
        // drawn translucent.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // removeView is called only for a view still in the window. The old ball is taken out
        // before the new one is added, so just one shows.
        if (FloatingWindowManager.smallView != null && FloatingWindowManager.smallView.isAttachedToWindow()) {
            FloatingWindowManager.windowManager.removeView(FloatingWindowManager.smallView);
        }
        FloatingWindowManager.windowManager.addView(view, params);
        FloatingWindowManager.smallView = view;
        FloatingWindowManager.displayState = 1;
    }
}
