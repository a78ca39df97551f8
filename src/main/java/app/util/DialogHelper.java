/*
 * Builds and shows modal dialogs through WebDialog.Builder: a web page dialog for the agreement
 * links, a confirm dialog, a login-error dialog and a plain error dialog. Each show method
 * inflates a layout, sizes it from dimension resources, wires its buttons and then stores the
 * created dialog in a static field. That field is what the dialog's own close listeners read to
 * dismiss it. The two agreement URLs are built once, when the class loads, from SdkManager.gameId.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvobex.overseas.game.module.R;

import app.analytics2.SdkManager;
import app.webdialog.WebDialog;

public final class DialogHelper {
    /**
     * Both URLs take SdkManager.gameId as it stood at class initialization; a later change to
     * gameId does not reach them.
     */
    public static final String serviceUrl;
    public static final String policyUrl;
    /**
     * Each field holds the dialog last created by its show method, and the button listeners
     * dismiss through that field, not through a captured local.
     */
    public static WebDialog webDialog = null;
    public static WebDialog errorDialog = null;
    public static WebDialog confirmDialog = null;
    public static WebDialog loginErrorDialog = null;

    static {
        String gameId = SdkManager.gameId;
        serviceUrl = "https://www.agreements.example/agreement.html?game_id=" + gameId + "&agreement_type=user_agreement";
        policyUrl = "https://www.agreements.example/agreement.html?game_id=" + gameId + "&agreement_type=private_agreement";
    }

    /**
     * Called when the user presses the submit button of the confirm or login-error dialog, just
     * before that dialog is dismissed.
     */
    public interface ConfirmAction {
        void onConfirm();
    }

    /**
     * titleResId is a string resource shown as the header in the bundled font; the WebView starts
     * loading url before the dialog is created.
     */
    public static void showWebDialog(int titleResId, Activity activity, String url) {
        WebDialog.Builder builder = new WebDialog.Builder(activity);
        builder.cancelable = true;
        builder.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_webview, null);
        // getDimensionPixelOffset turns each dimension resource into whole pixels by truncating.
        builder.height = builder.context.getResources().getDimensionPixelOffset(R.dimen.dialog_web_height);
        builder.width = builder.context.getResources().getDimensionPixelOffset(R.dimen.dialog_web_width);
        builder.theme = R.style.dialog;
        WebView webView = builder.contentView.findViewById(R.id.game_web_view);
        webView.loadUrl(url);
        // Transparent, so the dialog's own background shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebDialog.configureWebView(webView);
        String title = activity.getResources().getString(titleResId);
        TextView tvTitle = builder.contentView.findViewById(R.id.tv_title_settings);
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText(title);
        tvTitle.setTypeface(Typeface.createFromAsset(builder.context.getAssets(), "fonts/F_BebasNeue.otf"));
        // The lambda reads webDialog only when clicked, so it dismisses whatever the field holds
        // then, which is the dialog assigned below.
        builder.contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            webDialog.dismiss();
        });
        webDialog = builder.create();
        webDialog.show();
    }

    /**
     * content is shown as given; tv_submit runs action and then dismisses, while tv_clean only
     * dismisses. With a null action, pressing submit throws before the dismiss.
     */
    public static void showConfirmDialog(Activity activity, String content, final ConfirmAction action) {
        WebDialog.Builder builder = new WebDialog.Builder(activity);
        builder.cancelable = true;
        builder.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_toast_title, null);
        builder.height = builder.context.getResources().getDimensionPixelOffset(R.dimen.dialog_toast_height);
        builder.width = builder.context.getResources().getDimensionPixelOffset(R.dimen.dialog_loginerror_width);
        builder.theme = R.style.dialog;
        TextView contentView = builder.contentView.findViewById(R.id.tv_dialog_content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(content);
        contentView.setTypeface(Typeface.createFromAsset(builder.context.getAssets(), "fonts/F_BebasNeue.otf"));
        builder.contentView.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            action.onConfirm();
            confirmDialog.dismiss();
        });
        builder.contentView.findViewById(R.id.tv_clean).setOnClickListener(v -> {
            confirmDialog.dismiss();
        });
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * The text is the start string resource, then detail, then the end string resource, joined
     * with no separators; the buttons work as in showConfirmDialog.
     */
    public static void showLoginErrorDialog(Activity activity, String detail, final ConfirmAction action) {
        WebDialog.Builder builder = new WebDialog.Builder(activity);
        builder.cancelable = true;
        builder.contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_toast, null);
        builder.height = builder.context.getResources().getDimensionPixelOffset(R.dimen.dialog_toast_height);
        builder.width = builder.context.getResources().getDimensionPixelOffset(R.dimen.dialog_loginerror_width);
        builder.theme = R.style.dialog;
        String content = activity.getResources().getString(R.string.dialog_login_content_start)
                + detail
                + activity.getResources().getString(R.string.dialog_login_content_end);
        TextView contentTextView = builder.contentView.findViewById(R.id.tv_dialog_content);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setText(content);
        contentTextView.setTypeface(Typeface.createFromAsset(builder.context.getAssets(), "fonts/F_BebasNeue.otf"));
        builder.contentView.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            action.onConfirm();
            loginErrorDialog.dismiss();
        });
        builder.contentView.findViewById(R.id.tv_clean).setOnClickListener(v -> {
            loginErrorDialog.dismiss();
        });
        loginErrorDialog = builder.create();
        loginErrorDialog.show();
    }

    /**
     * Shows a fixed error layout with no text set here; its one confirm button only dismisses the
     * dialog.
     */
    public static void showErrorDialog(Context context) {
        WebDialog.Builder builder = new WebDialog.Builder(context);
        builder.cancelable = true;
        builder.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_toast_error, null);
        builder.height = builder.context.getResources().getDimensionPixelOffset(R.dimen.dialog_toast_height);
        builder.width = builder.context.getResources().getDimensionPixelOffset(R.dimen.dialog_loginerror_width);
        builder.theme = R.style.dialog;
        builder.contentView.findViewById(R.id.tv_dialog_confirm).setOnClickListener(view -> {
            errorDialog.dismiss();
        });
        errorDialog = builder.create();
        errorDialog.show();
    }
}
