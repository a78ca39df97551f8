/*
 * Lazily creates one helper per process. Its constructor initializes the Facebook SDK, logs any
 * deferred app link data and creates the CallbackManager kept for login results. login starts a
 * read-permission login whose outcome the SDK reports to the FacebookCallback registered with
 * LoginManager, such as LoginCallback.
 */
package app.facebook;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public final class FacebookHelper {
    public static FacebookHelper instance;
    public final CallbackManager callbackManager;

    public FacebookHelper(Context context){
        FacebookSdk.sdkInitialize(context);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppLinkData.fetchDeferredAppLinkData(context, data -> Log.e("appLinkData", "" + data));
        callbackManager = CallbackManager.Factory.create();
    }

    public static FacebookHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context is used; later calls return the existing instance
            // whatever context they pass.
            instance = new FacebookHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 拉起 Facebook 授权登录弹框
     * @param activity 运行的activity
     */
    public void login(Activity activity){
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(activity, Arrays.asList(new String[]{"public_profile"}));
    }

    /**
     * Facebook登录操作的回调接口。
     */
    public interface LoginListener {
        /**
         * 登录成功时调用
         * @param token Facebook访问令牌
         */
        void onSuccess(String token);

        /**
         * 用户取消登录时调用
         */
        void onCancel();

        /**
         * 登录失败时调用
         */
        void onFailure();
    }
}
