package com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp;

import com.quavovex.www.quavovex_library.model.OSSKeyBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel;

public class UploadKeyRequestModel extends BaseTransferModel<OSSKeyBean> {
    @Override
    public String getCmd() {
        // Command path for fetching an upload key; the reply is parsed as OSSKeyBean.
        return "quick/user/upload_key";
    }
}
