package com.frank.www.base_library.utils.ui;

import android.text.TextUtils;

/**
 * Masks an account name for display.
 */
public class StarTextUtils {

    /**
     * Keeps the first 3 and last 4 characters of a phone number and stars the middle
     * ("13812345678" gives "138****5678"); for an e-mail address keeps the first 3 characters of
     * the name and the domain ("abcdef@x.com" gives "abc***@x.com"). Shorter text comes back
     * unchanged.
     */
    public static String getStarPhone(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int at = text.indexOf('@');
        if (at > 0) {
            String name = text.substring(0, at);
            if (name.length() <= 3) return text;
            return name.substring(0, 3) + "***" + text.substring(at);
        }
        if (text.length() < 8) {
            return text;
        }
        return text.substring(0, 3) + "****" + text.substring(text.length() - 4);
    }
}
