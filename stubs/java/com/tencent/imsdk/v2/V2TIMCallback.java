// Stand-in for Tencent IM (com.tencent.imsdk:imsdk, served but needs its native library and Tencent servers): result of a call.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
