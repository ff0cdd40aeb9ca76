package com.quavovex.www.module_quavovex_account.ui.restpwd;

import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;

/**
 * description: 重置登录密码发送邮件
 */
public class ResetLoginByEmailAskModel extends BaseUserModle<EmptyBean> {

    /**
     * The command string selects the server endpoint for the email reset request.
     */
    @Override
    public String getCmd() {
        return "user/resetLoginByEmailAsk";
    }
}
