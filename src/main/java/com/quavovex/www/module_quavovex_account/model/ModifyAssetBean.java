package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Only the success of the call is read, since ResultBean has no fields.
 */
public class ModifyAssetBean extends BaseModelBean {
    public List<ResultBean> result;

    public static class ResultBean {
    }
}
