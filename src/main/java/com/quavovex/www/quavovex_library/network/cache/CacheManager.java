package com.quavovex.www.quavovex_library.network.cache;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.cryptutils.Md5Utils;
import com.frank.www.base_library.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class CacheManager {

    private CacheManager() {

    }

    public static String getKeyByParams(Map<String, Object> params) {
        // Key depends on the map's toString, so the same params in a different iteration order
        // give a different key.
        return Md5Utils.md5(params.toString());
    }

    public static boolean hasCache(String cmd) {
        // cmd is unique, so at most one row comes back; the first is the only candidate.
        List<ApiCacheBean> results = LitePal.where("cmd=?",cmd).find(ApiCacheBean.class);

        if (results == null) {
            return false;
        } else if (results.isEmpty()) {
            return false;
        }

        ApiCacheBean entity = results.get(0);
        // An empty json counts as no cache even when the entry has not expired, unlike readCache.
        if (TextUtils.isEmpty(entity.json)) {
            return false;
        }

        //Check cache validity
        if (!entity.isCacheValid()) {
            return false;
        }
        return true;
    }

    @Nullable
    public static ApiCacheBean readCache(String cmd) {
        List<ApiCacheBean> results = LitePal.where("cmd=?",cmd).find(ApiCacheBean.class);

        if (results == null) {
            return null;
        } else if (results.isEmpty()) {
            return null;
        }

        ApiCacheBean entity = results.get(0);
        // Expired rows are returned as null but stay in the database.
        if (entity.isCacheValid()) {
            return entity;
        } else {
            return null;
        }
    }

    /**
     * read cache based name, ignoring validity
     * @param cmd
     * @return
     */
    @Nullable
    public static ApiCacheBean readCacheEasy(String cmd) {
        List<ApiCacheBean> results = LitePal.where("cmd=?",cmd).find(ApiCacheBean.class);

        if (results == null) {
            return null;
        } else if (results.isEmpty()) {
            return null;
        } else {
            return results.get(0);
        }
    }

    public static <T> T  readCacheEasyV2(String cmd,Type typeOfT) {
        // Reads the key with the language flag appended, matching saveCacheWithLang; plain
        // saveCache entries are not found here.
        ApiCacheBean cacheBean = readCacheEasy(cmd+ LanguageUtils.getLanguageFlag());
        if (cacheBean == null) {
            return null;
        }

        // Gives null when nothing is stored, otherwise the parsed value even if expired.
        return GsonUtils.getGson().fromJson(cacheBean.json,typeOfT);
    }

    public static void saveCache(String cmd, String json) {

        // Uses the one-day default lifetime.
        new ApiCacheBean(cmd, json).saveOrUpdateAsync();
    }

    public static <T>void saveCacheWithLang(String cmd, T json) {

        String newKey = cmd+ LanguageUtils.getLanguageFlag();
        saveCache(newKey,GsonUtils.getGson().toJson(json));
    }

    public static void saveCache(String cmd, String json, long maxAge) {

        new ApiCacheBean(cmd, json, maxAge).saveOrUpdateAsync();
    }
}
