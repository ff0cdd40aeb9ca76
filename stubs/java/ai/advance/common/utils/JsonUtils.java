// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static void putOpt(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** The string under key, or null when the key is missing or null. */
    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /** Fills the public fields of a new clazz from the same-named keys of a JSON response; null if it isn't JSON. */
    public static <T> T parseResponse(String response, Class<T> clazz) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            T result = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                    continue;
                }
                Class<?> type = field.getType();
                String name = field.getName();
                if (type == boolean.class) {
                    field.setBoolean(result, json.optBoolean(name));
                } else if (type == int.class) {
                    field.setInt(result, json.optInt(name));
                } else if (type == long.class) {
                    field.setLong(result, json.optLong(name));
                } else if (type == double.class) {
                    field.setDouble(result, json.optDouble(name));
                } else if (type == String.class) {
                    field.set(result, json.optString(name));
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
