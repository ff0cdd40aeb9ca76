package com.quavovex.www.quavovex_library.downloadapk.littlelib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The Handler of a ProgressHandler: hands each message back to it on the given looper, unless it
 * has been collected.
 */
public class ResponseHandler extends Handler {

    private final WeakReference<ProgressHandler> mProgressHandler;

    public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
        super(looper);
        mProgressHandler = new WeakReference<>(progressHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressHandler progressHandler = mProgressHandler.get();
        if (progressHandler != null) {
            progressHandler.handleMessage(msg);
        }
    }
}
