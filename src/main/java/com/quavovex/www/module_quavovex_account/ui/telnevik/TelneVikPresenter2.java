package com.quavovex.www.module_quavovex_account.ui.telnevik;

import com.frank.www.base_library.utils.GsonUtils;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ActivityListBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.GrantLoginBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.QRContentBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.WebBannerBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Requests of the home screens that need no view callback: each returns an Observable that the
 * caller subscribes to (replies already on the main thread).
 */
public class TelneVikPresenter2 {

    /**
     * The recommended banner items of the activities page ("usefulLink/get"); an empty list when
     * the reply holds none.
     */
    public static Observable<List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean>> getRecommendBean() {
        return RxHttp.v1Public("usefulLink/get", new HashMap<>())
                .map(json -> GsonUtils.getGson().fromJson(json, WebBannerBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> {
                    List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> items = null;
                    if (bean.getResult() != null && !bean.getResult().isEmpty()
                            && bean.getResult().get(0).getResult() != null) {
                        items = bean.getResult().get(0).getResult().getItems();
                    }
                    return items == null ? new ArrayList<WebBannerBean.ResultBeanX.ResultBean.ItemsBean>() : items;
                });
    }

    /**
     * The operation activities ("usefulLink/activeList"), split into upcoming, ongoing and ended.
     */
    public static Observable<ActivityListBean.ResultBeanX.ResultBean> getActivityList(Map<String, String> params) {
        return RxHttp.v1Public("usefulLink/activeList", new HashMap<String, Object>(params))
                .map(json -> GsonUtils.getGson().fromJson(json, ActivityListBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);
    }

    /**
     * Grants the login asked for by a scanned QR code ("auth/accreditQr"). The reply is handed on
     * unfiltered: the caller reads its error itself.
     */
    public static Observable<GrantLoginBean> accreditQr(QRContentBean qrContentBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("qr_id", qrContentBean.qr_id);
        params.put("key", qrContentBean.key);
        return RxHttp.v1User("auth/accreditQr", params)
                .map(json -> GsonUtils.getGson().fromJson(json, GrantLoginBean.class));
    }

    /**
     * Saves nickname, description and avatar ("user/editProfile"); emits only when the server
     * accepted it.
     */
    public static Observable<EmptyBean> editProfile(CharSequence nickName, CharSequence desc, String photo, String photoDir) {
        Map<String, Object> params = new HashMap<>();
        params.put("nick_name", nickName.toString());
        params.put("description", desc.toString());
        params.put("photo", photo);
        params.put("photo_dir", photoDir);
        return RxHttp.v1User("user/editProfile", params)
                .map(json -> GsonUtils.getGson().fromJson(json, EmptyBean.class))
                .filter(ErrorUtils::filterError);
    }
}
