package com.quavovex.www.quavovex_library.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.GridRankBean;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches grid-rank lists keyed by currency, persists them as JSON in shared preferences and
 * reloads them on construction so lookups work before the first network reply.
 */
public class GridRankManager {


    /**
     * Never null after construction: starts as an empty map when nothing is stored, and is only
     * replaced by a non-null server map.
     */
    private Map<String, List<GridRankBean>> mDataMap;

    public BaseCallback<GridRankBean> mCallback;
    public String mCoin;
    public String mCurrency;
    /**
     * Built lazily on the first update and reused afterwards.
     */
    public BaseRequestModel requestModel;



    private final String SHARE_C_COINVALUE = "grid_rank_data_Manager_update";

    public static GridRankManager getInstance() {
        return Factor.mInstance;
    }


    private long requestTime = 0;

    /**
     * Returns the profit of the first entry whose symbol matches, or null when the currency has no
     * list or no entry matches.
     */
    public String getValue(String symbol, String currency) {
        List<GridRankBean> datas = mDataMap.get(currency);
        if (CollectionUtils.isEmpty(datas)) {
            return null;
        }
        for (GridRankBean item : datas) {
            if (TextUtils.equals(item.getSymbol(), symbol)) {
                return item.getProfit();
            }
        }
        return null;
    }


    /**
     * Marks the request time before sending, so a failed request still holds off the four-hour
     * refresh in getValue.
     */
    public void requestUpdate(Context context) {
        if(requestModel==null){
            // Only the first call's context is used to build the request; later contexts are
            // ignored.
            requestModel = NetConfigKt.getGridRank().build(context, new TypeToken<GridRank>() {}.getType());
        }
        requestTime = System.currentTimeMillis();
        requestModel.request(new HashMap<>(), new NetCallbackSimple<GridRank>() {
            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<GridRank> result) {
                setmContractVlueBean(result.getResult());
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return null;
            }

            @Override
            public boolean onFail(ResponseError error) {
                // Failures are swallowed; the cached map stays as it was.
                return true;
            }
        });

    }

    /**
     * A reply with no data map is ignored, so the previous cache and stored JSON survive.
     */
    public void setmContractVlueBean(GridRank data) {
        if(data.data == null){
            return;
        }
        String json;
        this.mDataMap = data.data;
        json = GsonUtils.getGson().toJson(mDataMap);
        LogUtils.d("ContractCoinValueManager", json);
        // Persisting here lets the next launch start with this map through the constructor.
        SharedPreferenceUtils.putString(SHARE_C_COINVALUE, json);
        // Delivers at most one item, for the coin and currency from the most recent callback-based
        // getValue call.
        if (mCallback != null) {
            List<GridRankBean> datas = mDataMap.get(mCurrency);
            if (datas == null) {
                return;
            }
            for (GridRankBean item : datas) {
                if (TextUtils.equals(item.getSymbol(), mCoin)) {
                    mCallback.callback(item);
                    return;
                }
            }
        }

    }


    /**
     * Holder class: the instance is created when Factor is first loaded, so the constructor's
     * preference read happens once.
     */
    public static class Factor {
        public static GridRankManager mInstance = new GridRankManager();

        private Factor() {
        }
    }

    private GridRankManager() {
        String data = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, "");
        if (TextUtils.isEmpty(data)) {
            LogUtils.d("GridRankManager", "mDataMap json null");
            mDataMap = new HashMap<>();
        } else {
            mDataMap = GsonUtils.getGson().fromJson(data, new TypeToken<Map<String, List<GridRankBean>>>() {
            }.getType());
            LogUtils.d("GridRankManager", "mDataMap not null");
        }
    }


    /**
     * Stores the callback, coin and currency, replacing any earlier ones, so a later server reply
     * goes to this latest caller.
     */
    public void getValue(String coin, String currency, BaseCallback<GridRankBean> coinCallback) {
        mCallback = coinCallback;
        mCoin = coin;
        mCurrency = currency;
        // Refreshes at most once every four hours, 4 × 60 × 60 × 1000 = 14,400,000 ms, unless the
        // currency has no cached list.
        if (System.currentTimeMillis() - requestTime > 1000 * 60 * 60 * 4) {
            requestUpdate(null);
        }
        List<GridRankBean> datas = mDataMap.get(currency);
        if (CollectionUtils.isEmpty(datas)) {
            requestUpdate(null);
        } else {
            for (GridRankBean item : datas) {
                if (TextUtils.equals(item.getSymbol(), coin)) {
                    // Unlike the reply path, this loop does not stop at the first match and can
                    // call back once per matching entry.
                    mCallback.callback(item);
                }
            }
        }
    }

    /**
     * Response wrapper; its data map is keyed by currency.
     */
    public static class GridRank {
        private Map<String, List<GridRankBean>> data;

        public Map<String, List<GridRankBean>> getData() {
            return data;
        }

        public void setData(Map<String, List<GridRankBean>> data) {
            this.data = data;
        }
    }
}
