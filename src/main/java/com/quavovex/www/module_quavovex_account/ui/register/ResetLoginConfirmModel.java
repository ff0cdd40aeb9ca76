package com.quavovex.www.module_quavovex_account.ui.register;

import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;

/**
 * description: 重置密码确认邮件或短信
 */
public class ResetLoginConfirmModel extends BaseUserModle<EmptyBean> {

    /**
     * The command string selects the server endpoint; it must match the backend exactly.
     */
    @Override
    public String getCmd() {
        return "user/resetLoginConfirm";

    }

}
