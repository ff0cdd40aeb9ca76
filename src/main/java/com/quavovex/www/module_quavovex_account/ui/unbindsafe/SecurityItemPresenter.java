package com.quavovex.www.module_quavovex_account.ui.unbindsafe;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.module_quavovex_account.model.SecurityItemCheckAccountBean;
import com.quavovex.www.module_quavovex_account.model.SecurityItemExamineStatusBean;
import com.quavovex.www.module_quavovex_account.model.SecurityItemRemoveVerifyBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Static request builders for the safety-item endpoints. Each one parses the raw JSON response
 * into BaseModelBeanV3 with Gson.
 */
public class SecurityItemPresenter {
    /**
     * 审核列表
     */
    public static Observable<BaseModelBeanV3<CommPageBean<SecurityItemExamineStatusBean>>> applyList() {
        HashMap<String ,Object> param = new HashMap<>(1);
        // The page request sends an empty parameter map.
        return RxHttpV3.userGetV3("safety/applyList",  param)
                .map(s -> {
                    Gson gson = new Gson();
                    return gson.<BaseModelBeanV3<CommPageBean<SecurityItemExamineStatusBean>>>fromJson(s, new TypeToken<BaseModelBeanV3<CommPageBean<SecurityItemExamineStatusBean>>>() {
                    }.getType());
                })
                .filter(baseModelBeanV3 -> ErrorUtils.filterError(baseModelBeanV3))
            .map(baseModelBeanV3 -> baseModelBeanV3);
    }

    /**
     * 检查账户
     */
    public static Observable<BaseModelBeanV3<SecurityItemCheckAccountBean>> checkAccount() {
        HashMap<String ,Object> param = new HashMap<>(1);
        // This call has no filterError step, so error responses reach the subscriber, which must
        // check the result itself.
        return RxHttpV3.userPostV3("safety/checkAccount", param)
                .map(s -> {
                    Gson gson = new Gson();
                    return gson.<BaseModelBeanV3<SecurityItemCheckAccountBean>>fromJson(s, new TypeToken<BaseModelBeanV3<SecurityItemCheckAccountBean>>() {
                    }.getType());
                })
                .map(baseModelBeanV3 -> baseModelBeanV3);
    }

    /**
     * 提交验证地址
     */
    public static Observable<BaseModelBeanV3<String>> postVerifyAddress(String applyId,String key,String verifyAddress) {
        // All three values are sent as given under the keys applyId, key and verifyAddress.
        HashMap<String ,Object> param = new HashMap<>();
        param.put("applyId",applyId);
        param.put("key",key);
        param.put("verifyAddress",verifyAddress);
        return RxHttpV3.userPostV3("safety/postVerifyAddress", param)
                .map(s -> {
                    Gson gson = new Gson();
                    return gson.<BaseModelBeanV3<String>>fromJson(s, new TypeToken<BaseModelBeanV3<String>>() {
                    }.getType());
                })
                .filter(baseModelBeanV3 -> ErrorUtils.filterError(baseModelBeanV3))
                .map(baseModelBeanV3 -> baseModelBeanV3);
    }

    /**
     * The caller builds the whole parameter map. As with checkAccount, error responses are not
     * filtered out.
     */
    public static Observable<BaseModelBeanV3<SecurityItemRemoveVerifyBean>> removeVerifyByCustomer(Map<String, Object> map) {

        return RxHttpV3.userPostV3("safety/removeVerifyByCustomer", map)
                .map(s -> {
                    Gson gson = new Gson();
                    return gson.<BaseModelBeanV3<SecurityItemRemoveVerifyBean>>fromJson(s, new TypeToken<BaseModelBeanV3<SecurityItemRemoveVerifyBean>>() {
                    }.getType());
                })
                .map(baseModelBeanV3 -> baseModelBeanV3);
    }

}
