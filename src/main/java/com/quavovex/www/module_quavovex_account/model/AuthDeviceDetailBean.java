package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Reply of "auth/deviceDetail": the logins of one device, each with its time and ip.
 */
public class AuthDeviceDetailBean extends BaseModelBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String createdAt;
        private String userIp;

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUserIp() {
            return userIp;
        }
    }
}
