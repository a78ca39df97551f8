/*
 * Timer task that, on each run, asks the server whether the current login is still valid, sending
 * both game IDs and leaving LoginStatusCallback to log out when it is not.
 */
package app.analytics2;

import app.network.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public final class LoginStatusCheckTask extends TimerTask {
    public final SdkManager sdkManager;

    public LoginStatusCheckTask(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public final void run() {
        LoginStatusCallback loginStatusCallback = new LoginStatusCallback(sdkManager);
        Map<String, String> map = new HashMap<>();
        map.put("main_game_id", "" + SdkManager.mainGameId);
        map.put("game_id", "" + SdkManager.gameId);
        ApiClient.postForm("android_sdk/member/checkLoginStatus",map, loginStatusCallback);
    }
}
