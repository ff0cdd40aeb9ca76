package com.quavovex.www.quavovex_library.web;

public class WebViewErrorException extends Throwable{

    public WebViewErrorException(String url, int errorCode, CharSequence description, String failingUrl) {
        super("url: " + url + ", errorCode: " + errorCode + ", description: " + description + ", failingUrl: " + failingUrl);
    }
}
