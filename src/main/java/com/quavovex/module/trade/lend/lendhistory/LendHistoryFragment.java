package com.quavovex.module.trade.lend.lendhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.module.trade.lend.LendActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lend history list with load-more paging; the coin filter is set from outside through
 * setCoinSymbol.
 */
public class LendHistoryFragment extends RxBaseFragment implements LendHistoryContract.LendHistoryFragmentView {

    private XRecyclerView historyRecyclerView;
    private View emptyView;
    private String mSymbol;
    private int mPage = 1;
    private LendHistoryAdapter loanHistoryAdapter;

    public static LendHistoryFragment getInstance(Context ctx) {
        LendHistoryFragment fragment = new LendHistoryFragment();
        return fragment;
    }

    public LendHistoryFragmentPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loan_history;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    /**
     * The presenter is created in the constructor, so it exists before any lifecycle callback.
     */
    public LendHistoryFragment() {
        presenter = new LendHistoryFragmentPresenter(this);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    public List<RecordBean.Items> historyList = new ArrayList<>();

    @Override
    public void bindView() {
        super.bindView();
        emptyView = v(R.id.layout_empty);
        historyRecyclerView = (XRecyclerView) v(R.id.history_recycler_view);
        loanHistoryAdapter = new LendHistoryAdapter(getContext(), historyList);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRecyclerView.setAdapter(loanHistoryAdapter);

        historyRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page counter advances before the request, and a failed request does not roll
                // it back.
                mPage++;
                getDatas();
            }
        });

    }

    @Override
    public void initData() {

    }


    @Override
    public void getLoanHistoryListFailed(BaseModelBean.Error errorBean) {
        // loadMoreComplete is called on both outcomes so the footer never stays in the loading
        // state.
        historyRecyclerView.loadMoreComplete();
        if (getActivity() != null)
            ((LendActivity) getActivity()).closeRequestStatus();
    }

    @Override
    public void getLoanHistoryListSuc(RecordBean recordBean, int page) {
        historyRecyclerView.loadMoreComplete();
        // A null body or null result leaves the list and empty view unchanged.
        if (recordBean == null || recordBean.getResult() == null)
            return;
        // Page 1 means a new query, so earlier rows are dropped before appending.
        if (page == 1)
            historyList.clear();
        if (recordBean.getResult().getItems() != null)
            historyList.addAll(recordBean.getResult().getItems());
        loanHistoryAdapter.notifyDataSetChanged();
        if (historyList.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        if (getActivity() != null)
            ((LendActivity) getActivity()).closeRequestStatus();
    }

    /**
     * Changing the coin restarts paging from page 1.
     */
    public void setCoinSymbol(String coinSymbol) {
        mSymbol = coinSymbol;
        mPage = 1;
        getDatas();
    }

    private void getDatas() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        // The symbol filter is sent only when the hide-other-pairs setting is on; otherwise an
        // empty symbol is sent.
        params.put("coin_symbol", SharedStatusUtils.isHideLendOtherPair() ? mSymbol : "");
        params.put("size", 50);
        params.put("status", 2);
        presenter.getLoanHistoryList(params, mPage);
    }
}
