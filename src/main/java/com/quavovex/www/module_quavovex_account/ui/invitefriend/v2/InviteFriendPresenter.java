package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.module_quavovex_account.model.CommissionLinkBean;
import com.quavovex.www.module_quavovex_account.model.CommissionRateBean;
import com.quavovex.www.module_quavovex_account.model.CommissionRecordBeanV2;
import com.quavovex.www.module_quavovex_account.model.InviteRecordBean;
import com.quavovex.www.module_quavovex_account.model.TodayInvitationBean;
import com.frank.www.base_library.utils.MyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static request helpers only; the private constructor blocks creating instances.
 */
public class InviteFriendPresenter {
    private InviteFriendPresenter() {
    }

    /**
     * is_default is sent as 1 or 0, and the rate the user chose goes in lv1_other_part.
     */
    public static Observable<String> addCommissionLink(String desc, String backRate, boolean isDefault) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("desc", desc);
        paramMap.put("is_default", isDefault ? 1 : 0);
        paramMap.put("lv1_other_part", backRate);
        // Responses failing ErrorUtils.filterError are dropped, so subscribers get no value for
        // them.
        return RxHttpV3.bettorPostV3("invitationLink/gen", paramMap)
                .map(s -> (BaseModelBeanV3<String>) new Gson().fromJson(s, new TypeToken<BaseModelBeanV3<String>>() {
                }.getType()))
                .filter(ErrorUtils::filterError)
                .map(BaseModelBeanV3::getResult);
    }

    /**
     * The pass-through map returns the whole wrapper, so callers can read more than the result.
     */
    public static Observable<BaseModelBeanV3> changeLinkDes(Map<String, Object> paramMap) {
        return RxHttpV3.bettorPostV3("invitationLink/edit", paramMap)
                .map(s -> (BaseModelBeanV3) new Gson().fromJson(s, new TypeToken<BaseModelBeanV3<String>>() {
                }.getType()))
                .filter(ErrorUtils::filterError)
                .map(baseModelBeanV3 -> baseModelBeanV3);
    }

    /**
     * The three "his" calls share one endpoint and differ in is_inv: 0 is commission records, 1 is
     * invites, 2 is cash-back.
     */
    public static Observable<CommissionRecordBeanV2.ResultBeanX.ResultBean> getCashBackRecord(int page) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("is_inv", "2");
        paramMap.put("page", page);
        paramMap.put("size", 20);
        return RxHttp.v1Bettor("invitationLink/his", paramMap)
                .map(s -> new Gson().fromJson(s, CommissionRecordBeanV2.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);
    }

    /**
     * Asks only for page 1 with size 50, so links past the first 50 never reach the default-link
     * search.
     */
    public static Observable<CommPageBean<CommissionLinkBean>> getCommissionLinkList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", 1);
        paramMap.put("size", 50);
        return RxHttpV3.bettorPostV3("invitationLink/list", paramMap)
                .map(s -> (BaseModelBeanV3<CommPageBean<CommissionLinkBean>>) new Gson().fromJson(s, new TypeToken<BaseModelBeanV3<CommPageBean<CommissionLinkBean>>>() {
                }.getType()))
                .filter(ErrorUtils::filterError)
                .map(BaseModelBeanV3::getResult);
    }

    /**
     * Unlike the other history calls, the page size is passed in by the caller.
     */
    public static Observable<CommissionRecordBeanV2.ResultBeanX.ResultBean> getCommissionRecord(int page, int size) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("is_inv", "0");
        paramMap.put("page", page);
        paramMap.put("size", size);
        return RxHttp.v1Bettor("invitationLink/his", paramMap)
                .map(s -> new Gson().fromJson(s, CommissionRecordBeanV2.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);
    }

    public static Observable<InviteRecordBean.ResultBeanX.ResultBean> getInviteRecord(int page) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("is_inv", "1");
        paramMap.put("page", page);
        paramMap.put("size", 20);
        return RxHttp.v1Bettor("invitationLink/his", paramMap)
                .map(s -> new Gson().fromJson(s, InviteRecordBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);

    }

    /**
     * The raw response is logged before parsing.
     */
    public static Observable<CommissionRateBean.ResultBeanX.ResultBean> getRate() {
        return RxHttp.v1Bettor("invitationLink/getRate", Collections.emptyMap())
                .doOnNext(s -> MyLog.info(s))
                .map(s -> new Gson().fromJson(s, CommissionRateBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);
    }

    /**
     * Like the other v1 calls, this unwraps result.get(0).result, so an empty result list throws
     * inside the stream.
     */
    public static Observable<TodayInvitationBean.ResultBeanX.ResultBean> todayInvitation() {
        return RxHttp.v1Bettor("invitationLink/todayInv", Collections.emptyMap())
                .map(s -> new Gson().fromJson(s, TodayInvitationBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);
    }
}
