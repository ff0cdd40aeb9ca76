// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central; native engine): events of a NOS upload.
package com.netease.cloud.nos.yidun.core;

public interface Callback {
    void onUploadContextCreate(Object fileParam, String oldUploadContext, String newUploadContext);

    void onProcess(Object fileParam, long current, long total);

    void onSuccess(CallRet ret);

    void onFailure(CallRet ret);

    void onCanceled(CallRet ret);
}
