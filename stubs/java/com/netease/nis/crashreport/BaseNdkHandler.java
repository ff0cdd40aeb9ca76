// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central; native engine): base of its native-crash reporter
// (filter and report text). Native crashes cannot happen here, as the stand-in loads no native library.
package com.netease.nis.crashreport;

public abstract class BaseNdkHandler {

    public abstract boolean interceptHandleException(String errorTrace);

    public abstract String buildCrashInfo(String errorTrace);
}
