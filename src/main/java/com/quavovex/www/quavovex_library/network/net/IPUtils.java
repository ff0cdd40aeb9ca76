package com.quavovex.www.quavovex_library.network.net;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.bean.AppInfoBean;
import com.quavovex.www.quavovex_library.bean.CountryBean;
import com.quavovex.www.quavovex_library.network.cache.ApiCacheBean;
import com.quavovex.www.quavovex_library.network.cache.CacheManager;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.FileUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the device's IP is: the server names the visitor's country code in its appInfo/get reply
 * (setting.visit_limit.country, kept in the api cache). "CN" is China, any other code abroad, no
 * code unknown. Names come from the bundled city.json, the verification country list from
 * country.json.
 */
public final class IPUtils {

    public enum IPCountry {
        CHINA, FOREIGN, UNKNOWN
    }

    private static final String CHINA_CODE = "CN";
    /** The cached reply is read again at most this often (ms); the route check asks per request. */
    private static final long RELOAD_INTERVAL = 60 * 1000;

    private static String sCountryCode;
    private static long sLoadTime;

    private IPUtils() {
    }

    public static synchronized String getCountryCode() {
        long now = SystemClock.elapsedRealtime();
        if (sCountryCode == null || now - sLoadTime > RELOAD_INTERVAL) {
            sCountryCode = readCountryCode();
            sLoadTime = now;
        }
        return sCountryCode;
    }

    private static String readCountryCode() {
        try {
            ApiCacheBean cache = CacheManager.readCache("appInfo/get");
            if (cache == null) {
                return "";
            }
            AppInfoBean bean = GsonUtils.getGson().fromJson(cache.json, AppInfoBean.class);
            AppInfoBean.ResultBean.VisitLimitBean visitLimit = bean.result.get(0).getVisit_limit();
            return visitLimit == null || visitLimit.country == null ? "" : visitLimit.country;
        } catch (Exception e) {
            return "";
        }
    }

    public static IPCountry getIPCountry() {
        String code = getCountryCode();
        if (TextUtils.isEmpty(code)) {
            return IPCountry.UNKNOWN;
        }
        return CHINA_CODE.equalsIgnoreCase(code) ? IPCountry.CHINA : IPCountry.FOREIGN;
    }

    public static boolean isForeignIp() {
        return getIPCountry() == IPCountry.FOREIGN;
    }

    /** The city.json entry of the IP's country, or null. */
    public static AppInfoBean.CityBean getsCountryBean() {
        String code = getCountryCode();
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            List<AppInfoBean.CityBean> cities = GsonUtils.getGson().fromJson(FileUtils.readString(BaseApplication.getContext(), "city.json"),
                    new TypeToken<List<AppInfoBean.CityBean>>() {
                    }.getType());
            if (cities != null) {
                for (AppInfoBean.CityBean city : cities) {
                    if (code.equalsIgnoreCase(city.getCode())) {
                        return city;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The IP country's name in the app language, "" when unknown. */
    public static String getCountryName() {
        AppInfoBean.CityBean city = getsCountryBean();
        if (city == null) {
            return "";
        }
        return LanguageUtils.isLangCn() ? city.getZh() : city.getEn();
    }

    /** The countries identity verification supports; empty when the list cannot be read. */
    public static List<CountryBean> getSupportCountries(Context context) {
        try {
            List<CountryBean> countries = GsonUtils.getGson().fromJson(FileUtils.readString(context, "country.json"),
                    new TypeToken<List<CountryBean>>() {
                    }.getType());
            if (countries != null) {
                return countries;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
