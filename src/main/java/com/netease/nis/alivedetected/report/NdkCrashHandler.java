package com.netease.nis.alivedetected.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.crashreport.BaseNdkHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NdkCrashHandler extends BaseNdkHandler {

    public static boolean enabled = false;
    public Context context;
    public String bizId;

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final NdkCrashHandler INSTANCE = new NdkCrashHandler();
    }

    @Override
    public boolean interceptHandleException(String errorTrace) {
        return !errorTrace.contains("com.netease.nis.alivedetected.")
                && !errorTrace.contains("libnenn.so")
                && !errorTrace.contains("libalive_detected.so");
    }

    @Override
    public String buildCrashInfo(String errorTrace) {
        StringBuilder params = new StringBuilder();
        params.append("pid=liveperson_crash");
        params.append("&version=" + "3.0.9");
        params.append("&bid=" + bizId);
        params.append("&nts=" + System.currentTimeMillis());
        params.append("&tt=1");
        if (context != null) {
            params.append("&ip=" + ReportHelper.getIp(context));
            params.append("&dns=" + ReportHelper.getDns(context));
        }
        params.append("&type=5");
        params.append("&name=crash");
        params.append("&value=");
        JSONObject value = new JSONObject();
        try {
            value.put("cn", "ndk crash");
            value.put("cr", "ndk crash");
            value.put("ck", errorTrace);
            value.put("ct", System.currentTimeMillis());
            value.put("m", Build.MODEL);
            value.put("os", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.append(URLEncoder.encode(value.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.e("CrashHandler", "encode 失败");
        }
        return params.toString();
    }
}
