package com.frank.www.base_library.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a url into the part before "?" and its query parameters, in their order.
 */
public class UrlUtil {

    public static class UrlEntity {
        public String baseUrl;
        /** The query parameters, or null when the url has no query. */
        public Map<String, String> params;
    }

    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        if (url == null) {
            return entity;
        }
        String[] parts = url.trim().split("\\?", 2);
        entity.baseUrl = parts[0];
        if (parts.length == 1 || parts[1].isEmpty()) {
            return entity;
        }
        entity.params = new LinkedHashMap<>();
        for (String pair : parts[1].split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            entity.params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return entity;
    }
}
