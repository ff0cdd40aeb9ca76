package com.quavovex.www.quavovex_library.downloadapk.littlelib;

import android.os.Looper;
import android.os.Message;

public abstract class UploadProgressHandler extends ProgressHandler {

    private static final int UPLOAD_PROGRESS = 0;

    public ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    public void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(UPLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPLOAD_PROGRESS:
                ProgressBean progressBean = (ProgressBean) msg.obj;
                onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
                break;
            default:
                break;
        }
    }
}
