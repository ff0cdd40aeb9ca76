package com.quavovex.module.trade.manager;

import android.text.TextUtils;

import com.quavovex.module.trade.spot.bean.GridTestBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Which grid features (back test, trailing, auto trade) each pair supports
 * (strategy/gridPairsUpgrade). The list is kept in shared preferences and fetched again at most
 * every four hours, or when the pair is not in it.
 */
public class GridPairTestManager {

    private static final String SHARE_KEY = "grid_pair_test_manager";
    private static final long UPDATE_INTERVAL = 1000 * 60 * 60 * 4;

    private List<GridTestBean> mDataList = new ArrayList<>();
    private BaseRequestModel requestModel;
    private long requestTime = 0;

    /**
     * Only the latest caller's pair is answered when a reply comes in.
     */
    private BaseCallback<GridTestBean> mCallback;
    private String mPair;

    public static GridPairTestManager getInstance() {
        return Factor.mInstance;
    }

    private static class Factor {
        private static final GridPairTestManager mInstance = new GridPairTestManager();
    }

    private GridPairTestManager() {
        String json = SharedPreferenceUtils.getString(SHARE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            List<GridTestBean> list = GsonUtils.getGson().fromJson(json, new TypeToken<List<GridTestBean>>() {
            }.getType());
            if (list != null) {
                mDataList = list;
            }
        }
    }

    /**
     * Answers the pair's features from the known list at once when it is there, and again when a
     * fresh list arrives.
     */
    public void getValue(String symbol, String currency, BaseCallback<GridTestBean> callback) {
        mCallback = callback;
        mPair = symbol + "_" + currency;
        GridTestBean bean = find(mPair);
        if (bean != null) {
            callback.callback(bean);
        }
        if (bean == null || System.currentTimeMillis() - requestTime > UPDATE_INTERVAL) {
            requestUpdate();
        }
    }

    private GridTestBean find(String pair) {
        for (GridTestBean item : mDataList) {
            if (item != null && TextUtils.equals(item.getPair(), pair)) {
                return item;
            }
        }
        return null;
    }

    private void requestUpdate() {
        if (requestModel == null) {
            requestModel = NetConfigKt.getGridSuportTest().build(null, new TypeToken<List<GridTestBean>>() {
            }.getType());
        }
        requestTime = System.currentTimeMillis();
        requestModel.request(new HashMap<>(), new NetCallbackSimple<List<GridTestBean>>() {
            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<List<GridTestBean>> result) {
                List<GridTestBean> list = result.getResult();
                if (list == null) {
                    return;
                }
                mDataList = list;
                SharedPreferenceUtils.putString(SHARE_KEY, GsonUtils.getGson().toJson(list));
                GridTestBean bean = find(mPair);
                if (mCallback != null && bean != null) {
                    mCallback.callback(bean);
                }
            }

            @Override
            public boolean onFail(ResponseError error) {
                return true;
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return null;
            }
        });
    }
}
