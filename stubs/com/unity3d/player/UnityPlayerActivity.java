// Stand-in for the Unity engine's UnityPlayerActivity (com.unity3d.player): the activity that hosts the game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine publishes its activity here; the SDK reads it by reflection.
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
