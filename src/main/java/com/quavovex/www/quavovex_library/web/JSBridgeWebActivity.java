package com.quavovex.www.quavovex_library.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.config.UrlConstant;
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.shield.ShieldManager;
import com.quavovex.www.quavovex_library.widget.share.ShareUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSBridgeWebActivity extends RxBaseActivity {

    private static final                                            String      TAG = "JSBridgeWebActivity";
    /**
     * 注册给 JS_Bridge 调用的Handler
     * <Key, Value> 为 <用于标识调用者请求js通信桥，比如页面>, <JS_Bridge的Handler>
     */
    private static final Map<String, JSBridgeHandler>               sJSBridgeHandlers = new HashMap<>();
    private static final Map<String, OnDestroyCallback> sOnDestroyCallbacks = new HashMap<>();
    private              View                                       mLayoutErrorView;
    public               MyBridgeWebView                            mWebView;
    private              ProgressBar                                mWebProgress;
    private              TextView                                   mNavTitle;
    private              String                                     mUrl;
    private              String                                     mTitle;
    private              String                                     mRequesterIdentify;
    private              ImageView                                  menuImg2;
    private              ImageView                                  menuImg2PlaceHolder;
    private              boolean                                    mIsAnim;
    /**
     * isRestart时是否刷新页面
     */
    private              boolean                                    mIsRestartRefresh;
    private              boolean                                    isLogin;
    private              boolean                                    mIsZendeskUrl;

    private void clearCache() {
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.clearHistory();
    }

    private boolean isQuickOTCUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains("/otc?") || url.endsWith("/otc") || url.endsWith("/otc/"));
    }

    private boolean isZenDeskUrl() {
        return !TextUtils.isEmpty(mUrl) && (mUrl.contains("support.exchange-one") || mUrl.contains("exchange-one.zendesk"));
    }

    /**
     * 注册给 JS_Bridge 调用的Handler
     *
     * @param requesterIdentify 用于标识调用者
     */
    public static void registerHandler(String requesterIdentify, String handlerName, BridgeHandler handler) {
        sJSBridgeHandlers.put(requesterIdentify, new JSBridgeHandler(handlerName, handler));
    }

    /**
     * 注册销毁回调
     *
     * @param requesterIdentify 用于标识调用者
     * @param callback          JSBridgeWebActivity onDestroy时的回调
     */
    public static void registerOnDestroyCallback(String requesterIdentify, OnDestroyCallback callback) {
        sOnDestroyCallbacks.put(requesterIdentify, callback);
    }

    /**
     * 用于判断是否要进行域名替换以及提供替换结果
     */
    private static String replaceBackEndConfigDomainToDynamicDomain(String url) {
        try {
            for (String HTML_DOMAIN_REGEX : UrlConstant.BACKEND_CONFIG_HTML_DOMAIN_REGEX_ARRAY) {
                Matcher matcher = Pattern.compile(HTML_DOMAIN_REGEX, Pattern.CASE_INSENSITIVE).matcher(url);
                if (matcher.find()) {
                    url = matcher.replaceFirst(DynamicDomain.getDynamicDomainHost());
                    return url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * @param url               待打开的url
     * @param title             网页标题,若为空则使用页面标题
     * @param requesterIdentify 用于标识调用者，方便注册给 JS_Bridge 调用的Handler
     * @param isAnim            激活页面一游动效
     * @param isRestartRefresh  isRestart时是否刷新页面
     */
    public static void startActivity(Context context, String url, String title, String requesterIdentify, boolean isAnim, boolean isRestartRefresh) {
        Intent intent = new Intent(context, JSBridgeWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_code", url);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_requester_identify", requesterIdentify);
        intent.putExtra("intent_is_anim", isAnim);
        intent.putExtra("intent_is_restart_refresh", isRestartRefresh);
        context.startActivity(intent);
    }

    /**
     * 同步 暗夜模式
     */
    private void syncDarkMode() {
        mUrl = mUrl.concat(mUrl.contains("?") ? "&quavovexTheme=" : "?quavovexTheme=").concat(SharedStatusUtils.isLightMode() ? "light" : "dark");
    }

    /**
     * 同步 防钓鱼端口号
     */
    private void syncShieldPort() {
        mUrl = mUrl.concat("&shieldAPIPort=" + ShieldManager.getShieldAPIPort())
                       .concat("&shieldWSSPort=" + ShieldManager.getShieldWSSPort())
                       .concat("&shieldH5Port=" + ShieldManager.getShieldH5Port());
    }

    /**
     * 更新 otc order entry loogle 的可见性
     */
    private void updateOtcOrderEntryIconVisibility(String url) {
        boolean isLoogleVisible = isQuickOTCUrl(url);

        if (isLoogleVisible) {
            menuImg2.setVisibility(View.VISIBLE);
            menuImg2PlaceHolder.setVisibility(View.VISIBLE);
            menuImg2.setImageResource(R.drawable.ic_vector_otc_order);
        } else {
            menuImg2.setVisibility(View.GONE);
            menuImg2PlaceHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        mWebProgress = (ProgressBar) v(R.id.web_progress);
        mNavTitle = (TextView) v(R.id.nav_title);
        mWebView = (MyBridgeWebView) v(R.id.web);

        v(R.id.nav_back, this::onClick);
        v(R.id.nav_menu_image, this::onClick);
        menuImg2 = (ImageView) v(R.id.nav_menu_image2, this::onClick);
        menuImg2PlaceHolder = (ImageView) v(R.id.nav_menu_image2_placeholder);

        mLayoutErrorView = v(R.id.layout_error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_js_bridge_web;
    }

    @Override
    public void initData() {
        isLogin = isLogin();
        mUrl = getIntent().getStringExtra("intent_code");
        mTitle = getIntent().getStringExtra("intent_title");
        mRequesterIdentify = getIntent().getStringExtra("intent_requester_identify");
        mIsAnim = getIntent().getBooleanExtra("intent_is_anim", false);
        mIsRestartRefresh = getIntent().getBooleanExtra("intent_is_restart_refresh", true);

        if (isZenDeskUrl()) {
            mIsZendeskUrl = true;
        } else {
            String preUrl = mUrl;
            mUrl = replaceBackEndConfigDomainToDynamicDomain(mUrl);
            MyLog.info(TAG, "replaceBackEndConfigDomainToDynamicDomain", "initData", "preUrl", preUrl, "curUrl", mUrl);
        }
        updateOtcOrderEntryIconVisibility(mUrl);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    public void initUrl() {
        if (!mUrl.contains("isLogin=")) {
            mUrl = mUrl.concat(mUrl.contains("?") ? "&isLogin=" : "?isLogin=").concat(isLogin() ? "1" : "0");
        }
        if (!mUrl.contains("lang=")) {
            mUrl = mUrl.concat("&lang=").concat(LanguageUtils.getLanguageFlag());
        }
        if (!mUrl.contains("isApp=1")) {
            mUrl = mUrl.concat("&isApp=1");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        clearCache();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mWebProgress.setVisibility(View.GONE);
                } else {
                    mWebProgress.setVisibility(View.VISIBLE);
                    mWebProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mNavTitle.setText(!TextUtils.isEmpty(mTitle) ? mTitle : title);
            }
        });

        mWebView.setWebViewClientCallback(new MyBridgeWebView.WebViewClientCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mWebView.setVisibility(View.VISIBLE);
                mLayoutErrorView.setVisibility(View.GONE);

                updateOtcOrderEntryIconVisibility(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (Build.VERSION.SDK_INT >= 23) {

                } else {
                    mWebView.setVisibility(View.GONE);
                    mLayoutErrorView.setVisibility(View.VISIBLE);

                    try {
                        CrashReportManager.report(new WebViewErrorException(mUrl, errorCode, description, failingUrl));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isInterceptUrl = ZendeskJumpRouter.route(url, JSBridgeWebActivity.this);
                return isInterceptUrl;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                if (request.isForMainFrame()) {
                    mWebView.setVisibility(View.GONE);
                    mLayoutErrorView.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            CrashReportManager.report(new WebViewErrorException(mUrl, error.getErrorCode(), error.getDescription(), request.getUrl().toString
                                    ()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });

        initUrl();
        syncDarkMode();
        syncShieldPort();
        syncCookie();

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//支持js
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDomStorageEnabled(true);//开启本地DOM存储  
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setDatabaseEnabled(true);//开启数据库缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不用缓存

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebSettings.setSafeBrowsingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //兼容https和http
        }

        String userAgent = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(userAgent + " exchange-one/android");

        // 加载需要显示的网页
        MyLog.info("loadUrl==url=" + mUrl);
        if (mUrl.contains("zendesk") && mUrl.contains("en-ww")) {
            String url = mUrl.replace("en-ww", "en-us");
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        } else {
            mWebView.loadUrl(mUrl);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, mUrl);
        }
        WebView.setWebContentsDebuggingEnabled(false);

        // 注册 给JS_Bridge调用的Handler
        for (Map.Entry<String, JSBridgeHandler> handlerEntry : sJSBridgeHandlers.entrySet()) {
            JSBridgeHandler jsBridgeHandler = handlerEntry.getValue();
            mWebView.registerHandler(jsBridgeHandler.handlerName, jsBridgeHandler.handler);
        }
    }

    @Override
    public boolean isAnim() {
        return mIsAnim;
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.nav_back == view.getId()) {
            finish();
        } else if (R.id.nav_menu_image == view.getId()) {
            new BasePopupWindow(JSBridgeWebActivity.this, R.layout.pop_webview_menu_option, ScreenUtils.dp2px(JSBridgeWebActivity.this, 148), ViewGroup
                    .LayoutParams.WRAP_CONTENT, true) {

                @Override
                public void initDatas() {

                }

                @Override
                public void initView() {
                    View cl_share = mRootView.findViewById(R.id.cl_share);
                    cl_share.setOnClickListener(view -> {
                        ShareUtils.getInstance().shareText(mUrl);
                        dismmis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    View cl_copy = mRootView.findViewById(R.id.cl_copy);
                    cl_copy.setOnClickListener(view -> {
                        ClipboardUtils.copyText(mUrl);
                        ToastUtils.showShort(getString(R.string.copy_success));
                        dismmis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    View cl_refresh = mRootView.findViewById(R.id.cl_refresh);
                    cl_refresh.setOnClickListener(view -> {
                        String curUrl = mWebView.getUrl();

                        if (TextUtils.isEmpty(curUrl)) {
                            mWebView.reload();
                        } else {
                            String realCurUrl = replaceBackEndConfigDomainToDynamicDomain(curUrl);
                            if (!curUrl.equals(realCurUrl)) {
                                mWebView.loadUrl(realCurUrl);
                                SensorsDataAutoTrackHelper.loadUrl2(mWebView, realCurUrl);
                            } else {
                                mWebView.reload();
                            }
                            MyLog.info(TAG, "replaceBackEndConfigDomainToDynamicDomain", "refresh", "preUrl", curUrl, "curUrl", realCurUrl);
                        }
                        dismmis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    if (!mIsZendeskUrl) {
                        cl_share.setVisibility(View.GONE);
                        cl_copy.setVisibility(View.GONE);
                    }
                }
            }.showAsDropDown(view);
        } else {
            if (R.id.nav_menu_image2 == view.getId()) {
                if (isQuickOTCUrl(mUrl)) {
                    String url = mUrl.replace("/otc", "/otc/order");
                    mWebView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 使用(API >= 21)接口
        CookieManager.getInstance().removeAllCookies(value -> {
            // value: true 有Cookies被移除; false 没有Cookies可以移除
        });

        // 销毁回调
        for (Iterator<Map.Entry<String, OnDestroyCallback>> iterator = sOnDestroyCallbacks.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, OnDestroyCallback> handlerEntry = iterator.next();
            if (handlerEntry.getKey().equals(mRequesterIdentify)) {
                handlerEntry.getValue().onDestroy();
                iterator.remove();
            }
        }

        // 取消注册 给JS_Bridge调用的Handler
        for (Iterator<Map.Entry<String, JSBridgeHandler>> iterator = sJSBridgeHandlers.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, JSBridgeHandler> handlerEntry = iterator.next();
            if (handlerEntry.getKey().equals(mRequesterIdentify)) {
                iterator.remove();
            }
        }

        clearCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isTouchBack = keyCode == KeyEvent.KEYCODE_BACK;
        boolean canGoBack = mWebView.canGoBack();
        if (isTouchBack && canGoBack) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUrl.contains("/futures/test-questions")) {
            ShenCeUtils.trackPageClose(ShenCeUtils.TrackPage.ACTIVATE_CONTRACT_ACCOUNT_PAGE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mIsRestartRefresh || isQuickOTCUrl(mWebView.getUrl())) {
            syncCookie();
            mWebView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUrl.contains("/futures/test-questions")) {
            ShenCeUtils.trackPageShow(ShenCeUtils.TrackPage.ACTIVATE_CONTRACT_ACCOUNT_PAGE);
        }
    }

    public void syncCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String sessionId = SharedUserUtils.getSessionIdHTTPS(mContext);

        String host = Uri.parse(mUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        int start = host.indexOf(".");
        int last = host.lastIndexOf(".");

        String quavovexDomain = "";
        if (last > start) {
            quavovexDomain = host.substring(start);
        } else {
            quavovexDomain = "." + host;
        }

        String[] strings = {quavovexDomain, ".exchange-one.example", ".exchange-two.example", ".exchange-three.example", ".exchange-four.example"};
        for (String string : strings) {
            cookieManager.setCookie(string, String.format("session_id=%s", sessionId));
            cookieManager.setCookie(string, String.format("domain=%s", "." + string));
            cookieManager.setCookie(string, String.format("path=%s", "/"));
            cookieManager.setCookie(string, String.format("isLogin=%s", "true"));
        }

        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * @param url               待打开的url
     * @param title             网页标题,若为空则使用页面标题
     * @param requesterIdentify 用于标识调用者，方便注册给 JS_Bridge 调用的Handler
     * @param isAnim            激活页面游动效果
     */
    public static void startActivity(Context context, String url, String title, String requesterIdentify, boolean isAnim) {
        startActivity(context, url, title, requesterIdentify, isAnim, true);
    }

    /**
     * 给 JS_Bridge 调用的Handler
     */
    public static class JSBridgeHandler {
        public String handlerName;
        public BridgeHandler handler;

        public JSBridgeHandler(String handlerName, BridgeHandler handler) {
            this.handlerName = handlerName;
            this.handler = handler;
        }
    }

    public interface OnDestroyCallback {
        void onDestroy();
    }
}
