package com.quavovex.module.fund.analysis;

import com.quavovex.module.fund.analysis.bean.AssetDetailListBean;
import com.quavovex.module.fund.analysis.bean.BTCKLine;
import com.quavovex.module.fund.analysis.bean.KLineResult;
import com.quavovex.module.fund.analysis.bean.TodayEarningDetailBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资产分析
 */
public class AssetsAnalysisPresenter {

    private AssetsAnalysisPresenter() {
    }

    /**
     * 获取用户资产变化列表
     */
    public static Observable<List<AssetDetailListBean.ResultBean.AssetDetail>> assetDetailList(int num) {

        // The request carries a single "num" field holding the number of days asked for.
        Map<String, Object> body = new HashMap<>();
        body.put("num", num);

        // The response envelope is parsed, items rejected by ErrorUtils.filterError are dropped
        // silently, and the first result entry's list is emitted; an empty outer result list would
        // throw inside the stream.
        return RxHttp.v1Bettor("assetAnalysis/assetDetailList", body)
                .map(s -> {
                    return GsonUtils.getGson().fromJson(s, AssetDetailListBean.class);
                })
                .filter(ErrorUtils::filterError)
                .map(assetDetailListBean -> assetDetailListBean.result.get(0).result);
    }


    /**
     * 获取BTC K线
     */
    public static Observable<List<BTCKLine>> getBTCKLine(int num) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("num", num);
        // Uses the same "num" day count as assetDetailList, so both lists can be zipped and
        // aligned from their ends.
        return RxHttp.v1Bettor("assetAnalysis/klineList", body)
                .map(s -> GsonUtils.getGson().fromJson(s, KLineResult.class))
                .filter(ErrorUtils::filterError)
                .map(btcKLine -> btcKLine.result.get(0).result);
    }

    /**
     * 获取今天盈利详情
     */
    public static Observable<TodayEarningDetailBean.ResultBean.EarningDetail> todayEarningDetail() {
        // Takes no parameters, so an empty map is sent as the body.
        return RxHttp.v1Bettor("assetAnalysis/todayEarningDetail", Collections.emptyMap())
                .map(s -> {
                    return GsonUtils.getGson().fromJson(s, TodayEarningDetailBean.class);
                })
                .filter(ErrorUtils::filterError)
                .map(earningDetailBean -> earningDetailBean.result.get(0).result);
    }
}
