// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not on Maven Central): the web view client of a
// BridgeWebView; when a page has loaded it installs window.WebViewJavascriptBridge in it.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.installBridge();
    }
}
