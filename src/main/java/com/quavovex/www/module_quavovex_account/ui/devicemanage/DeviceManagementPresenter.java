package com.quavovex.www.module_quavovex_account.ui.devicemanage;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.module_quavovex_account.model.LoginDetail;
import com.quavovex.www.module_quavovex_account.model.LoginDetailResultBean;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static request builders for the device-management screens. It is never instantiated.
 */
public class DeviceManagementPresenter {

    private DeviceManagementPresenter() {}

    /**
     * 登录记录
     */
    public static Observable<List<LoginDetail>> loginRecord(int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        return RxHttp.v1User("user/loginRecord", map)
            .map(v -> GsonUtils.getGson().fromJson(v, LoginDetailResultBean.class))
            .filter(ErrorUtils::filterError)
            .map(v -> v.result.get(0).result.items);
    }

    /**
     * 修改可信设备状态.
     * @param isOpen 是否开启，1: 开启；0: 关闭
     */
    public static Observable<BaseModelBean> updateSecondAuth(String deviceId,
            int verifyStyle, String code, int isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", deviceId);
        map.put("is_open", isOpen);
        map.put("type", verifyStyle);
        map.put("code", code);
        return RxHttp.v1User("auth/updateSecond", map)
                .map(v -> GsonUtils.getGson().fromJson(v, BaseModelBean.class));
    }


}
