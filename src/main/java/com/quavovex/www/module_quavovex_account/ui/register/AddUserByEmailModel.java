package com.quavovex.www.module_quavovex_account.ui.register;

import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;
import com.quavovex.www.module_quavovex_account.model.AddUserByEmailBean;

public class AddUserByEmailModel extends BaseUserModle<AddUserByEmailBean> {
    @Override
    public String getCmd() {
        // Command for registering a user by email.
        return "user/addUserByEmail1";
    }
}
