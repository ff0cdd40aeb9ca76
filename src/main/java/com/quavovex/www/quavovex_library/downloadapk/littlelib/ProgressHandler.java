package com.quavovex.www.quavovex_library.downloadapk.littlelib;

import android.os.Message;

/**
 * Moves progress reports from the transfer thread to a looper: sendMessage posts a report,
 * handleMessage receives it there and calls onProgress.
 */
public abstract class ProgressHandler implements ProgressListener {

    public abstract void sendMessage(ProgressBean progressBean);

    public abstract void handleMessage(Message msg);
}
