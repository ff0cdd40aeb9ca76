package com.quavovex.www.module_quavovex_account.ui.restpwd;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.model.BaseUserModle;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Phone reset request whose result is parsed from the data object of the response rather than the
 * whole JSON.
 */
public class ResetCodePhoneUserModel extends BaseUserModle<BaseModelBean> {

    @Override
    public Function<JsonObject, BaseModelBean> getFunction() {
        // Only the part returned by getDataObject is mapped to BaseModelBean.
        return jsonObject -> {
            JsonObject object = getDataObject(jsonObject);
            return gson.fromJson(object, BaseModelBean.class);
        };
    }

    /**
     * Changing this string changes which endpoint the phone reset request hits.
     */
    @Override
    public String getCmd() {
        return "user/resetByPhoneAsk";
    }
}
