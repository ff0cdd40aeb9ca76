package com.quavovex.module.trade.lendcoin;

import android.text.TextUtils;

import com.quavovex.module.trade.bean.LendListBean;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.component.bibox_trade.mve.NetCallback;
import com.frank.www.base_library.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves the lend coin list cache-first: a stored copy under "lend_title" is shown at once, then
 * refreshed from the network.
 */
public class LendCoinListPresenter extends BasePresenter implements LendCoinListContract.Presenter {

    private LendCoinListContract.View view;
    private LendCoinListModel listModel;
    private List<LendListBean.LendTitleBean> list;
    /**
     * Set once a cached list has been shown; afterwards network replies only refresh the cache and
     * never reach the view or callback.
     */
    private boolean isOnlySave = false;

    public LendCoinListPresenter(LendCoinListContract.View view) {
        this.view = view;
    }

    /**
     * An unreadable cached value falls through to a normal network load, so the caller still gets
     * exactly one result.
     */
    private void getLocalList() {
        String lendList = SharedPreferenceUtils.getString("lend_title", "");
        if (TextUtils.isEmpty(lendList)) {
            getNetList();
        } else {
            try {
                LendListBean bean = GsonUtils.getGson().fromJson(lendList, LendListBean.class);
                if (view != null) {
                    view.getListSuc(getResult(bean));
                }
                if (mNetCallback != null) {
                    mNetCallback.onSuc(getResult(bean));
                }
                // Must be set before getNetList so the refresh cannot deliver a second result or a
                // failure after the cached one.
                isOnlySave = true;
                getNetList();
            } catch (Exception e) {
                getNetList();
            }
        }
    }

    private boolean hasLocal() {
        return !TextUtils.isEmpty(SharedPreferenceUtils.getString("lend_title", ""));
    }

    @Override
    public void getList() {
        if (hasLocal()) {
            getLocalList();
        } else {
            getNetList();
        }
    }

    public void getNetList() {
        if (listModel == null) {
            listModel = new LendCoinListModel();
        }
        listModel.getData(new HashMap<>(), new PModeCallBack<LendListBean>() {

            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view == null ? null : view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error e) {
                // A failure after cached data was shown is silent; the user keeps the cached list.
                if (isOnlySave) {
                    return;
                }
                if (view != null) {
                    view.getListFailed(e);
                }
                if (mNetCallback != null) {
                    mNetCallback.onFailed(e.getCode(), e.getMsg());
                }
            }

            @Override
            public void dataSuc(LendListBean bean) {
                // Every successful reply is cached before the isOnlySave check, so a silent
                // refresh still updates the next launch.
                SharedPreferenceUtils.putString("lend_title", GsonUtils.getGson().toJson(bean));
                if (isOnlySave) {
                    return;
                }
                if (view != null) {
                    view.getListSuc(getResult(bean));
                }
                if (mNetCallback != null) {
                    mNetCallback.onSuc(getResult(bean));
                }
            }
        });
    }

    /**
     * Only the first result group is read; an empty outer list throws IndexOutOfBoundsException,
     * and a null bean throws NullPointerException.
     */
    public List<String> getResult(LendListBean bean) {
        List<String> list = new ArrayList<>();
        List<LendListBean.LendTitleBean> result = bean.getResult().get(0).getResult();
        for (LendListBean.LendTitleBean item : result) {
            list.add(item.getCoin_symbol());
        }
        return list;
    }

    private NetCallback<List<String>> mNetCallback;

    /**
     * Callback-only constructor; view stays null, so every view call is guarded.
     */
    public LendCoinListPresenter(NetCallback<List<String>> netCallback) {
        mNetCallback = netCallback;
    }
}
