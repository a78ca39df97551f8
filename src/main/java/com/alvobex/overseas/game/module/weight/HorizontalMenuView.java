/*
 * A menu row that inflates view_horizontal_menu_view and configures its title, tip, icon, red bar
 * and ball icon from HorizontalMenuView XML attributes. The constructor looks up the five child
 * views, reads every attribute with a default, recycles the TypedArray, applies the values through
 * the public setters and only then attaches the inflated tree with addView. The same setters
 * restyle the row afterwards.
 */
package com.alvobex.overseas.game.module.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvobex.overseas.game.module.R;

public class HorizontalMenuView extends FrameLayout {

    public final TextView titleView;
    public final TextView tipView;
    public final ImageView iconView;
    public final ImageView redBarView;
    public final ImageView ballIconView;

    public HorizontalMenuView(Context context) {
        this(context, null);
    }

    public HorizontalMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_horizontal_menu_view, null);
        titleView = view.findViewById(R.id.tv_zw_title);
        tipView = view.findViewById(R.id.tv_zw_tip);
        iconView = view.findViewById(R.id.iv_icon);
        redBarView = view.findViewById(R.id.barRed);
        ballIconView = view.findViewById(R.id.iv_show_ball);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalMenuView);
        int iconId = a.getResourceId(R.styleable.HorizontalMenuView_icon, 0);
        // icon right
        boolean iconRight = a.getBoolean(R.styleable.HorizontalMenuView_icon_right, false);
        int tipColor = a.getColor(R.styleable.HorizontalMenuView_tipColor, getResources().getColor(R.color.text_color));
        // title
        String zwTitle = a.getString(R.styleable.HorizontalMenuView_zwTitle);
        int titleColor = a.getColor(R.styleable.HorizontalMenuView_titleColor, getResources().getColor(R.color.primary_text));
        // Read as a plain float and applied in sp by setTitle, so the default 14.0 becomes 14sp,
        // which scales with the user's font size setting.
        float titleSize = a.getFloat(R.styleable.HorizontalMenuView_titleSize, 14.0F);
        // Decides the red bar: false, the default, hides it with GONE.
        boolean subVisible = a.getBoolean(R.styleable.HorizontalMenuView_subVisible, false);
        a.recycle();
        // 更新 弹条
        setBarRed(subVisible);
        // 更新 icon
        setIcon(iconId);
        // 更新 icon right
        setIconRight(iconRight);
        // 更新tip 的颜色
        setTipColor(tipColor);
        // 更新 title
        setTitle(zwTitle,titleColor, titleSize);
        // add
        addView(view);
    }

    public final void setTitle(String title,int titleColor, float size) {
        this.titleView.setText(title);
        this.titleView.setTextColor(titleColor);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setIcon(int iconId) {
        this.iconView.setImageResource(iconId);
    }

    /**
     * icon 右样式
     */
    public void setIconRight(boolean showBall) {
        // GONE rather than INVISIBLE, so a hidden ball takes no space in the row's layout.
        if (showBall)
            ballIconView.setVisibility(VISIBLE);
        else
            ballIconView.setVisibility(GONE);
    }

    /**
     * 更新 tip
     */
    public final void setTipColor(int color) {
        // Each call also clears the tip text, so any tip set earlier is lost when the colour is
        // changed.
        this.tipView.setText("");
        this.tipView.setTextColor(color);
    }

    /**
     * 更新 bar
     */
    public void setBarRed(boolean show) {
        if (show)
            this.redBarView.setVisibility(VISIBLE);
        else
            this.redBarView.setVisibility(GONE);
    }
}
