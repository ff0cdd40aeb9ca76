package com.frank.www.base_library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * One shared Gson and the JSON helpers built on it.
 */
public final class GsonUtils {

    private static final Gson sGson = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return sGson;
    }

    /**
     * Parses json into clazz; null json gives null.
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        return sGson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    /**
     * True when the object is null or has no value (or a JSON null) under key.
     */
    public static boolean isNull(JsonObject object, String key) {
        if (object == null || !object.has(key)) {
            return true;
        }
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull();
    }

    /**
     * True when text parses as a JSON object or array.
     */
    public static boolean isValidJson(String text) {
        if (text == null) return false;
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonSyntaxException e) {
            return false;
        }
    }
}
