package app.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

public final class GsonUtil {
    public static final Gson gson = new Gson();

    /**
     * A null value gives the JSON text null, a Bundle the object of its keys and values. HTML
     * escaping is off, so characters such as < > & = stay literal.
     */
    public static String toJson(Object value) {
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            java.util.Map<String, Object> map = new java.util.TreeMap<>();
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
            value = map;
        }
        if (value == null) {
            return new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(JsonNull.INSTANCE);
        }
        try {
            return new GsonBuilder().disableHtmlEscaping().create().toJson(value);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null json gives null. Malformed json throws JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (GsonUtil.gson != null) {
            return GsonUtil.gson.fromJson(json, clazz);
        }
        return null;
    }
}
