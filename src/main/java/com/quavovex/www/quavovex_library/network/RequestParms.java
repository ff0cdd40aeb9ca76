package com.quavovex.www.quavovex_library.network;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.network.domain.HttpServerManager;
import com.blankj.utilcode.util.AppUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParms implements Serializable {

    public List<Map<String, Serializable>> cmds = new ArrayList<>();
    public boolean isAddCmd;


    public static RequestBody build_V2(Map<String, Object> params) {
        // This changes the caller's map. It must be mutable and non-null.
        params.put("isClient", "4");
        Gson gson = GsonUtils.getGson();
        FormBody.Builder builder = new FormBody.Builder();
        // addEncoded sends the JSON as is, without form-encoding it, unlike build(), which uses
        // add for "cmds".
        builder.addEncoded("body", gson.toJson(params));
        return builder.build();
    }

    public static RequestBody build_V3(Map<String, Object> params) {
        params.put("isClient", "4");
        Gson gson = GsonUtils.getGson();
        FormBody.Builder builder = new FormBody.Builder();
        builder.addEncoded("cmd", gson.toJson(params));
        return builder.build();
    }


    /**
     * Map转RequestBody
     */
    public static RequestBody convertMapToBody(Map<?, ?> map) {
        String content = GsonUtils.getGson().toJson(map);
        // The map is sent as a raw JSON body, not as a form field.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }


    /**
     * Each call adds one command, but isAddCmd reflects only the latest one. An empty cmd on the
     * last call switches build() to single-body mode.
     */
    public RequestParms addCmd(String cmd, Map<String, ?> bodyMap) {
        Map<String, Serializable> cmdMap = new HashMap<>();
        // The caller's map is copied before the client fields are added, so it is left unchanged.
        // A null bodyMap throws.
        HashMap body = new HashMap<>(bodyMap);
        body.put("clientVersion", AppUtils.getAppVersionName());
        body.put("isClient", "4");
        isAddCmd = !TextUtils.isEmpty(cmd);
        if (isAddCmd) {
            cmdMap.put("cmd", cmd);
        }
        cmdMap.put("body", body);
        cmds.add(cmdMap);
        return this;
    }

    public RequestBody build() {
        Gson gson = GsonUtils.getGson();

        FormBody.Builder builder = new FormBody.Builder();
        // With named commands the whole list goes out as "cmds". Without them only the first body
        // is sent and any others are dropped.
        if (isAddCmd) {
            builder.add("cmds", gson.toJson(cmds));
        } else {
            if (CollectionUtils.isNotEmpty(cmds)) {
                builder.addEncoded("body", gson.toJson(cmds.get(0).get("body")));
            } else {
                // With no commands this sends "cmds" as the string "[]".
                builder.add("cmds", gson.toJson(cmds));
            }
        }
        return builder.build();
    }

    public Map<String, Object> getParams() {
        // Returns null, not an empty map, when no command was added. Otherwise it returns the live
        // first body, so changes made to it show up in build().
        if (CollectionUtils.isEmpty(cmds)) {
            return null;
        }
        return (Map<String, Object>) cmds.get(0).get("body");
    }


    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(cmds);
    }


    /**
     * The HashMap overload lets callers keep the concrete type. Both versions fill a null input
     * with a new map and change the given map in place.
     */
    public static HashMap<String, Object> dealMapV3(HashMap<String, Object> jsonMap) {
        if (jsonMap == null) {
            jsonMap = new HashMap<>();
        }
        // The timestamp is taken in milliseconds when the map is prepared, not when the request is
        // sent.
        jsonMap.put("reqstart", System.currentTimeMillis());
        jsonMap.put("domain", HttpServerManager.getBaseApiUrl());
        return jsonMap;
    }

    public static Map<String, Object> dealMapV3(Map<String, Object> jsonMap) {
        if (jsonMap == null) {
            jsonMap = new HashMap<>();
        }

        jsonMap.put("reqstart", System.currentTimeMillis());
        jsonMap.put("domain", HttpServerManager.getBaseApiUrl());
        return jsonMap;
    }
}
