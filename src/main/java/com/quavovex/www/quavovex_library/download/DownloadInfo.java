package com.quavovex.www.quavovex_library.download;

public class DownloadInfo {

    private boolean success = false;
    private long contentLength;
    private long readLength;

    private DownLoadService service;

    private String savePath;
    private String url;

    public long getContentLength() {
        return contentLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownLoadService getService() {
        return service;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setService(DownLoadService service) {
        this.service = service;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
