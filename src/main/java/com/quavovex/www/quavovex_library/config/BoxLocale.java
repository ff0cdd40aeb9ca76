package com.quavovex.www.quavovex_library.config;

import java.util.Locale;

/**
 * Locales the app can be switched to; the first three reuse the JDK constants.
 */
public class BoxLocale {
    // chinese
    public static final Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
    // english
    public static final Locale ENGLISH = Locale.ENGLISH;
    // korean
    public static final Locale KOREAN = Locale.KOREAN;
    // Russian
    public static final Locale RUSSIAN = new Locale("ru", "Russian");        // 俄罗斯
    // Vietnamese
    public static final Locale VIETNAMESE = new Locale("vi", "Vietnam");     // 越南
    // Indonesia
    public static final Locale INDONESIA = new Locale("in", "");        // 印尼
    // spanish
    public static final Locale SPANISH = new Locale("es", "");                    // 西班牙
    // portuguese
    public static final Locale PORTUGUESE = new Locale("pt", "");                    // 葡萄牙
    // JAPANESE
    public static final Locale JAPANESE = new Locale("ja", "");                    // 日本
}
