/*
 * Floating ball view that fills itself from the round_view layout when it is built.
 */
package com.alvobex.overseas.game.module.weight;

import android.content.Context;
import android.view.LayoutInflater;

import com.alvobex.overseas.game.module.R;

/**
 * The floating ball; a tap opens the user centre.
 */
public class RoundWindowSmallView extends FloatIconView {

    public RoundWindowSmallView(Context context) {
        super(context);
        // With this view as the root, the layout's views become its children.
        LayoutInflater.from(context).inflate(R.layout.round_view, this);
    }

    public void setVisibilityState(int visibility) {
        setVisibility(visibility);
    }
}
