/*
 * A login entry row: it inflates the linear_login layout, sets its icon and title from the
 * login_icon, login_subTitle and login_titleColor XML attributes, and adds the inflated tree as a
 * child. updateTitle and setIcon change the row later.
 */
package com.alvobex.overseas.game.module.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvobex.overseas.game.module.R;

/**
 * @Description:重写登录条目的样式
 */
public class HorizontalLoginView extends FrameLayout {

    public final TextView titleView;
    public final ImageView iconView;

    public HorizontalLoginView(Context context) {
        this(context, null);
    }

    public HorizontalLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null root, so layout_ attributes on the layout's root are dropped and
        // addView applies this FrameLayout's default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.linear_login, null);
        titleView = view.findViewById(R.id.tv_title);
        iconView = view.findViewById(R.id.iv_login);


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalLoginView);
        // A missing icon attribute gives 0, which leaves the ImageView without an image; a missing
        // title gives null, which the TextView shows as empty text.
        int iconId = a.getResourceId(R.styleable.HorizontalLoginView_login_icon, 0);
        String title = a.getString(R.styleable.HorizontalLoginView_login_subTitle);
        int titleColor = a.getColor(R.styleable.HorizontalLoginView_login_titleColor, getResources().getColor(R.color.primary_text));
        // Every attribute is read before recycle, because the TypedArray must not be used once it
        // is returned.
        a.recycle();

        setIcon(iconId);
        updateTitle(titleColor, title);
        addView(view);
    }

    public final void updateTitle(int titleColor, String title) {
        Log.e("aewrawerawere0",title+"001");
        this.titleView.setText(title);
        this.titleView.setTextColor(titleColor);
    }

    public void setIcon(int resId) {
        this.iconView.setImageResource(resId);
    }
}
