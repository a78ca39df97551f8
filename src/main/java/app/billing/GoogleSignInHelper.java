/*
 * Builds Google sign-in options and turns a sign-in result intent into a call to
 * OnLoginSuccessListener. That call passes the ID token together with the static loginType and
 * isBound values, which callers must set beforehand. A failed sign-in still calls onSuccessResult,
 * but with the marker string "googleError" in place of a token. signOut builds its own options
 * with the same client ID and notifies the listener once sign-out completes.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.alvobex.overseas.game.module.R;
import com.alvobex.overseas.game.module.calback.OnGoogleSignOutListener;
import com.alvobex.overseas.game.module.calback.OnLoginSuccessListener;

/**
 * Google登录帮助类
 */
public final class GoogleSignInHelper {
  /**
   * Only read when forwarding to onSuccessResult. This class never assigns it, so it keeps
   * whatever a caller last set, or 0 by default.
   */
  public static int loginType;
  /**
   * Like loginType, it is forwarded unchanged and stays false unless a caller sets it.
   */
  public static boolean isBound;

  /**
   * These options include the ID token request, which is what lets onActivityResult read
   * getIdToken. signOut uses a narrower set with the same client ID.
   */
  public static GoogleSignInOptions buildSignInOptions(Activity activity) {
    return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            // 配置客户端ID（在strings.xml中添加：<string name="google_login_id">YOUR_CLIENT_ID</string>）
            .requestIdToken(activity.getString(R.string.google_login_id)) // 获取ID令牌（用于后端验证用户身份）
            .requestId()                                                // 请求用户唯一标识
            .requestProfile()                                           // 请求用户基本信息（如姓名、头像）
            .requestEmail()                                             // 请求用户邮箱（需用户授权）
            .build();
  }
  public static void onActivityResult(int requestCode, Intent data,int code, OnLoginSuccessListener loginSuccessListener) {
    Log.e("f",code+"\n回调CODE:"+requestCode);
    // Compares the request code with code. A mismatch is ignored entirely and the listener is
    // never called.
    if (requestCode == code) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        // 1. 获取登录成功的账户信息
        GoogleSignInAccount account = task.getResult(ApiException.class);

        // 2. 提取关键信息
        String idToken = account.getIdToken();        // 用于后端验证
        String email = account.getEmail();            // 用户邮箱
        String displayName = account.getFamilyName(); // 用户姓氏

        // 3. 处理获取到的信息
        loginSuccessListener.onSuccessResult(idToken,loginType,isBound);
      } catch (ApiException e) {
        // The listener can tell this failure from a success only by the marker value in place of
        // the token.
        loginSuccessListener.onSuccessResult("googleError",loginType,isBound);

        Log.e("f", "ApiException：" + e.getStatusCode());
        e.printStackTrace();
      }
      // Reads the intent again only to log whether sign-in succeeded, never the account itself.
      // This runs after both success and failure.
      Log.e("f", "GoogleonActivityResult：" + GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful());
    }
  }

  /**
   * 登出Google账户
   * 清除本地登录状态，需重新进行登录验证
   */
  public static void signOut(Activity activity,OnGoogleSignOutListener listener) {
    // The completion listener runs whether sign-out succeeds or fails, so onSignOutSuccess does
    // not confirm the account was removed.
    GoogleSignIn.getClient(
            (Context) activity,
            // 需与登录时的配置保持一致
            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(activity.getString(R.string.google_login_id)) // 获取ID令牌（用于后端验证用户身份）
                    .requestEmail()                                             // 请求用户邮箱（需用户授权）
                    .build()
            // 退出登录后，通知监听
    ).signOut().addOnCompleteListener(activity, task -> listener.onSignOutSuccess());
  }
}
