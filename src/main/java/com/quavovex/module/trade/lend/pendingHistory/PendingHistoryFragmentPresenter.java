package com.quavovex.module.trade.lend.pendingHistory;

import com.quavovex.module.trade.bean.CancelOrderBean;
import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.module.trade.lend.LendCancelModel;
import com.quavovex.module.trade.lend.LendPendingModel;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes pending-list and cancel requests to their own models and sends the results back to the
 * view.
 */
public class PendingHistoryFragmentPresenter extends BasePresenter implements PendingHistoryContract.Presenter {

    private PendingHistoryContract.PendingHistoryFragmentView view;
    private LendPendingModel pendingModel;
    private LendCancelModel cancelModel;


    public PendingHistoryFragmentPresenter(PendingHistoryContract.PendingHistoryFragmentView view) {
        this.view = view;
    }

    @Override
    public void getLoanHistoryList(Map<String, Object> params, final int page) {
        // Each model is created lazily on first use and reused afterwards.
        if (pendingModel == null) {
            pendingModel = new LendPendingModel();
        }

        // A second map is built with page fixed at 1 and the caller's symbol, and is passed to the
        // model alongside the original parameters.
        Map<String, Object> newParams = new HashMap<>();
        newParams.put("page", 1);
        newParams.put("coin_symbol", params.get("coin_symbol"));
        newParams.put("size", 50);
        int [] idxArr = new int[]{0,1};
        newParams.put("status", idxArr);
        pendingModel.getData(params, newParams, new BasePresenter.PModeCallBack<RecordBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataSuc(RecordBean data) {
                // The page captured at call time is echoed back so the view can choose to clear or
                // append.
                view.getLoanHistoryListSuc(data, page);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getLoanHistoryListFailed(error);
            }
        });
    }

    @Override
    public void lendCancel(Map<String, Object> params) {
        if(cancelModel == null){
            cancelModel = new LendCancelModel();
        }
        // The params map only carries orderbook_id; any error from the call goes to
        // lendCancelFailed, which closes the dialog.
        cancelModel.getData(params, new PModeCallBack<CancelOrderBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataSuc(CancelOrderBean data) {
                view.lendCancelSuc(data);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.lendCancelFailed(error);
            }
        });
    }

}
