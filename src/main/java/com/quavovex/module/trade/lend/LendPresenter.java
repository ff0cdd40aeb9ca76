package com.quavovex.module.trade.lend;

import android.text.TextUtils;

import com.quavovex.module.trade.bean.LendAssetsBean;
import com.quavovex.module.trade.bean.LendListBean;
import com.quavovex.module.trade.bean.LendOrderBookBean;
import com.quavovex.module.trade.bean.LoanDepthBean;
import com.quavovex.module.trade.lendcoin.LendCoinListModel;
import com.quavovex.module.trade.loan.loanchild.LoanDepthModel;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoanRatesAndLimitsBean;
import com.quavovex.www.quavovex_library.mvp.child.MarginBorrowLimitModel;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the lend screen: loads the coin list (cache first, then network), assets, borrow
 * limits, loan depth, and places lend orders.
 */
public class LendPresenter extends BasePresenter implements LendContract.Presenter {
    private LendContract.View view;

    public LendPresenter(LendContract.View viewq) {
        this.view = viewq;
    }

    /**
     * Set once cached data has been shown; after that the network result is only written to the
     * cache and never pushed to the view, so the screen keeps the cached list until the next
     * request.
     */
    private boolean isOnlySave = false;

    private LendAssetsModel assetsModel;
    private LendModel lendModel;
    private MarginBorrowLimitModel limitModel;
    private LoanDepthModel loanDepthModel;
    private LendCoinListModel listModel;

    @Override
    public void requestLendCoinList() {
        // With a cached list the view is filled at once from the cache and the network call only
        // refreshes the cache for next time.
        if (hasLocal()) {
            getLocalList();
        } else {
            getNetList();
        }
    }

    private void getLocalList() {
        String string = SharedPreferenceUtils.getString("lend_title", "");
        if (TextUtils.isEmpty(string)) {
            getNetList();
            return;
        }
        // A cache that fails to parse, or whose result list is empty, throws here and falls back
        // to an ordinary network load that does update the view.
        try {
            LendListBean lendListBean = GsonUtils.getGson().fromJson(string, LendListBean.class);
            if (view != null)
                view.getLendCoinListSuc(getResult(lendListBean));
            // Must be set before getNetList so its callbacks skip the view; otherwise the list
            // would be delivered twice.
            isOnlySave = true;
            getNetList();
        } catch (Exception e) {
            getNetList();
            e.printStackTrace();
        }
    }

    private void getNetList() {
        if (listModel == null) listModel = new LendCoinListModel();
        listModel.getData(new HashMap<>(), new PModeCallBack<LendListBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                // May return null when the view is gone; the callback then runs without lifecycle
                // binding.
                return view == null ? null : view.bindLifecycle();
            }

            @Override
            public void dataSuc(LendListBean result) {
                // The response is cached even when isOnlySave is true, so the stored list is
                // always the latest one received.
                SharedPreferenceUtils.putString("lend_title", GsonUtils.getGson().toJson(result));
                if (isOnlySave)
                    return;
                if (view != null)
                    view.getLendCoinListSuc(getResult(result));
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                if (isOnlySave)
                    return;
                if (view != null)
                    view.getLendCoinListFailed(error);
            }
        });
    }

    // 将拉取到的选币列表转成 List<String> 自定义数据类型的列表
    private List<String> getResult(LendListBean data) {
        List<String> list = new ArrayList<>();
        // Only the first group of the response is read; an empty outer result list throws
        // IndexOutOfBoundsException.
        for (LendListBean.LendTitleBean bean : data.getResult().get(0).getResult()) {
            list.add(bean.getCoin_symbol());
        }
        return list;
    }

    private boolean hasLocal() {
        String string = SharedPreferenceUtils.getString("lend_title", "");
        return !TextUtils.isEmpty(string);
    }

    @Override
    public void getLendAsset(Map<String, Object> params) {
        if (assetsModel == null)
            assetsModel = new LendAssetsModel();
        assetsModel.getData(params, new PModeCallBack<LendAssetsBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                // Unlike the coin list callbacks, these callbacks assume view is non-null.
                return view.bindLifecycle();
            }

            @Override
            public void dataSuc(LendAssetsBean result) {
                view.getLendAssetSuc(result);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getLendAssetFailed(error);
            }
        });
    }

    @Override
    public void getLimit() {
        if (limitModel == null) limitModel = new MarginBorrowLimitModel();
        limitModel.getData(new HashMap<>(), new IModel.ModelCallBack<LoanRatesAndLimitsBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void suc(LoanRatesAndLimitsBean data) {
                view.getLimitSuccess(data);
            }

            @Override
            public void failed(Throwable e) {
                view.getLimitError();
            }
        });
    }

    @Override
    public void getLoanList(Map<String, Object> params) {
        if (loanDepthModel == null) loanDepthModel = new LoanDepthModel();
        loanDepthModel.getData(params, new PModeCallBack<LoanDepthBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataSuc(LoanDepthBean result) {
                view.getLoanListSuc(result);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getLoanListFailed(error);
            }
        });
    }

    @Override
    public void requestLend(String coinSymbol, String amount, double interestRate, int isInsurance, boolean isForce) {
        if (lendModel == null) lendModel = new LendModel();
        Map<String, Object> params = new HashMap<>();
        params.put("coin_symbol", coinSymbol);
        params.put("amount", amount);
        // period and expire are fixed for every lend order; only symbol, amount, rate, insurance
        // and force come from the caller.
        params.put("period", 5);
        params.put("expire", 7);
        // force is sent as 1 or 0, not as a boolean.
        if (isForce) {
            params.put("force", 1);
        } else {
            params.put("force", 0);
        }
        params.put("interest_rate", interestRate);
        params.put("is_insurance", isInsurance);
        lendModel.getData(params, new IModel.ModelCallBack<LendOrderBookBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void suc(LendOrderBookBean data) {
                view.requestLendSuccess(data);
            }

            @Override
            public void failed(Throwable e) {
                view.requestLendError();
            }
        });
    }

}
