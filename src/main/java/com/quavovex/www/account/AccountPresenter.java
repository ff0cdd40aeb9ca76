/*
 * Static request builders for account voice verification and user info. Each one puts its
 * arguments into a string map, sends it through RxHttp.v1User to a user endpoint, and parses the
 * JSON reply into a bean with the shared Gson instance. The three voice-verification requests also
 * pass each reply through ErrorUtils.filterError, so only replies it accepts reach the subscriber.
 * The private constructor keeps the class from being instantiated.
 */
package com.quavovex.www.account;

import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountPresenter {

    private AccountPresenter() {
    }

    /**
     * 修改绑定手机号语音验证
     */
    public static Observable<EmptyBean> bindPhoneVoiceAsk(String country, String phone, Map<String, String> map) {
        // Country and phone go in first, so an entry in the caller's map with the same key
        // replaces them. A null map just sends these two fields.
        Map<String, String> map1 = new HashMap<>();
        map1.put("country", country);
        map1.put("phone", phone);
        if (map != null) {
            map1.putAll(map);
        }

        return RxHttp.v1User("user/phoneConfirmVoiceAsk", map1)
                .map(jsonObject -> GsonUtils.getGson().<EmptyBean>fromJson(jsonObject, EmptyBean.class))
                .filter(ErrorUtils::filterError);

    }

    /**
     * 登录语音验证
     */
    public static Observable<EmptyBean> loginPhoneVoiceAsk(Map<String, String> map) {
        // A null map becomes an empty map, so the request then carries no parameters at all.
        return RxHttp.v1User("user/phoneConfirmVoiceAsk", map == null ? Collections.<String, String>emptyMap() : map)
                .map(jsonObject -> GsonUtils.getGson().<EmptyBean>fromJson(jsonObject, EmptyBean.class))
                .filter(ErrorUtils::filterError);

    }

    /**
     * 手机号注册获取语音验证码
     */
    public static Observable<EmptyBean> registerPhoneVoiceAsk(LoginParams params, Map<String, String> map) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("country", params.country);
        stringMap.put("phone", params.phone);
        stringMap.put("pwd", params.password);

        // As in the phone-binding request, extra entries are added last and win over country,
        // phone or pwd on a key clash.
        if (map != null && !map.isEmpty()) {
            stringMap.putAll(map);
        }


        return RxHttp.v1User("user/addUserByPhoneVoiceAsk1", stringMap)
                .map(jsonObject -> GsonUtils.getGson().<EmptyBean>fromJson(jsonObject, EmptyBean.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 获取用户信息
     */
    public static Observable<UserInfoBean> userInfo() {
        // This reply is not passed through filterError, so every parsed reply reaches the
        // subscriber, whatever its content.
        return RxHttp.v1User("user/userInfo", Collections.<String, String>emptyMap())
                .map(jsonObject -> GsonUtils.getGson().<UserInfoBean>fromJson(jsonObject, UserInfoBean.class));
    }
}
