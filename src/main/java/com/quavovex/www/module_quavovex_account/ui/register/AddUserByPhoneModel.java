package com.quavovex.www.module_quavovex_account.ui.register;

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;
import com.quavovex.www.module_quavovex_account.model.AddUserByPhoneBean;

public class AddUserByPhoneModel extends BaseUserModle<AddUserByPhoneBean> {
    @Override
    public String getCmd() {
        // Command for registering a user by phone.
        return "user/addUserByPhone1";
    }
}
