package com.quavovex.www.quavovex_library.downloadapk.littlelib;

/**
 * One progress report of a transfer: bytes so far, total bytes and whether it finished.
 */
public class ProgressBean {
    private final long bytesRead;
    private final long contentLength;
    private final boolean done;

    public ProgressBean(long bytesRead, long contentLength, boolean done) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
