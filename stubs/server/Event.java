// Stand-in for the SDK's server: one reported event kept in memory by SdkServer.
package server;

import com.google.gson.JsonObject;

public final class Event {
    /** The request path, e.g. android_sdk/in_app_event/report. */
    public final String path;
    public final String name;
    /** event_value, "" when absent. */
    public final String value;
    /** All fields of the request. */
    public final JsonObject fields;

    Event(String path, String name, String value, JsonObject fields) {
        this.path = path;
        this.name = name;
        this.value = value;
        this.fields = fields;
    }
}
