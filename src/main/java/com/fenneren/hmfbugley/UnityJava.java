/*
 * Exposes Bugly crash reporting to Unity code: it initialises reporting with an app id, raises
 * test Java and native crashes, and posts script exceptions. The Unity activity, needed as the
 * context for initialisation, is read from UnityPlayer.currentActivity by reflection and cached in
 * a field.
 */
package com.fenneren.hmfbugley;

import android.app.Activity;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;

public class UnityJava {
    // Fields.
    private Activity _unityActivity;

    // Getter.
    Activity getActivity() {
        // The activity is cached after the first non-null lookup; until then, the reflection runs
        // again on each call, and a failed lookup returns null.
        if (_unityActivity == null) {
            try {
                // Read UnityPlayer.currentActivity by reflection.
                Class unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                Field unityPlayerField = unityPlayerClass.getDeclaredField("currentActivity");
                // currentActivity is a static field, so Field.get ignores its object argument and
                // passing the Class still works.
                _unityActivity = (Activity) unityPlayerField.get(unityPlayerClass);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {

            }
        }

        return _unityActivity;
    }

    // Constants.
    public static final int CRASHTYPE_U3D = 4;

    // Public Bugly Interface.
    public void InitBugly(String id, boolean isdebug)
    {
        Log.v("UnityJava", "bugly Id:" + id + "||" + isdebug);
        // If getActivity returns null, that null goes straight to initCrashReport.
        CrashReport.initCrashReport(getActivity(), id, isdebug);
    }

    public void TestJavaCrash()
    {
        CrashReport.testJavaCrash();
    }

    public void TestNativeCrash()
    {
        CrashReport.testNativeCrash();
    }

    public void PostException(String typeName, String message, String stackTrace)
    {
        // Every posted report uses category 4 (CRASHTYPE_U3D) and attaches no extra info bytes.
        int category = CRASHTYPE_U3D;
        String errorName = typeName;
        String errorMessage = message;
        String errorStack = stackTrace;
        byte[] errorExtraInfo = null;

        CrashReport.postException(category, errorName, errorMessage, errorStack, errorExtraInfo);
    }
}
