package com.quavovex.www.quavovex_library.account;

import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static factory for account requests; every voice-ask call maps the JSON to EmptyBean and drops
 * responses that ErrorUtils.filterError rejects.
 */
public class AccountPresenter {

    private AccountPresenter() {
    }

    /**
     * Entries in args are added after country and phone, so an args key of the same name replaces
     * them; null args sends only those two.
     */
    public static Observable<EmptyBean> bindPhoneVoiceAsk(String countryCode, String phone, Map<String, String> args) {
        Map<String, String> map = new HashMap<>();
        map.put("country", countryCode);
        map.put("phone", phone);
        if (args != null) {
            map.putAll(args);
        }
        return RxHttp.v1User("user/phoneConfirmVoiceAsk", map)
                .map(data -> GsonUtils.getGson().fromJson(data, EmptyBean.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * A null args is sent as an empty map, so the request always has a parameter map.
     */
    public static Observable<EmptyBean> loginPhoneVoiceAsk(Map<String, String> args) {
        if (args == null) {
            args = Collections.emptyMap();
        }
        return RxHttp.v1User("user/phoneConfirmVoiceAsk", args)
                .map(data -> GsonUtils.getGson().fromJson(data, EmptyBean.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * Extras are merged last and can replace country, phone or pwd; null or empty extras add
     * nothing.
     */
    public static Observable<EmptyBean> registerPhoneVoiceAsk(LoginParams params, Map<String, String> extras) {
        Map<String, String> map = new HashMap<>();
        map.put("country", params.country);
        map.put("phone", params.phone);
        map.put("pwd", params.password);
        if (extras != null && !extras.isEmpty()) {
            map.putAll(extras);
        }
        return RxHttp.v1User("user/addUserByPhoneVoiceAsk1", map)
                .map(data -> GsonUtils.getGson().fromJson(data, EmptyBean.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * No error filter here, so an error response still reaches subscribers as a parsed
     * UserInfoBean.
     */
    public static Observable<UserInfoBean> userInfo() {
        return RxHttp.v1User("user/userInfo", Collections.emptyMap())
                .map((JsonObject data) -> GsonUtils.getGson().fromJson(data, UserInfoBean.class));
    }
}
