/*
 * Packs one name/value pair into a Bundle keyed by the event name, logs it, and forwards the name
 * and Bundle to the game service's appEvent call.
 */
package analytics;

import android.os.Bundle;
import android.util.Log;

import com.alvobex.overseas.game.module.api.GameService;

public final class EventLogger {
  public static void logEvent(String eventName, String eventValue) {
    Bundle bundle = new Bundle();
    bundle.putString(eventName, eventValue);
    Log.i("示例事件", "eventName=".concat(eventName));
    Log.i("示例事件", "eventData=" + bundle.toString());
    GameService.getInstance().appEvent(eventName, bundle);
  }
}
