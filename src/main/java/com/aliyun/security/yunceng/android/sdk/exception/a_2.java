package com.aliyun.security.yunceng.android.sdk.exception;

/**
 * 携带错误码的异常
 */
public class a_2 extends Exception {

    private int a;

    public a_2(int errorCode) {
        this.a = errorCode;
    }

    public int a() {
        return this.a;
    }
}
