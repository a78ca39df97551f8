/*
 * Asks the server for the third-party accounts tied to this device and game by posting deviceId,
 * game_id and os. MemberAccountListCallback reads listener when the reply arrives and reports code
 * 6, so listener must be set first.
 */
package app.account;

import java.util.HashMap;
import java.util.Map;

import app.analytics2.SdkManager;
import app.device.DeviceIds;
import app.network.ApiClient;
import callback.ValueListener;

public final class MemberAccountManager {

    public final String tag = MemberAccountManager.class.getCanonicalName();
    public ValueListener listener;

    public void getMemberThirdAccount(){
        final Map<String, Object> params = new HashMap<>();
        params.put("deviceId", DeviceIds.getOaid());
        params.put("game_id", "" + SdkManager.gameId);
        params.put("os", "android");
        ApiClient.postForm("android_sdk/member/getMemberThirdAccount", params, new MemberAccountListCallback(this));
    }

}
