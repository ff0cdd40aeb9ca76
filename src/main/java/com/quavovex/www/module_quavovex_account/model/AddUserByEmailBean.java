package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * Reply of "user/addUserByEmail1": the session of the newly registered user.
 */
public class AddUserByEmailBean extends BaseModelBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
