package com.quavovex.www.quavovex_library.download;

public interface DownloadProgressListener {
    /**
     * 回调进度
     */
    public void progress(long read, long total, boolean done);
}
