/*
 * Handles the Play Install Referrer connection for the client it is given. On OK it reads the
 * referrer string once and saves it under the "referrer" preference; on the other handled codes it
 * only logs. The callback arrives only after startConnection is called on the client with this
 * listener.
 */
package app.billing;

import android.os.RemoteException;
import android.util.Log;

import app.util.PreferenceStore;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class InstallReferrerListener implements InstallReferrerStateListener {
  public final InstallReferrerClient client;

  public InstallReferrerListener(InstallReferrerClient client) {
    this.client = client;
  }

  @Override
  public void onInstallReferrerSetupFinished(int responseCode) {
    // Codes not listed here, such as DEVELOPER_ERROR, are ignored without a log.
    switch (responseCode) {
      case InstallReferrerClient.InstallReferrerResponse.OK:
        // Connection established
        String installReferrer;
        try {
          // getInstallReferrer can throw RemoteException, and a failure leaves any stored value
          // untouched.
          installReferrer = client.getInstallReferrer().getInstallReferrer();

          Log.e("--------------InstallReferrerUtil------------------", "获取Google安装来源地址所有参数：" + installReferrer);
          // Appending an empty string turns a null referrer into the text "null" before it is
          // saved.
          installReferrer += "";
          PreferenceStore.getInstance().saveString("referrer", installReferrer);
        } catch (RemoteException e) {
          // 获取失败
        }
        break;
      case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
        // API not available in the current Play Store app
        Log.e("--------------InstallReferrerUtil------------------", "与谷歌商店连接失败败：API not available on the current Play Store app");
        break;
      case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
        // Connection couldn't be established
        Log.e("--------------InstallReferrerUtil------------------", "InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE");
        break;
    }
  }

  @Override
  public void onInstallReferrerServiceDisconnected() {

  }
}
