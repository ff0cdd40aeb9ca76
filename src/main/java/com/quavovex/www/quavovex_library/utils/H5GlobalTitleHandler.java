package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Titles of H5 activities in the app's language: global_name holds a JSON object of titles by
 * language ("zh", "en", "kr"); without one for the language the plain name stands.
 */
public class H5GlobalTitleHandler {

    /**
     * @param cache a one-element holder where the parsed titles are kept between calls
     */
    public static String getH5GlobalTitle(String name, String globalName, HashMap<String, String>[] cache) {
        if (TextUtils.isEmpty(globalName)) return name;
        if (cache[0] == null) {
            try {
                cache[0] = GsonUtils.getGson().fromJson(globalName, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (RuntimeException e) {
                cache[0] = new HashMap<>();
            }
            if (cache[0] == null) cache[0] = new HashMap<>();
        }
        String title = cache[0].get(LanguageUtils.getLangForJson());
        return TextUtils.isEmpty(title) ? name : title;
    }
}
