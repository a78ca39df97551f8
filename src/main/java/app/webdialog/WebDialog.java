/*
 * Builds a centered dialog from a Builder's context, content view and size, and uses the themed
 * Dialog constructor only when a theme other than -1 was set. onCreate installs the content view,
 * blocks cancelling by back or by outside touch, and applies the size, with height 0 meaning wrap
 * content. configureWebView prepares a WebView for pages that use JavaScript and DOM storage, and
 * routes every link back into the same view through loadUrlSafely.
 */
package app.webdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A centered, non-cancelable dialog that shows the builder's content view,
 * with helpers for configuring a WebView.
 */
public final class WebDialog extends Dialog {

    /**
     * Values are copied from the Builder at construction, so changing the Builder afterwards does
     * not affect this dialog.
     */
    public final int height;
    public final int width;
    public final View contentView;

    public WebDialog(Builder builder, int theme) {
        super(Builder.getContext(builder), theme);

        this.height = Builder.getHeight(builder);
        this.width = Builder.getWidth(builder);

        this.contentView = Builder.getContentView(builder);
    }

    public WebDialog(Builder builder) {
        super(Builder.getContext(builder));
        this.height = Builder.getHeight(builder);
        this.width = Builder.getWidth(builder);

        this.contentView = Builder.getContentView(builder);
    }

    public static void configureWebView(WebView webView) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Returning true stops the WebView's default handling of the navigation; the same URL is
        // then loaded by a posted loadUrl, keeping navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrlSafely(view, url);
                return true;
            }
        });
    }

    public static void loadUrlSafely(WebView view, String url){
        if(view != null){
            // post queues the load on the view's UI thread, so this can be called from any thread;
            // a null view is ignored.
            view.post(() -> view.loadUrl(url));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 高度为 0 时自适应内容
        lp.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        // Width is applied unchanged, so the Builder must hold a pixel size or a LayoutParams
        // constant such as MATCH_PARENT.
        lp.width = width;
        win.setAttributes(lp);
    }

    public static final class Builder {

        public final Context context;
        public int theme;
        public int height;
        public int width;
        public boolean cancelable;
        public View contentView;

        public Builder(Context context) {
            // -1 marks no theme, so create uses the single-argument Dialog constructor and the
            // context's default dialog theme.
            this.theme = -1;
            this.context = context;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static void readCancelable(Builder builder) {
            boolean cancelable = builder.cancelable;
        }

        public static View getContentView(Builder builder) {
            return builder.contentView;
        }

        public final WebDialog create() {
            return this.theme != -1 ? new WebDialog(this, this.theme) : new WebDialog(this);
        }
    }
}
