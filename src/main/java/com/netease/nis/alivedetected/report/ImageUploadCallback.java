package com.netease.nis.alivedetected.report;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

public class ImageUploadCallback implements HttpUtil.ResponseCallBack {

    public final String uploadId;

    public ImageUploadCallback(String uploadId) {
        this.uploadId = uploadId;
    }

    @Override
    public void onError(int code, String msg) {
        AliveReporter.getInstance().report(
                "5",
                "",
                String.valueOf(code),
                "上传高清图片失败" + msg, String.valueOf(uploadId)
        );
        Logger.e("AliveDetector", "上传高清照失败:" + msg);
    }

    @Override
    public void onSuccess(String msg) {
        Logger.d("AliveDetector", "上传高清照成功");
    }
}
