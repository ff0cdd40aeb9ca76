package com.quavovex.www.module_quavovex_account.ui.register;

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;
import com.quavovex.www.module_quavovex_account.model.AddUserByPhoneAskBean;

public class AddUserByPhoneAskModel extends BaseUserModle<AddUserByPhoneAskBean> {
    @Override
    public String getCmd() {
        // Command for the step that precedes the phone registration, which is sent by
        // AddUserByPhoneModel.
        return "user/addUserByPhoneAsk1";
    }
}
