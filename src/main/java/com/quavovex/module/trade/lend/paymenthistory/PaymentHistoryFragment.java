package com.quavovex.module.trade.lend.paymenthistory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.RecordBean;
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
 * Lists repayment records for one symbol, paged 50 at a time with load-more only.
 */
public class PaymentHistoryFragment extends RxBaseFragment implements PaymentHistoryContract.PaymentHistoryFragmentView {

    private int mPage = 1;
    private PaymentHistoryAdapter loanHistoryAdapter;
    private XRecyclerView historyRecyclerView;
    private String mSymbol;
    private View emptyView;

    /**
     * This list is shared with the adapter; it is mutated here and then followed by
     * notifyDataSetChanged.
     */
    public List<RecordBean.Items> historyList = new ArrayList<>();

    public PaymentHistoryFragmentPresenter presenter = new PaymentHistoryFragmentPresenter(this);

    private void getDatas() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        // An empty symbol is sent when other pairs are not hidden, so records are not filtered by
        // coin.
        params.put("coin_symbol", SharedStatusUtils.isHideLendOtherPair() ? mSymbol : "");
        params.put("size", 50);
        int [] idxArr = new int[]{0,1};
        params.put("status", idxArr);
        presenter.getLoanHistoryList(params, mPage);
    }

    public static PaymentHistoryFragment getInstance(Context context) {
        return new PaymentHistoryFragment();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();

        emptyView = v(R.id.layout_empty);
        historyRecyclerView = (XRecyclerView) v(R.id.history_recycler_view);
        loanHistoryAdapter = new PaymentHistoryAdapter(getContext(), historyList);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRecyclerView.setAdapter(loanHistoryAdapter);
        historyRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Pull-to-refresh does nothing; reloading happens only through setCoinSymbol.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is not rolled back if the request
                // fails.
                mPage++;
                getDatas();
            }
        });
    }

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

    @Override
    public void initData() {
    }

    @Override
    public void getLoanHistoryListFailed(BaseModelBean.Error error) {
        // Ends the load-more spinner even on failure so the list can request again.
        historyRecyclerView.loadMoreComplete();
    }

    @Override
    public void getLoanHistoryListSuc(RecordBean loanBean, int page) {
        historyRecyclerView.loadMoreComplete();
        if (loanBean != null && loanBean.getResult() != null) {
            // Page 1 replaces the list, and later pages append to it.
            if (page == 1) {
                historyList.clear();
            }
            if (loanBean.getResult().getItems() != null) {
                historyList.addAll(loanBean.getResult().getItems());
            }
            loanHistoryAdapter.notifyDataSetChanged();
            // empty
            if (historyList.isEmpty()){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switching symbol restarts at page 1, so the next result clears the old rows.
     */
    public void setCoinSymbol(String symbol) {
        this.mSymbol = symbol;
        mPage = 1;
        getDatas();
    }
}
