package com.alvobex.overseas.game.module.weight;

import android.content.Context;
import android.view.View;

/**
 * The floating ball while it is tucked away at the screen's edge.
 */
public class RoundWindowHideView extends View {

    public RoundWindowHideView(Context context) {
        super(context);
    }

    public void setVisibilityState(int visibility) {
        setVisibility(visibility);
    }
}
