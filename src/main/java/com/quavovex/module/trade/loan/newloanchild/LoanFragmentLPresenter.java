package com.quavovex.module.trade.loan.newloanchild;

import com.quavovex.module.trade.bean.LoanDepthBean;
import com.quavovex.module.trade.bean.LoanResultBean;
import com.quavovex.module.trade.bean.MarginAssetBean;
import com.quavovex.module.trade.loan.loanchild.LoanDepthModel;
import com.quavovex.module.trade.loan.loanchild.LoanModel;
import com.quavovex.module.trade.loan.loanchild.MarginAssetModel;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoanRatesAndLimitsBean;
import com.quavovex.www.quavovex_library.mvp.child.MarginBorrowLimitModel;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each model on first use and keeps it. Every callback binds its request to the view's
 * lifecycle through bindLifecycle.
 */
public class LoanFragmentLPresenter extends BasePresenter implements LoanFragmentContract.Presenter {
    private MarginBorrowLimitModel borrowModel;
    private LoanDepthModel loanDepthModel;
    private LoanModel loanModel;
    private MarginAssetModel marginAssetModel;
    private LoanFragmentContract.LoanFragmentView view;

    public LoanFragmentLPresenter(LoanFragmentContract.LoanFragmentView loanFragmentView) {
        this.view = loanFragmentView;
    }

    @Override
    public void loan(boolean reserve, String amount, String coinSymbol, String coinPair) {
        HashMap hashMap = new HashMap();
        hashMap.put("amount", amount);
        hashMap.put("coin_symbol", coinSymbol);
        hashMap.put("pair", coinPair.replace("/", "_"));
        if (this.loanModel == null) {
            this.loanModel = new LoanModel();
        }
        this.loanModel.getData(hashMap, new IModel.ModelCallBack<LoanResultBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return LoanFragmentLPresenter.this.view.bindLifecycle();
            }

            @Override
            public void failed(Throwable throwable) {
                // A thrown failure is reported as a null result, so the view can tell it apart
                // from a server-side error.
                LoanFragmentLPresenter.this.view.disposeError(null);
            }

            @Override
            public void suc(LoanResultBean loanResultBean) {
                if (loanResultBean.getError() != null) {
                    LoanFragmentLPresenter.this.view.disposeError(loanResultBean);
                } else {
                    LoanFragmentLPresenter.this.view.disposeSuccess();
                }
            }
        });
    }

    @Override
    public void getAsset(Map<String, Object> map) {
        if (this.marginAssetModel == null) {
            this.marginAssetModel = new MarginAssetModel();
        }
        this.marginAssetModel.getData(map, new BasePresenter.PModeCallBack<MarginAssetBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return LoanFragmentLPresenter.this.view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                LoanFragmentLPresenter.this.view.getAssetFailed(error);
            }

            @Override
            public void dataSuc(MarginAssetBean marginAssetBean) {
                LoanFragmentLPresenter.this.view.getAssetSuc(marginAssetBean);
            }
        });
    }

    @Override
    public void getLimit(Map<String, Object> map) {
        if (this.borrowModel == null) {
            this.borrowModel = new MarginBorrowLimitModel();
        }
        // Always sends an empty parameter map, so the limits of all coins come back and the view
        // filters them by coin.
        this.borrowModel.getData(new HashMap(), new BasePresenter.PModeCallBack<LoanRatesAndLimitsBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return LoanFragmentLPresenter.this.view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                LoanFragmentLPresenter.this.view.getLimitFailed(error);
            }

            @Override
            public void dataSuc(LoanRatesAndLimitsBean loanRatesAndLimitsBean) {
                LoanFragmentLPresenter.this.view.getLimitSuc(loanRatesAndLimitsBean);
            }
        });
    }

    @Override
    public void getLoanList(Map<String, Object> map) {
        if (this.loanDepthModel == null) {
            this.loanDepthModel = new LoanDepthModel();
        }
        // The map is passed on unchanged; the view fills in coin_symbol and the pair with "_".
        this.loanDepthModel.getData(map, new BasePresenter.PModeCallBack<LoanDepthBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return LoanFragmentLPresenter.this.view.bindLifecycle();
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                LoanFragmentLPresenter.this.view.getLoanListFailed(error);
            }

            @Override
            public void dataSuc(LoanDepthBean loanDepthBean) {
                LoanFragmentLPresenter.this.view.getLoanListSuc(loanDepthBean);
            }
        });
    }
}
