package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The result is a list of lists, so each outer entry holds its own group of device or session
 * rows.
 */
public class AuthWebManageBean extends BaseModelBean {

    public List<List<ResultBean>> getResult() {
        return result;
    }

    public void setResult(List<List<ResultBean>> result) {
        this.result = result;
    }

    @SerializedName("result")
    private List<List<ResultBean>> result;

    /**
     * One logged-in device; is_trusted_device, online and is_self come as 0 or 1 integers.
     */
    public static class ResultBean {
        /**
         * device_id : DEVICE_ID_PLACEHOLDER
         * encry_session_id : SESSION_ID_PLACEHOLDER
         * is_trusted_device : 0
         * last_login : 2019-02-21 11:58:28
         * name : Chrome 72.0.3626 / Windows 10
         * online : 1
         * last_ip : 203.0.113.20
         * ip_province : 四川
         * is_self : 1
         */

        @SerializedName("device_id")
        private String deviceId;
        /**
         * The session id is kept as a string taken straight from the response.
         */
        @SerializedName("encry_session_id")
        private String encrySessionId;
        @SerializedName("is_trusted_device")
        private int isTrustedDevice;
        @SerializedName("last_login")
        private String lastLogin;
        @SerializedName("name")
        private String name;
        @SerializedName("online")
        private int online;
        @SerializedName("last_ip")
        private String lastIp;
        @SerializedName("ip_province")
        private String ipProvince;
        /**
         * A value of 1 marks the row for the device currently in use.
         */
        @SerializedName("is_self")
        private int isSelf;

        public String getDeviceId() {
            return deviceId;
        }

        public String getEncrySessionId() {
            return encrySessionId;
        }

        public int getIsTrustedDevice() {
            return isTrustedDevice;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public String getName() {
            return name;
        }

        public int getOnline() {
            return online;
        }

        public String getLastIp() {
            return lastIp;
        }

        public String getIpProvince() {
            return ipProvince;
        }

        public int getIsSelf() {
            return isSelf;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEncrySessionId(String encrySessionId) {
            this.encrySessionId = encrySessionId;
        }

        public void setIsTrustedDevice(int isTrustedDevice) {
            this.isTrustedDevice = isTrustedDevice;
        }

        public void setLastLogin(String lastLogin) {
            this.lastLogin = lastLogin;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setLastIp(String lastIp) {
            this.lastIp = lastIp;
        }

        public void setIpProvince(String ipProvince) {
            this.ipProvince = ipProvince;
        }

        public void setIsSelf(int isSelf) {
            this.isSelf = isSelf;
        }
    }
}
