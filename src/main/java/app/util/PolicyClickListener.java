/*
 * Click listener that opens the policy web dialog for the activity it was built with, using
 * DialogHelper.policyUrl and the policy title string.
 */
package app.util;

import android.app.Activity;
import android.view.View;

import com.alvobex.overseas.game.module.R;

import app.listener.ClickListener;

public final class PolicyClickListener extends ClickListener {

    public final Activity activity;

    public PolicyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // app.listener.ClickListener
    public final void onClick(View v) {
        DialogHelper.showWebDialog(R.string.web_view_title_policy, activity, DialogHelper.policyUrl);
    }

}
