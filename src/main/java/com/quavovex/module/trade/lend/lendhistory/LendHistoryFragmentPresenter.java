package com.quavovex.module.trade.lend.lendhistory;

import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.module.trade.lend.LendHistoryModel;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter that loads lend history through LendHistoryModel and passes the page number back to
 * the view.
 */
public class LendHistoryFragmentPresenter extends BasePresenter implements LendHistoryContract.Presenter {
    private LendHistoryContract.LendHistoryFragmentView view;

    public LendHistoryFragmentPresenter(LendHistoryContract.LendHistoryFragmentView view) {
        this.view = view;
    }

    private LendHistoryModel historyModel;

    @Override
    public void getLoanHistoryList(Map<String, Object> params, int page) {
        if (historyModel == null)
            historyModel = new LendHistoryModel();
        // params1 and params2 are built the same way: always page 1, size 50, status 0 and 1, with
        // the caller's coin symbol; only params carries the caller's page.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("page", 1);
        params1.put("coin_symbol", params.get("coin_symbol"));
        params1.put("size", 50);
        params1.put("status", new int[]{0,1});

        Map<String, Object> params2 = new HashMap<>();
        params2.put("page", 1);
        params2.put("coin_symbol", params.get("coin_symbol"));
        params2.put("size", 50);
        params2.put("status", new int[]{0,1});
        historyModel.getData(params, params1, params2, new PModeCallBack<RecordBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public void dataSuc(RecordBean result) {
                // page is captured from the call, so each response is matched to the page that was
                // requested.
                view.getLoanHistoryListSuc(result, page);
            }

            @Override
            public void dataFailed(BaseModelBean.Error error) {
                view.getLoanHistoryListFailed(error);
            }
        });
    }


}
