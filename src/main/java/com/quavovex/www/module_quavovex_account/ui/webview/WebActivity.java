package com.quavovex.www.module_quavovex_account.ui.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.config.UrlConstant;
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.shield.ShieldManager;
import com.quavovex.www.quavovex_library.web.WebViewErrorException;
import com.quavovex.www.quavovex_library.web.ZendeskJumpRouter;
import com.quavovex.www.quavovex_library.widget.share.ShareUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.blankj.utilcode.util.ClipboardUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebActivity extends RxBaseActivity {
    public static String active_type ="active_type";
    private ValueCallback<Uri> mUploadMessage;
    private String url;
    private boolean isLoginStatus = true;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private Uri imageUri;
    public WebView web;
    private String title="";
    public ImageView navBack;
    public TextView navTitle;
    public ImageView menuImg;
    public ProgressBar webProgress;
    public File file;
    private View layout_error;
    private static final String KEY_ISLOGIN = "ISLOGIN";
    private static final String TAG = "WebActivity";
    private boolean mIsZendeskUrl;

    @Override
    public void initToolBar(){}

    @Override
    public void bindView() {
        super.bindView();
        webProgress = (ProgressBar) v(R.id.web_progress);
        navTitle = (TextView) v(R.id.nav_title);
        web = (WebView) v(R.id.web);
        layout_error = v(R.id.layout_error);
        menuImg = (ImageView) v(R.id.nav_menu_image,this::onClick);
        navBack = (ImageView) v(R.id.nav_back,this::onClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("intent_code");
        title = getIntent().getStringExtra("intent_title");
        isLoginStatus = getIntent().getBooleanExtra(KEY_ISLOGIN, true);
        if (isZenDeskUrl()) {
            mIsZendeskUrl = true;
        } else {
            String preUrl = url;
            url = replaceBackEndConfigDomainToDynamicDomain(preUrl);
            MyLog.info(TAG, "replaceBackEndConfigDomainToDynamicDomain",
                    "initData", "preUrl", preUrl, "curUrl", url);
        }
    }

    public void initUrl(){
        if (!url.contains("isLogin=")) {
            url += url.contains("?") ? "&isLogin=" : "?isLogin=";
            url = url + (isLogin() ? "1" : "0");
        }
        if (!url.contains("lang=")) {
            url += "&lang=" + LanguageUtils.getLanguageFlag();
        }
        if (!url.contains("isApp=1")) {
            url += "&isApp=1";
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setLightStutasBarStyle();
        clearCache();
        WebSettings webSettings = this.web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        // 关闭 Safe Browsing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " quavovex/android");
        this.web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    WebActivity.this.webProgress.setVisibility(View.GONE);
                } else {
                    WebActivity.this.webProgress.setVisibility(View.VISIBLE);
                    WebActivity.this.webProgress.setProgress(newProgress);
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                WebActivity.this.navTitle.setText(!TextUtils.isEmpty(title)?title:titleStr);
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,  WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                WebActivity.this.mUploadMessage = valueCallback;
                WebActivity.this.take();
            }
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType) {
                WebActivity.this.mUploadMessage = valueCallback;
                WebActivity.this.take();
            }
            public void openFileChooser(ValueCallback<Uri> valueCallback,
                                        String acceptType, String capture) {
                WebActivity.this.mUploadMessage = valueCallback;
                WebActivity.this.take();
            }
        });
        syncCookie();
        if (isLoginStatus) {
            initUrl();
        }
        syncDarkMode();
        syncShieldPort();
        MyLog.info("loadUrl==url=" + url);
        if (url.contains("zendesk") && url.contains("en-ww")){
            String zendeskUrl = url.replace("en-ww", "en-us");
            this.web.loadUrl(zendeskUrl);
            SensorsDataAutoTrackHelper.loadUrl2(this.web, zendeskUrl);
        } else {
            this.web.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(this.web, url);
        }
        WebView.setWebContentsDebuggingEnabled(false);
        this.web.setWebViewClient(new webViewClient());
    }

    /**
     * 同步暗黑模式
     */
    private void syncDarkMode() {
        url += url.contains("?") ? "&quavovexTheme=" : "?quavovexTheme=";
        url += SharedStatusUtils.isLightMode() ? "light" : "dark";
    }

    /**
     * 同步 shield 端口
     */
    private void syncShieldPort() {
        url += "&shieldAPIPort=" + ShieldManager.getShieldAPIPort();
        url += "&shieldWSSPort=" + ShieldManager.getShieldWSSPort();
        url += "&shieldH5Port=" + ShieldManager.getShieldH5Port();
    }

    public class webViewClient extends WebViewClient {

        private webViewClient() {}

        public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
            super.onPageStarted(webView, pageUrl, favicon);
            WebActivity.this.web.setVisibility(View.VISIBLE);
            WebActivity.this.layout_error.setVisibility(View.GONE);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            return super.shouldInterceptRequest(webView, request);
        }

        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
            // 添加zendesk自定义路由
            boolean routed = ZendeskJumpRouter.route(url, WebActivity.this);
            if (routed) {
                return true;
            }
            WebView.HitTestResult hitTestResult = WebActivity.this.web.getHitTestResult();
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                return true;
            }
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            return true;
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            } else {
                WebActivity.this.layout_error.setVisibility(View.VISIBLE);
                WebActivity.this.web.setVisibility(View.GONE);
                try {
                    CrashReportManager.report(new WebViewErrorException(url, errorCode, description, failingUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
            if (request.isForMainFrame()){
                WebActivity.this.layout_error.setVisibility(View.VISIBLE);
                WebActivity.this.web.setVisibility(View.GONE);
            }else{
                super.onReceivedError(webView, request, webResourceError);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    CrashReportManager.report(new WebViewErrorException(url, webResourceError.getErrorCode(), webResourceError.getDescription(), request.getUrl().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            updatePhotos();
            if (null == this.mUploadMessage && mUploadCallbackAboveL == null)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                Log.e("result", result + "");
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                    Log.e("imageUri", imageUri + "");
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = imageUri == null ? new Uri[]{} : new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }

    private void take() {
        openFileChooser();
    }

    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    private void clearCache() {
        this.web.clearCache(true);
        this.web.clearFormData();
        this.web.clearHistory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backKey = keyCode == KeyEvent.KEYCODE_BACK;
        boolean goBack = this.web.canGoBack();
        if (backKey && goBack) {
            this.web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkAppPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {
            }
        });
        clearCache();
    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_code", url);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_code", url);
        intent.putExtra("intent_title", title);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String url, String title, boolean isLoginStatus) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_code", url);
        intent.putExtra("intent_title", title);
        intent.putExtra("ISLOGIN", isLoginStatus);
        context.startActivity(intent);
    }

    public void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE);
    }
    public void syncCookie() {
        CookieManager cookieManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager = CookieManager.getInstance();
        } else {
            cookieManager = CookieManager.getInstance();
        }
        cookieManager.setAcceptCookie(true);
        String sessionId =  SharedUserUtils.getSessionIdHTTPS(mContext);
        Uri currentUri =  Uri.parse(url);
        String host = currentUri.getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        String[] hosts = new String[5];
        String defaultHost;
        int firstDotIndex = host.indexOf(".");
        int lastDotIndex = host.lastIndexOf(".");
        if (lastDotIndex > firstDotIndex) {
            defaultHost = host.substring(firstDotIndex);
        } else {
            defaultHost = "." + host;
        }
        hosts[0] = defaultHost;
        hosts[1] = ".coinhub.example";
        hosts[2] = ".coinhub-me.example";
        hosts[3] = ".coinhub-pro.example";
        hosts[4] = ".coinhub365.example";
        for (int i = 0, loop = hosts.length; i < loop; i++) {
            String tmpHost = hosts[i];
            cookieManager.setCookie(tmpHost, String.format("session_id=%s", sessionId));
            cookieManager.setCookie(tmpHost, String.format("domain=%s", "." + tmpHost));
            cookieManager.setCookie(tmpHost, String.format("path=%s", "/"));
            cookieManager.setCookie(tmpHost, String.format("isLogin=%s", "true"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();
        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.nav_back == v.getId()) {
            finish();
        } else if (R.id.nav_menu_image == v.getId()) {
            BasePopupWindow popupWindow = new BasePopupWindow(this, R.layout.pop_webview_menu_option,
                ScreenUtils.dp2px(this, 148), ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void initView() {
                    View shareView = mRootView.findViewById(R.id.cl_share);
                    shareView.setOnClickListener(v -> {
                        ShareUtils.getInstance().shareText(url);
                        dismmis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    View copyView = mRootView.findViewById(R.id.cl_copy);
                    copyView.setOnClickListener(v -> {
                        ClipboardUtils.copyText(url);
                        ToastUtils.showShort(WebActivity.this.getString(R.string.copy_success));
                        dismmis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    mRootView.findViewById(R.id.cl_refresh).setOnClickListener(v -> {
                        String preUrl = web.getUrl();
                        if (TextUtils.isEmpty(preUrl)) {
                            web.reload();
                        } else {
                            String replaceUrl = replaceBackEndConfigDomainToDynamicDomain(preUrl);
                            if(!preUrl.equals(replaceUrl)) {
                                web.loadUrl(replaceUrl);
                                SensorsDataAutoTrackHelper.loadUrl2(web, replaceUrl);
                            } else {
                                web.reload();
                            }
                            MyLog.info(TAG, "replaceBackEndConfigDomainToDynamicDomain",
                                    "refresh", "preUrl", preUrl, "curUrl", replaceUrl);
                        }
                        dismmis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    // 非zendesk相关链接隐藏分享和复制功能
                    if (!mIsZendeskUrl) {
                        shareView.setVisibility(View.GONE);
                        copyView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void initDatas() {

                }
            };
            popupWindow.showAsDropDown(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * url是否是zendesk相关
     */
    private boolean isZenDeskUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url.contains("support.coinhub") || url.contains("coinhub.zendesk");
        }
        return false;
    }

    /**
     * 动态域名替换
     */
    private static String replaceBackEndConfigDomainToDynamicDomain(String preUrl) {
        String curUrl = preUrl;
        try {
            for (String regex : UrlConstant.BACKEND_CONFIG_HTML_DOMAIN_REGEX_ARRAY) {
                Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(curUrl);
                if (matcher.find()) {
                    curUrl = matcher.replaceFirst(DynamicDomain.getDynamicDomainHost());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curUrl;
    }
}
