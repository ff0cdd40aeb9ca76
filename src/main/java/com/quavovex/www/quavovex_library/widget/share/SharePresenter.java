package com.quavovex.www.quavovex_library.widget.share;

import com.quavovex.www.quavovex_library.bean.ShareImageBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.MyLog;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePresenter {

    /**
     * Emits the image list from the first outer result only. Responses rejected by
     * ErrorUtils.filterError emit nothing rather than an error. An empty result list throws inside
     * map and surfaces as an error.
     */
    public static Observable<List<ShareImageBean.ResultBeanX.ResultBean.ImageBean>> getShareUrl(String type, String lang) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        param.put("lang", lang);

        return RxHttp.v1Bettor("invitationLink/shareUrlList", param)
                .doOnNext(s -> MyLog.info(s))
                .map(s -> new Gson().fromJson(s, ShareImageBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result.data);
    }
}
