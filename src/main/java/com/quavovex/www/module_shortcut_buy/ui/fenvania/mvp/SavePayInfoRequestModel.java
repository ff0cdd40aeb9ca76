package com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp;

import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel;
import com.quavovex.www.module_shortcut_buy.bean.SavePayInfoResp;

public class SavePayInfoRequestModel extends BaseTransferModel<SavePayInfoResp> {
    @Override
    public String getCmd() {
        // Command path for saving the user's pay info; the reply is parsed as SavePayInfoResp.
        return "quick/user/pay_info_save";
    }
}
