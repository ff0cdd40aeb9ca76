package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    private static String TruncateUrlPage(String url) {
        String strAllParam = null;
        url = url.trim().toLowerCase();

        String[] arrSplit = null;

        arrSplit = url.split("[?]");
        if (url.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                } else {
                    return null;
                }
            }
        }
        return strAllParam;

    }


    public static Map<String, String> URLRequest(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return mapRequest;
        }

        String[] arrSplit = null;


        String strUrlParam = TruncateUrlPage(url);
        if (strUrlParam == null) {
            return mapRequest;
        }
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            }
        }
        return mapRequest;
    }

    public static String getSymbolIconUrl(String symbol){
        try {
            if (symbol.startsWith("4")){
                symbol = symbol.replaceFirst("4","");
            }else if (symbol.startsWith("5")){
                symbol = symbol.replaceFirst("5","");
            }
            symbol = URLEncoder.encode(symbol, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return String.format("https://img.exchange.example/appimg/%s_icon.png", symbol);
    }
}
