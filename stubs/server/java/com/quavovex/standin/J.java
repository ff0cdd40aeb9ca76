/*
 * Stand-in for the exchange backend: small JSON and number helpers.
 */
package com.quavovex.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

final class J {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {
    }

    /** obj("a", 1, "b", "x") - values may be JsonElement, String, Number, Boolean, BigDecimal or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            a.add(el(i));
        }
        return a;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement i : items) {
            a.add(i);
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof BigDecimal) return new JsonPrimitive(plain((BigDecimal) v));
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Parses text that should be JSON; anything else gives null. */
    static JsonElement parse(String s) {
        if (s == null) return null;
        String t = s.trim();
        if (!(t.startsWith("{") || t.startsWith("["))) return null;
        try {
            return JsonParser.parseString(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject o, String key, String def) {
        if (o == null) return def;
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return def;
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    static int integer(JsonObject o, String key, int def) {
        String s = str(o, key, null);
        if (s == null || s.isEmpty()) return def;
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            if ("true".equalsIgnoreCase(s)) return 1;
            if ("false".equalsIgnoreCase(s)) return 0;
            return def;
        }
    }

    static long lng(JsonObject o, String key, long def) {
        String s = str(o, key, null);
        if (s == null || s.isEmpty()) return def;
        try {
            return new BigDecimal(s.trim()).longValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A decimal field, or null when absent or not a number. */
    static BigDecimal dec(JsonObject o, String key) {
        String s = str(o, key, null);
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BigDecimal dec(String s) {
        return new BigDecimal(s.trim());
    }

    static String plain(BigDecimal d) {
        if (d.signum() == 0) return "0";
        return d.stripTrailingZeros().toPlainString();
    }

    static String fixed(BigDecimal d, int scale) {
        return d.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal div(BigDecimal a, BigDecimal b) {
        if (b.signum() == 0) return BigDecimal.ZERO;
        return a.divide(b, 12, RoundingMode.HALF_UP);
    }
}
