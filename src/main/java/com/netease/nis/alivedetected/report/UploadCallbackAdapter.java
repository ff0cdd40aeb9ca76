package com.netease.nis.alivedetected.report;

import com.netease.cloud.nos.yidun.core.CallRet;
import com.netease.cloud.nos.yidun.core.Callback;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

public class UploadCallbackAdapter implements Callback {

    public final HttpUtil.ResponseCallBack callback;

    public UploadCallbackAdapter(HttpUtil.ResponseCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(CallRet callRet) {
        callback.onSuccess(callRet.getResponse());
    }

    @Override
    public void onFailure(CallRet callRet) {
        Logger.e("AliveDetector", "on failure code: " + callRet.getHttpCode()
                + ", msg:" + callRet.getResponse()
                + ", context:" + callRet.getUploadContext()
                + ", param:" + callRet.getFileParam());
        callback.onError(5, callRet.getResponse());
    }

    @Override
    public void onCanceled(CallRet callRet) {
    }

    @Override
    public void onProcess(Object o, long l, long l1) {
        Logger.d("AliveDetector", "on process: " + l + ", total: " + l1);
    }

    @Override
    public void onUploadContextCreate(Object o, String newReqId, String newUploadContext) {
        Logger.d("AliveDetector", "context create: " + o + ", newUploadContext: " + newUploadContext);
    }
}
