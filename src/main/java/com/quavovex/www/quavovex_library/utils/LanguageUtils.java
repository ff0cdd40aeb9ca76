package com.quavovex.www.quavovex_library.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.config.BoxLocale;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.frank.www.base_library.application.BaseApplication;

import java.util.Locale;

/**
 * Maps BaseApplication.language_type to language codes for each consumer and resolves the app
 * Locale from stored settings or the system locale.
 */
public class LanguageUtils {


    /**
     * Pre-N path that mutates the shared Resources configuration in place, so every user of these
     * Resources sees the new locale.
     */
    private static void applyLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * On N and above returns a new context carrying the locale, and the caller must use the
     * returned context; below N it updates the given context's resources and returns that same
     * context.
     */
    public static Context attachBaseContext(Context context, Locale localeToSwitchTo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context, localeToSwitchTo);
        } else {
            applyLanguage(context, localeToSwitchTo);
            return context;
        }
    }

    /**
     * Mutates the passed Resources in place, the same as the pre-N path of attachBaseContext.
     */
    public static void changeAppLanguage(Resources resources, Locale targetLocale) {
        //获得设置对象
        Configuration configuration = resources.getConfiguration();
        //获得屏幕参数：主要是分辨率，像素等。
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.locale = targetLocale;
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Builds a copy of the configuration into a new context instead of calling the
     * updateConfiguration route used below N.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    @NonNull
    public static String getAllLanguageFlag() {
        // Index 0 to 8 picks the region-tagged code, and any other value keeps the "en-ww"
        // default.
        int type = BaseApplication.language_type;
        String lang = "en-ww";
        switch (type) {
            case 0:
                lang = "zh-cn";
                break;
            case 1:
                lang = "en-ww";
                break;
            case 2:
                lang = "ko-kr";
                break;
            case 3:
                lang = "ru-ru";
                break;
            case 4:
                lang = "vi-vn";
                break;
            case 5:
                lang = "in-ID";
                break;
            case 6:
                lang = "es-es";
                break;
            case 7:
                lang = "pt-pt";
                break;
            case 8:
                lang = "ja-jp";
                break;
        }
        return lang;
    }


    /**
     * Only types 0 to 2 are mapped, so every other language reports "EN"; Korean is "KR" here, not
     * "KO".
     */
    public static String getLangForCookie() {
        String lang = "en".toUpperCase();
        int type = BaseApplication.language_type;
        switch (type) {
            case 0:
                lang = "zh".toUpperCase();
                break;
            case 1:
                lang = "en".toUpperCase();
                break;
            case 2:
                lang = "kr".toUpperCase();
                break;
        }
        return lang;
    }

    //cookie中的获取
    public static String getLangForCookie2() {
        // Differs from getLangForCookie by using lowercase and "ko" for Korean, with types above 2
        // falling back to "en".
        String lang = "en";
        int type = BaseApplication.language_type;
        switch (type) {
            case 0:
                lang = "zh";
                break;
            case 1:
                lang = "en";
                break;
            case 2:
                lang = "ko";
                break;
        }

        return lang;
    }

    /**
     * Korean is "kr" here, and types above 2 fall back to "en".
     */
    public static String getLangForJson() {
        String lang = "en";
        int type = BaseApplication.language_type;
        switch (type) {
            case 0:
                lang = "zh";
                break;
            case 1:
                lang = "en";
                break;
            case 2:
                lang = "kr";
                break;
        }

        return lang;
    }

    /**
     * Covers all nine types; Indonesian uses the underscore form "in_ID", and any other value
     * gives "en".
     */
    public static String getLangForV2H5() {
        String lang;
        int type = BaseApplication.language_type;
        switch (type) {
            case 0:
                lang = "zh";
                break;
            case 1:
                lang = "en";
                break;
            case 2:
                lang = "kr";
                break;
            case 3:
                lang = "ru";
                break;
            case 4:
                lang = "vi";
                break;
            case 5:
                lang = "in_ID";
                break;
            case 6:
                lang = "es";
                break;
            case 7:
                lang = "pt";
                break;
            case 8:
                lang = "ja";
                break;
            default:
                lang = "en";
                break;
        }
        return lang;
    }

    /**
     * Only Chinese and Korean get their own codes; every other type, including 3 to 8, gets
     * "en-us".
     */
    public static String getLangForZendesk() {
        int type = BaseApplication.language_type;
        if (type == 0) {
            return "zh-cn";
        } else if (2 == type) {
            return "ko";
        } else {
            return "en-us";
        }
    }

    /**
     * Same table as getLangForV2H5 except Korean is "ko" instead of "kr".
     */
    public static String getLangForZendeskTitle() {
        String lang;
        int type = BaseApplication.language_type;
        switch (type) {
            case 0:
                lang = "zh";
                break;
            case 1:
                lang = "en";
                break;
            case 2:
                lang = "ko";
                break;
            case 3:
                lang = "ru";
                break;
            case 4:
                lang = "vi";
                break;
            case 5:
                lang = "in_ID";
                break;
            case 6:
                lang = "es";
                break;
            case 7:
                lang = "pt";
                break;
            case 8:
                lang = "ja";
                break;
            default:
                lang = "en";
                break;
        }
        return lang;
    }

    @NonNull
    public static String getLanguageFlag() {
        // Only types 0 to 2 are mapped, so types 3 to 8 get "en-ww", unlike getAllLanguageFlag.
        int type = BaseApplication.language_type;
        String lang = "en-ww";
        switch (type) {
            case 0:
                lang = "zh-cn";
                break;
            case 1:
                lang = "en-ww";
                break;
            case 2:
                lang = "ko-kr";
                break;
        }
        return lang;
    }

    @NonNull
    public static String getLanguageFlagForZendesk() {

        // Returns the same results as getLangForZendesk.
        int type = BaseApplication.language_type;
        String lang = "en-us";
        switch (type) {
            case 0:
                lang = "zh-cn";
                break;
            case 1:
                lang = "en-us";
                break;
            case 2:
                lang = "ko";
                break;
        }
        return lang;
    }

    /**
     * Reads the stored language setting rather than language_type, so the two can disagree.
     */
    public static String getLanguageFlagForZendeskEn() {
        return isLangCn() ? "zh-cn" : "en-us";
    }

    public static String getLanguageForTag() {
        //0 中文，1英文，2韩语
        int type = BaseApplication.language_type;
        if (type == 0) {
            return "zh";
        } else if (2 == type) {
            return "ko";
        } else {
            return "en";
        }
    }

    /**
     * If nothing is stored, takes the system locale, narrows any Chinese to zh-CN, falls back to
     * English when unsupported, and saves the result so later calls use the stored branch.
     */
    public static Locale getLocale(Context context) {
        if (TextUtils.isEmpty(SharedStatusUtils.getLanguage(context))) {
            Locale sysLocale = getSystemLocale(context);
            // A Chinese locale with any country is rebuilt as zh-CN, so zh-TW also ends up
            // simplified.
            if (sysLocale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                sysLocale = new Locale(Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE.getCountry());
            }

            if (!isSupport(sysLocale)) {
                sysLocale = Locale.ENGLISH;
            }

            // Persisting here means the system locale is only consulted on the first call.
            SharedStatusUtils.setLanguage(context, sysLocale.getLanguage(), sysLocale.getCountry());

            return sysLocale;
        } else {
            // The lock covers only these two reads; the first-time write branch above is not under
            // it.
            synchronized (LanguageUtils.class) {
                String lang = SharedStatusUtils.getLanguage(context);
                String country = SharedStatusUtils.getCountry(context);
                return new Locale(lang, country);
            }
        }
    }


    private static Locale getSystemLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above takes the first entry of the locale list, which is the user's top
            // preference.
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }


    /**
     * The isLang* checks compare only the stored language code and ignore the country.
     */
    public static boolean isLangCn() {
        return TextUtils.equals(SharedStatusUtils.getLanguage(BaseApplication.getContext()), BoxLocale.SIMPLIFIED_CHINESE.getLanguage());
    }

    public static boolean isLangEn() {
        return TextUtils.equals(SharedStatusUtils.getLanguage(BaseApplication.getContext()), BoxLocale.ENGLISH.getLanguage());
    }

    public static boolean isLangJA() {
        return TextUtils.equals(SharedStatusUtils.getLanguage(BaseApplication.getContext()), BoxLocale.JAPANESE.getLanguage());
    }

    public static boolean isLangKo() {
        return TextUtils.equals(SharedStatusUtils.getLanguage(BaseApplication.getContext()), BoxLocale.KOREAN.getLanguage());
    }

    /**
     * Matches on language code only, so any country variant of a listed language counts as
     * supported.
     */
    private static boolean isSupport(Locale sysLocale) {
        return sysLocale.getLanguage().equals(BoxLocale.SIMPLIFIED_CHINESE.getLanguage())
                || sysLocale.getLanguage().equals(BoxLocale.KOREAN.getLanguage())
                || sysLocale.getLanguage().equals(BoxLocale.ENGLISH.getLanguage())
                || sysLocale.getLanguage().equals(BoxLocale.RUSSIAN.getLanguage())
                || sysLocale.getLanguage().equals(BoxLocale.VIETNAMESE.getLanguage())
                || sysLocale.getLanguage().equals(BoxLocale.INDONESIA.getLanguage())
                || sysLocale.getLanguage().equals(BoxLocale.SPANISH.getLanguage())
                || sysLocale.getLanguage().equals(BoxLocale.PORTUGUESE.getLanguage())
                || sysLocale.getLanguage().equals(BoxLocale.JAPANESE.getLanguage())
                ;
    }


    /**
     * The language parameter is ignored; the locale always comes from getLocale.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();

        Locale locale = getLocale(context);
        Configuration configuration = resources.getConfiguration();

        configuration.setLocale(locale);
        // The locale list is also set, so it holds only this locale rather than keeping the system
        // list.
        configuration.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(configuration);
    }

}
