package com.quavovex.www.quavovex_library.download;

import android.text.TextUtils;

public class StringUtil {

    /**
     * 判断两字符串是否相等
     */
    public static boolean equals(String value1, String value2) {
        return (value1 == value2) || (equalsNotNull(value1, value2));
    }


    public static boolean equalsNotNull(String value1, String value2) {
        return (value1 != null) && (value1.equals(value2));
    }

    public static String getFirstText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.substring(0, 1);
    }



    /**
     * 获取协议和主机部分
     */
    public static String getHostName(String url) {
        final String protocol = "://";
        String protocolResult = "";
        int p1 = url.indexOf(protocol);
        if (p1 != -1) {
            protocolResult = url.substring(0, p1 + protocol.length());
            url = url.substring(p1 + protocol.length());
        }
        String hostUrl = url;
        int p2 = url.indexOf("/");
        if (p2 != -1) {
            hostUrl = url.substring(0, p2 + 1);
        }
        return protocolResult + hostUrl;
    }

    /**
     * 判断字符是否是空或空字符串
     *
     * @param str 要判断字符
     * @return 是null、空字符串或"null"返回为true,反之为false
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || str.equalsIgnoreCase("null") || str.isEmpty()
                || str.equals("");
    }

    /**
     * 空字符串处理
     */
    public static String trim(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }


}
