package com.quavovex.module.trade.loan.loanhistory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows closed loan orders in pages of 15, appending on load-more; pull-to-refresh is disabled, so
 * a pair change through setLoanPair is the only reset to page 1.
 */
public class LoanHistoryFragment extends RxBaseFragment implements LoanHistoryContract.LoanHistoryFragmentView {
    private XRecyclerView historyRecyclerView;
    private LoanHistoryAdapter loanHistoryAdapter;
    private View emptyView;
    private String mTokenPair;
    private int mPage = 1;
    public LoanHistoryFragmentLPresenter presenter = new LoanHistoryFragmentLPresenter(this);
    public List<LoanOrderListBean.ResultBean.ItemsBean> historyList = new ArrayList<>();
    private String mCoinSymbol;
    private boolean hideOtherPairHis;
    private boolean isCross;


    private void getDatas() {
        // Nothing is requested until a pair is set and the fragment is visible, so an early call
        // from initViews may be a no-op.
        if (!isVisible() || TextUtils.isEmpty(mTokenPair)) {
            return;
        }


        Map<String, Object> cmd = new HashMap<>();

        // Cross mode always filters by pair and adds the coin only when other pairs are hidden;
        // isolated mode filters by pair only when hiding others, else sends empty filters.
        if (isCross) {
            cmd.put("pair", mTokenPair.replace("/", "_"));
            if (hideOtherPairHis) {
                cmd.put("coin_symbol", mCoinSymbol);
            }
        } else {
            if (hideOtherPairHis) {
                cmd.put("pair", mTokenPair.replace("/", "_"));
            } else {
                cmd.put("coin_symbol", "");
                cmd.put("pair", "");
            }
        }
        cmd.put("page", mPage);
        cmd.put("size", 15);
        // Only statuses 3 to 6 are requested here.
        cmd.put("status", new int[]{3, 4, 5, 6});
        presenter.getLoanHistoryList(cmd, mPage);
    }

    public static LoanHistoryFragment getInstance(Context mContext) {
        return new LoanHistoryFragment();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loan_history;
    }

    @Override
    public void bindView() {
        super.bindView();
        emptyView = v(R.id.layout_empty);
        historyRecyclerView = (XRecyclerView) v(R.id.history_recycler_view);
        loanHistoryAdapter = new LoanHistoryAdapter(getContext(), historyList);
        historyRecyclerView.setLoadingMoreEnabled(true);
        historyRecyclerView.setPullRefreshEnabled(false);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRecyclerView.setAdapter(loanHistoryAdapter);
        historyRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and is not rolled back on failure, so a
                // failed page is skipped by the next load-more.
                mPage++;
                getDatas();
            }
        });
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getDatas();
    }



    @Override
    public void getLoanHistoryListFailed(BaseModelBean.Error error) {
        historyRecyclerView.loadMoreComplete();
    }

    @Override
    public void getLoanHistoryListSuc(LoanOrderListBean loanListBean, int page) {
        historyRecyclerView.loadMoreComplete();
        if (loanListBean != null && loanListBean.getResult() != null) {
            // Page 1 replaces the list; later pages append, and a null result leaves the list and
            // empty view untouched.
            if (page == 1) {
                historyList.clear();
            }
            if (loanListBean.getResult().getItems() != null) {
                historyList.addAll(loanListBean.getResult().getItems());
            }
            loanHistoryAdapter.notifyDataSetChanged();
            if (historyList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Resets to page 1 so the next successful response clears the old rows before adding new ones.
     */
    public void setLoanPair(String tokenPair, String coinSymbol, boolean hideOtherPairHis, boolean isCross) {
        this.mTokenPair = tokenPair;
        this.mCoinSymbol = coinSymbol;
        this.hideOtherPairHis = hideOtherPairHis;
        this.isCross = isCross;
        mPage = 1;
        getDatas();
    }
}
