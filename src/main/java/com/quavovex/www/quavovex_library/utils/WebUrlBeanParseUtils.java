package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.WebUrlBean;
import com.quavovex.www.quavovex_library.model.WebUrlComBean;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks one entry out of a JSON array of per-language URL beans, keyed by its lang field.
 */
public class WebUrlBeanParseUtils {
    private static final String OFFICE = "https://www.exchange-app.example/";

    public static Map<String, WebUrlBean> getLanguageMap(List<WebUrlBean> list) {
        // Empty or null input yields an immutable empty map, so callers must not add to the
        // result.
        if (list == null || list.isEmpty()) return Collections.emptyMap();
        Map<String, WebUrlBean> map = new HashMap<>();
        // Duplicate lang values keep the last bean in list order.
        for (WebUrlBean bean : list) map.put(bean.getLang(), bean);
        return map;
    }

    public static Map<String, WebUrlComBean> getLanguageMapCom(List<WebUrlComBean> list) {
        if (list == null || list.isEmpty()) return Collections.emptyMap();
        Map<String, WebUrlComBean> map = new HashMap<>();
        for (WebUrlComBean bean : list) map.put(bean.getLang(), bean);
        return map;
    }

    public static String parseTitle(String data) {
        WebUrlBean bean = parseWebUrlBean(data);
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            return bean.getTitle();
        }
        return "";
    }

    public static String parseUrl(WebUrlBean bean) {
        // A null bean falls back to the OFFICE site URL, but a bean whose url is null still
        // returns null.
        return bean != null ? bean.getUrl() : OFFICE;
    }

    /**
     * Returns only an exact match for the current language flag; no fallback, and malformed JSON
     * throws.
     */
    public static WebUrlBean parseWebUrlBean(String data) {
        List<WebUrlBean> list = new Gson().fromJson(data, new TypeToken<List<WebUrlBean>>() {
        }.getType());
        if (CollectionUtils.isEmpty(list)) return null;
        for (int i = 0; i < list.size(); i++) {
            if (LanguageUtils.getLanguageFlag().equals(list.get(i).getLang())) return list.get(i);
        }
        return null;
    }
    /**
     * Prefers the current language; if absent, falls back to the last "en-ww" entry seen. An
     * "en-ww" entry placed after the match is never read, since the loop returns early.
     */
    public static WebUrlBean parseWebUrlBeanDefault(String data) {
        List<WebUrlBean> list = new Gson().fromJson(data, new TypeToken<List<WebUrlBean>>() {}.getType());
        if (CollectionUtils.isEmpty(list)) return null;
        WebUrlBean webUrlBeanEn = null;
        for (int i = 0; i < list.size(); i++) {
            if ("en-ww".equals(list.get(i).getLang())){
                webUrlBeanEn = list.get(i);
            }
            if (LanguageUtils.getLanguageFlag().equals(list.get(i).getLang())) {
                return list.get(i);
            }
        }
        return webUrlBeanEn;
    }

    /**
     * Unlike the other parsers, this one swallows every parse error and returns null. It matches
     * by language tag rather than language flag, falling back to "en".
     */
    public static WebUrlComBean parseWebUrlCommBean(String data) {
        try {
            if (TextUtils.isEmpty(data)) return null;
            List<WebUrlComBean> list = GsonUtils.getGson()
                    .fromJson(data, new TypeToken<List<WebUrlComBean>>() {}.getType());
            if (CollectionUtils.isEmpty(list)) return null;
            String language = LanguageUtils.getLanguageForTag();
            Map<String, WebUrlComBean> map = getLanguageMapCom(list);
            WebUrlComBean bean = map.get(language);
            if (bean == null) bean = map.get("en");
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public static String parseUrl(String data) {
        return parseUrl(parseWebUrlBean(data));
    }


    /**
     * Same exact-match rule, for an explicit language; a null language throws on the first
     * element.
     */
    public static WebUrlBean parseWebUrlBean(String data, String language) {
        List<WebUrlBean> list = new Gson().fromJson(data, new TypeToken<List<WebUrlBean>>() {
        }.getType());
        if (CollectionUtils.isEmpty(list)) return null;
        for (int i = 0; i < list.size(); i++) {
            if (language.equals(list.get(i).getLang())) return list.get(i);
        }
        return null;
    }
}
