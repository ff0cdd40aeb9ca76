// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central; native engine): the outcome of a NOS upload.
package com.netease.cloud.nos.yidun.core;

public class CallRet {
    private final Object fileParam;
    private final String uploadContext;
    private final int httpCode;
    private final String response;

    public CallRet(Object fileParam, String uploadContext, int httpCode, String response) {
        this.fileParam = fileParam;
        this.uploadContext = uploadContext;
        this.httpCode = httpCode;
        this.response = response;
    }

    public Object getFileParam() {
        return fileParam;
    }

    public String getUploadContext() {
        return uploadContext;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getResponse() {
        return response;
    }
}
