// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth, vendor AAR, no Maven coordinate; needs carrier gateways): the one-click login entry. Without
// a carrier gateway the service is never available: every check and token request fails with code 600008, and
// the login page is never shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;
    private static final String NOT_AVAILABLE = "{\"code\":\"600008\",\"msg\":\"one-click login is not available\"}";

    private static PhoneNumberAuthHelper instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    private void fail() {
        final TokenResultListener l = listener;
        if (l != null) {
            main.post(() -> l.onTokenFailed(NOT_AVAILABLE));
        }
    }

    public void checkEnvAvailable(int serviceType) {
        fail();
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        main.post(() -> listener.onTokenFailed("none", NOT_AVAILABLE));
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void clearPreInfo() {
    }
}
