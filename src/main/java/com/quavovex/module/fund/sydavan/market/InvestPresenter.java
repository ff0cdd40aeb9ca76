package com.quavovex.module.fund.sydavan.market;

import com.quavovex.module.fund.bean.CBBLockBean;
import com.quavovex.module.fund.bean.InvestSummaryBean;
import com.quavovex.module.fund.bean.TrusteeshipRecord;
import com.quavovex.module.fund.bean.TrusteeshipRecordResp;
import com.quavovex.module.fund.bean.TrusteeshipResult;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static request helpers only; each one parses the raw JSON, drops error responses through
 * ErrorUtils, then unwraps the first result element.
 */
public class InvestPresenter {

    private InvestPresenter() {
    }

    public static Observable<InvestSummaryBean.ResultBean> getInvestSummary() {
        // Empty parameter map; the endpoint needs no arguments.
        return RxHttp.v1Asset("asset/assetProductProfitDay", Collections.emptyMap())
                .map(s -> GsonUtils.getGson().fromJson(s, InvestSummaryBean.class))
                .filter(ErrorUtils::filterError)
                .map(investSummaryBean -> investSummaryBean.result.get(0));
    }

    /**
     * Same endpoint as getTrusteeshipRecord, but emits the whole page object so callers can read
     * paging fields as well as items.
     */
    public static Observable<TrusteeshipResult> getTrusteeshipRecordPage(Map<String, Object> maps) {
        return RxHttp.v1Asset("asset/getUserHistoryAssetproduct", maps)
                .map(s -> GsonUtils.getGson().fromJson(s, TrusteeshipRecordResp.class))
                .filter(ErrorUtils::filterError)
                .map(resp -> resp.getResult().get(0));
    }


    public static Observable<List<TrusteeshipRecord>> getTrusteeshipRecord(Map<String, Object> maps) {

        return RxHttp.v1Asset("asset/getUserHistoryAssetproduct", maps)
                .map(s -> GsonUtils.getGson().fromJson(s, TrusteeshipRecordResp.class))
                .filter(ErrorUtils::filterError)
                .map(resp-> resp.getResult().get(0).getItems());
    }

    /**
     * The three CBB calls share the same response shape and differ only in the method name sent to
     * cunbibao.
     */
    public static Observable<CBBLockBean.ResultBeanX.ResultBean> getCBBDetail(Map<String, Object> maps) {
        return RxHttp.cunbibao("getLockInfo", maps)
                .map(s -> GsonUtils.getGson().fromJson(s, CBBLockBean.class))
                .filter(ErrorUtils::filterError)
                .map(value -> value.getResult().get(0).getResult());
    }

    public static Observable<CBBLockBean.ResultBeanX.ResultBean> getCBBRecord(Map<String, Object> maps) {
        return RxHttp.cunbibao("lockHistoryList", maps)
                .map(s -> GsonUtils.getGson().fromJson(s, CBBLockBean.class))
                .filter(ErrorUtils::filterError)
                .map(value -> value.getResult().get(0).getResult());
    }

    public static Observable<CBBLockBean.ResultBeanX.ResultBean> getCBBMine(Map<String, Object> maps) {
        return RxHttp.cunbibao("myCoinTreasure", maps)
                .map(s -> GsonUtils.getGson().fromJson(s, CBBLockBean.class))
                .filter(ErrorUtils::filterError)
                .map(value -> value.getResult().get(0).getResult());
    }

    /**
     * switchRenew is sent unchanged; the meaning of its values is set by the server.
     */
    public static Observable<EmptyBean> changeSwitchRenew(int id, int switchRenew) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("person_id", id);
        maps.put("switch_renew", switchRenew);
        return RxHttp.v1Asset("asset/changeSwitchRenew", maps)
                .map(s -> GsonUtils.getGson().fromJson(s, EmptyBean.class))
                .filter(ErrorUtils::filterError);
    }

}
