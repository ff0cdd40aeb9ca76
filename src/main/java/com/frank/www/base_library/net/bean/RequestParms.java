package com.frank.www.base_library.net.bean;

import android.text.TextUtils;

import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParms implements Serializable {

    public boolean isAddCmd;
    /**
     * actV2 格式化参数
     *
     * @param map 传入参数
     * @return 流
     */
    public static RequestBody build_V2(Map<String, Object> map){
        Gson gson = GsonUtils.getGson();
        Map<String,Object> params = new HashMap<>();
        // The inner map is serialized to a JSON string and nested under "body", so the body is
        // sent as a string, not as an object.
        params.put("body",gson.toJson(map));
        String s = gson.toJson(params);
        return  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
    }

    /**
     * actV3 封装参数
     */
    public List<Map<String, Serializable>> cmds = new ArrayList<>();
    /** 添加参数**/
    public RequestParms addCmd(String cmd, Map<String, Object> params){
        Map<String, Serializable> cmdMap = new HashMap<>();
        // The params are copied, so later changes to the caller's map do not change the queued
        // command. A null params map throws here.
        HashMap<String, Object> bodyMap = new HashMap<>(params);
        // isAddCmd reflects only the most recent addCmd call. One empty cmd after named ones
        // switches build() to the single-body form.
        isAddCmd = !TextUtils.isEmpty(cmd);
        if(isAddCmd)
            cmdMap.put("cmd", cmd);
        cmdMap.put("body", bodyMap);
        cmds.add(cmdMap);
        return this;
    }
    /**
     * 获取最终结果
     *
     * @return 结果
     */
    public RequestBody build(){
        Gson gson = GsonUtils.getGson();
        Map<String, Object> params = new HashMap<>();
        if(isAddCmd) {
            // In the command form, the whole list is sent as a JSON string under "cmds".
            params.put("cmds", gson.toJson(cmds));
        } else {
            if(CollectionUtils.isNotEmpty(cmds)) {
                // Only the first command's body is sent, as an object. Any further commands are
                // dropped.
                params.put("body", cmds.get(0).get("body"));
            } else {
                params.put("cmds", gson.toJson(cmds));
            }
        }
        params.put("isClient", "4");
        String s = gson.toJson(params);
        return  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
    }

    /**
     * 获取第一组参数
     *
     * @return 结果
     */
    public Map<String,Object> getParams(){
        if(CollectionUtils.isEmpty(cmds)) {
            return null;
        } else {
            // Unchecked cast. The stored body is always a HashMap put there by addCmd.
            return (Map<String, Object>) cmds.get(0).get("body");
        }
    }

    /**
     * 请求数据格式化（JSON）
     */
    public RequestBody parmsBody(Map<String, Object> body) {
        Gson gson = GsonUtils.getGson();
        String s = gson.toJson(body);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
    }

    /**
     * 请求数据格式化（表单类型）
     */
    public RequestBody parmsBodyFormData(Map<String, Object> body) {
        Gson gson = GsonUtils.getGson();
        String s = gson.toJson(body);
        // The content type is form-urlencoded, but the payload is still the JSON text.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), s);
    }

    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(cmds);
    }
}
