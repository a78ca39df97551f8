// Stand-in for the Unity engine's UnityPlayer (com.unity3d.player): the current activity and messages to the game's scripts.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /** Set by UnityPlayerActivity.onCreate; read by reflection. */
    public static Activity currentActivity;

    /** Delivers a message to a game object's script method; here it is printed for the user. */
    public static void UnitySendMessage(String obj, String method, String param) {
        System.out.println("UnitySendMessage " + obj + " " + method + " " + param);
    }
}
