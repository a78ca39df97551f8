/*
 * A relative layout that opens the user center for the activity held by GameService whenever a
 * touch on it ends.
 */
package com.alvobex.overseas.game.module.weight;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.util.UserCenterLauncher;

import com.alvobex.overseas.game.module.api.GameService;

public class FloatIconView extends RelativeLayout {
    public float downX;
    public float downY;

    public void setOnFloatIconViewClickListener(ClickListener listener){}

    protected FloatIconView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                UserCenterLauncher.openUserCenter(GameService.getInstance().activity);
                downX = downY = 0;
                break;
        }
        return true;
    }

    public interface ClickListener{
    }

}
