// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central; native engine): the result callback of its HTTP helper.
package com.netease.nis.basesdk;

public class HttpUtil {
    private HttpUtil() {
    }

    public interface ResponseCallBack {
        void onSuccess(String msg);

        void onError(int code, String msg);
    }
}
