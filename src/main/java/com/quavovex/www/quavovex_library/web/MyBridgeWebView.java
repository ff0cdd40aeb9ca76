package com.quavovex.www.quavovex_library.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyBridgeWebView extends BridgeWebView {

    private MyBridgeWebViewClient mMyBridgeWebViewClient;

    public MyBridgeWebView(Context context) {
        super(context);
    }

    public MyBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BridgeWebViewClient generateBridgeWebViewClient() {
        mMyBridgeWebViewClient = new MyBridgeWebViewClient(this);
        return mMyBridgeWebViewClient;
    }

    public void setWebViewClientCallback(WebViewClientCallback webViewClientCallback) {
        mMyBridgeWebViewClient.setWebViewClientCallback(webViewClientCallback);
    }

    public interface WebViewClientCallback {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    public static class MyBridgeWebViewClient extends BridgeWebViewClient {
        private WebViewClientCallback mWebViewClientCallback;


        public MyBridgeWebViewClient(MyBridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mWebViewClientCallback != null) {
                mWebViewClientCallback.onPageStarted(view, url, favicon);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mWebViewClientCallback != null) {
                mWebViewClientCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        public void setWebViewClientCallback(WebViewClientCallback webViewClientCallback) {
            mWebViewClientCallback = webViewClientCallback;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mWebViewClientCallback != null) {
                if (mWebViewClientCallback.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
            }
            boolean shouldOverride = false;
            shouldOverride = super.shouldOverrideUrlLoading(view, url);
            if (!shouldOverride) {
                // 跳转到 web
                HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                    shouldOverride = true;
                }
            }
            return shouldOverride;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (mWebViewClientCallback != null) {
                mWebViewClientCallback.onReceivedError(view, request, error);
            }
        }
    }

}
