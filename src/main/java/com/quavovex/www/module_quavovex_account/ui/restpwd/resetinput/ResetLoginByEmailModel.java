package com.quavovex.www.module_quavovex_account.ui.restpwd.resetinput;

import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;

public class ResetLoginByEmailModel extends BaseUserModle<EmptyBean> {

    @Override
    public String getCmd() {
        return "user/resetLoginByEmail";
    }

}
