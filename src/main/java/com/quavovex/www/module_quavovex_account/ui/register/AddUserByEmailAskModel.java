package com.quavovex.www.module_quavovex_account.ui.register;

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;
import com.quavovex.www.module_quavovex_account.model.AddUserByEmailAskBean;

public class AddUserByEmailAskModel extends BaseUserModle<AddUserByEmailAskBean> {
    @Override
    public String getCmd() {
        // Command for the step that precedes the email registration, which is sent by
        // AddUserByEmailModel.
        return "user/addUserByEmailAsk1";
    }
}
