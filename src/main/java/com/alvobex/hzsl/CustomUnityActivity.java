/*
 * Bridges calls from Unity game scripts on top of UnityPlayerActivity. The public methods are
 * invoked from the game, and most of them only log, while Login sends an init callback at once and
 * ExitDirectly shuts the app down. The protected On* methods report results back to the Unity
 * object "JoyBoxSdk" through SendMessage, with login data packed as a JSON string. exitGameProcess
 * finishes the activity, kills every process whose name equals the package name, then exits the
 * VM.
 */
package com.alvobex.hzsl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomUnityActivity extends UnityPlayerActivity {

    protected final static String LOG_TAG_SDK = "UnitySDK";

    public void Exit() {
        Log.i(LOG_TAG_SDK, "Exit");
    }

    public void ExitDirectly() {
        Log.i(LOG_TAG_SDK, "ExitDirectly");
        exitGameProcess(this);
    }

    public void Login() {
        // Sends InitCallBack to JoyBoxSdk with the literal "data" as its payload; no login flow
        // runs here.
        UnityPlayer.UnitySendMessage("JoyBoxSdk", "InitCallBack", "data");
        Log.i(LOG_TAG_SDK, "Login");
    }

    public void Logout() {
        Log.i(LOG_TAG_SDK, "Logout");
    }

    public void Pay(String productInfo) {
        Log.i(LOG_TAG_SDK, "Pay: " + productInfo);
    }

    public void Record(String data) {
        Log.i(LOG_TAG_SDK, "Record: " + data);
    }

    public void ShowAgreement() {
        Log.i(LOG_TAG_SDK, "ShowAgreement");
    }
    public void ReportProductShow(String data){
        Log.i(LOG_TAG_SDK, "ShowAgreement: " + data);
    }

    protected void OnStartGame() {
        Log.i(LOG_TAG_SDK, "OnStartGame");
        SendMessage("OnStartUp", "");
    }

    /**
     * Packs the four values into a JSON object and forwards its string form as the OnLoginSuccess
     * payload; with org.json, putting a null value leaves that key out.
     */
    protected void OnLoginSuccess(String type, String uid, String nickname, String token) {
        JSONObject object = new JSONObject();
        try {
            object.put("loginType", type);
            object.put("userId", uid);
            object.put("userName", nickname);
            object.put("toker", token);
        } catch (JSONException ex) {}
        String str = object.toString();
        Log.i(LOG_TAG_SDK, "OnLoginSuccess");
        SendMessage("OnLoginSuccess", str);
    }

    protected void OnLoginCancel() {
        Log.i(LOG_TAG_SDK, "OnLoginCancel");
        SendMessage("OnLoginCancel", "");
    }

    protected void OnLoginFailure() {
        Log.i(LOG_TAG_SDK, "OnLoginFailure");
        SendMessage("OnLoginFailure", "");
    }

    protected void OnLogoutSuccess() {
        Log.i(LOG_TAG_SDK, "OnLogoutSuccess");
        SendMessage("OnLogoutSuccess", "");
    }

    /**
     * Every callback passes through here: fn names the method invoked on the JoyBoxSdk GameObject
     * and param is its single string argument.
     */
    public static void SendMessage(String fn, String param) {
        UnityPlayer.UnitySendMessage("JoyBoxSdk", fn, param);
    }


    public void JoinGroup(String msg) {
        Log.i(LOG_TAG_SDK, "JoinGroup");
        try {
            // msg must be a JSON object with a string field "key"; malformed input or a missing
            // key lands in the empty catch and nothing is launched.
            JSONObject json = new JSONObject(msg);
            String key = json.getString("key");
            Intent i = new Intent();
            // key is appended as given to the end of the fixed URI; if no app handles the URI,
            // startActivity throws into the same catch.
            i.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
            startActivity(i);
        } catch (Exception e) {
        }
    }

    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        // Returns null rather than an empty iterator when the system reports no processes, so
        // callers must check for null.
        return list != null && !list.isEmpty() ? list.iterator() : null;
    }

    private static List<Integer> getGameProcessId(Context context) {
        ArrayList result = new ArrayList();
        Iterator iterator = getRunningAppProcessInfos(context);
        if (iterator != null) {
            String name = context.getPackageName();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();
                // Only exact name matches count; a process of the same app named with a suffix,
                // such as the package name plus ":remote", is not collected.
                if (info.processName.equals(name)) {
                    result.add(Integer.valueOf(info.pid));
                }
            }
        }

        return result;
    }

    public static void exitGameProcess(Context context) {
        Log.i(LOG_TAG_SDK, "exitGameProcess");
        try {
            List list = getGameProcessId(context);
            // A context that is not an Activity skips this step, and an activity that is already
            // finishing is not finished again.
            if ((context instanceof Activity)) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                int id = ((Integer) iterator.next()).intValue();
                // A pid of 0 is skipped; if the current process's own pid is killed, the
                // System.exit call below may never be reached.
                if (id != 0) {
                    android.os.Process.killProcess(id);
                }
            }
            System.exit(0);
        } catch (Exception ex) {
            // Failures are only printed, and the process keeps running.
            ex.printStackTrace();
        }
    }
}
