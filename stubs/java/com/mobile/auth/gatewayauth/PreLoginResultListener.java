// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth, vendor AAR, no Maven coordinate; needs carrier gateways): pre-fetch results.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
