package com.quavovex.module.trade.manager;

import android.text.TextUtils;

import com.quavovex.module.trade.bean.CConfigBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;

/**
 * The contract rules (query/contractConfig): leverage limits and the maintenance margin rate at
 * which a position is closed by force. Kept in shared preferences and fetched on first use.
 */
public class ContractConfigManager {

    private static final String SHARE_KEY = "contract_config_manager";

    private CConfigBean mConfigBean;
    private BaseRequestModel requestModel;
    private boolean isRequesting;

    public static ContractConfigManager getInstance() {
        return Factor.mInstance;
    }

    private static class Factor {
        private static final ContractConfigManager mInstance = new ContractConfigManager();
    }

    private ContractConfigManager() {
        String json = SharedPreferenceUtils.getString(SHARE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            mConfigBean = GsonUtils.getGson().fromJson(json, CConfigBean.class);
        }
    }

    /**
     * The forced-close maintenance rate, "0" until the rules are known.
     */
    public String getMarginRateForce() {
        if (mConfigBean == null) {
            requestUpdate();
        }
        if (mConfigBean == null || TextUtils.isEmpty(mConfigBean.getMargin_rate_force())) {
            return "0";
        }
        return mConfigBean.getMargin_rate_force();
    }

    private void requestUpdate() {
        if (isRequesting) {
            return;
        }
        if (requestModel == null) {
            requestModel = NetConfigKt.getC_contract_config().build(null, new TypeToken<CConfigBean>() {
            }.getType());
        }
        isRequesting = true;
        requestModel.request(new HashMap<>(), new NetCallbackSimple<CConfigBean>() {
            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<CConfigBean> result) {
                isRequesting = false;
                if (result.getResult() == null) {
                    return;
                }
                mConfigBean = result.getResult();
                SharedPreferenceUtils.putString(SHARE_KEY, GsonUtils.getGson().toJson(mConfigBean));
            }

            @Override
            public boolean onFail(ResponseError error) {
                isRequesting = false;
                return true;
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return null;
            }
        });
    }
}
