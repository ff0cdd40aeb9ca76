package com.quavovex.www.quavovex_library.manager;

import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.model.PairListBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.LandingPairsManager;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.LogUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * Syncs the CoinModel table with the server's full pair list and keeps an in-memory copy of all
 * rows.
 */
public class PairDataManager {

    private static final String TAG = "PairDataManager";

    private static PairDataManager mPairDataManager;
    private List<CoinModel> data;

    public static PairDataManager getInstance() {
        if (mPairDataManager == null) {
            synchronized (PairDataManager.class) {
                if (mPairDataManager == null)
                mPairDataManager = new PairDataManager();
            }
        }
        return mPairDataManager;
    }

    private PairDataManager() {
        initData();
    }

    private void initData() {
        requestPairData();
    }

    /**
     * An empty or null server list deletes nothing, so a bad reply cannot wipe the table.
     */
    private void delByServer(List<PairListBean.ResultBeanX.ResultBean> beans) {
        if (beans == null || beans.size() == 0) return;
        List<CoinModel> all = LitePal.findAll(CoinModel.class);
        for (int i = 0; i < all.size(); i++) {
            CoinModel coinModel = all.get(i);
            boolean isCon = false;
            for (PairListBean.ResultBeanX.ResultBean resultBean : beans) {
                // Rows are matched by coin id, not by symbol.
                if (coinModel.getCoin_id() == resultBean.getId()) {
                    isCon = true;
                    break;
                }
            }
            // 过滤掉新币上线中的交易对
            if (!isCon && !LandingPairsManager.getInstance().isNewCoin(coinModel.getCoin_id())) {
                coinModel.delete();
            }

        }
    }

    /**
     * 删除重名的交易对
     */
    private void delNameCommon(List<PairListBean.ResultBeanX.ResultBean> beans) {
        for (PairListBean.ResultBeanX.ResultBean bean : beans) {
            String pairS = bean.getPair();
            List<CoinModel> find = LitePal.where(" coin_symbol=? and currency_symbol=?", pairS.split("_")[0], pairS.split("_")[1]).find(CoinModel.class);
            for (int i = 1; i < find.size(); i++) {
                // Deletes the first row once for each extra duplicate found.
                find.get(0).deleteAsync().listen(count -> {

                });
            }
        }
    }

    /**
     * Returns only rows whose pair_type is 4.
     */
    public static List<CoinModel> getContracePair() {
        return LitePal.where(" pair_type = 4 ").find(CoinModel.class);
    }

    private void putList() {
        data = LitePal.findAll(CoinModel.class);
    }
    /**
     * 请求交易对
     */
    private void requestPairData() {

        HashMap<String, Object> params = new HashMap<>();
        // The map step runs the database sync on the Rx background scheduler, and the subscriber
        // then refreshes favorites on the main thread.
        NetworkUtils.getRequestService("33123").getV3("/v3/mdata/pairListAll", params).map((s) -> {
            BaseModelBeanV3 baseModelBeanV3 = GsonUtils.getGson().fromJson(s, new TypeToken<BaseModelBeanV3<List<PairListBean.ResultBeanX.ResultBean>>>() {
            }.getType());
            if (baseModelBeanV3.isSucc()) {
                pairListSuc((List<PairListBean.ResultBeanX.ResultBean>) baseModelBeanV3.getResult());
            }
            // Returns the list filled by putList inside pairListSuc; if the reply is not a
            // success, this is the previous list, which may still be null.
            return data;
        }).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryStrategy::binaryBackoff)
                .doOnError(e -> {
                    e.printStackTrace();
                })
                .subscribe((result) -> {
                    data = result;
                    FavoriteCoinsFetcher.getInstance().fetchData();
                });
    }

    public int getCoinsAmountScale(String coin_symbol, String currency_symbol) {
        List<CoinModel> list = LitePal.where(" coin_symbol=? and currency_symbol=?", coin_symbol, currency_symbol).find(CoinModel.class);
        if (list.size() > 0)
            return list.get(0).getAmount_scale();
        // Uses 4 decimal places when the pair is unknown, the same value new rows are given.
        return 4;
    }


    private void pairListSuc(List<PairListBean.ResultBeanX.ResultBean> result) {
        List<CoinModel> beans = new ArrayList<>();
        LogUtils.d(TAG, "pairListSuc start: %d", System.currentTimeMillis());
        for (int i = 0; i < result.size(); i++) {
            PairListBean.ResultBeanX.ResultBean pair = result.get(i);
            // Looks up by server id so that a renamed pair updates the existing row instead of
            // creating a new one.
            List<CoinModel> coinModels = LitePal.where(" coin_id=?", pair.getId() + "").find(CoinModel.class);
            String pairS = pair.getPair();
            if (coinModels.size() == 0) {
                CoinModel coinModel = new CoinModel();
                // New rows keep default sort, favorites and notes; the server does not control
                // those fields.
                coinModel.setToDefault("sort");
                coinModel.setCoin_id(pair.getId());
                coinModel.setFavorities("0");
                coinModel.setNotes("0");
                coinModel.setCoin_symbol(pairS.split("_")[0]);
                coinModel.setCurrency_symbol(pairS.split("_")[1]);
                coinModel.setDecimal(pair.getDecimal());
                // A hide value of 0 resets is_hint to its default, because LitePal does not save
                // fields left at Java default values through a plain setter.
                if (pair.getIs_hide() == 0) {
                    coinModel.setToDefault("is_hint");
                } else {
                    coinModel.setIs_hint(pair.getIs_hide());
                }
                coinModel.setPair_type(pair.getPair_type());
                // New rows start at a scale of 4 and take the server value only on a later sync.
                coinModel.setAmount_scale(4);
                beans.add(coinModel);
                coinModel.save();
            } else {
                CoinModel coinModel = coinModels.get(0);
                coinModel.setCoin_symbol(pairS.split("_")[0]);
                coinModel.setCurrency_symbol(pairS.split("_")[1]);
                if (pair.getIs_hide() == 0) {
                    coinModel.setToDefault("is_hint");
                } else {
                    coinModel.setIs_hint(pair.getIs_hide());
                }
                coinModel.setPair_type(pair.getPair_type());

                coinModel.setDecimal(pair.getDecimal());
                coinModel.setAmount_scale(pair.getAmount_scale());
                coinModel.update(coinModel.getId());
            }
        }

        // Order matters: stale rows are removed and duplicates trimmed before the snapshot, so the
        // in-memory list matches the table.
        delByServer(result);
        delNameCommon(result);
        putList();
        LogUtils.d(TAG, "pairListSuc end: %d", System.currentTimeMillis());
    }

}
