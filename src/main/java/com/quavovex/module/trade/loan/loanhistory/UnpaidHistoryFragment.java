package com.quavovex.module.trade.loan.loanhistory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.LoanOrderListBean;
import com.quavovex.module.trade.loan.orderchild.RefundPop;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of unpaid loan orders for a pair; rows are fetched 15 per page and appended as the
 * list scrolls.
 */
public class UnpaidHistoryFragment extends RxBaseFragment implements UnpaidHistoryContract.UnpaidHistoryFragmentView {
    private String mTokenPair;
    private String mCoinSymbol;
    private int mPage = 1;
    private View emptyView;
    public List<LoanOrderListBean.ResultBean.ItemsBean> historyList = new ArrayList();
    private XRecyclerView historyRecyclerView;
    private UnpaidHistoryAdapter unpaidHistoryAdapter;
    public UnpaidHistoryFragmentLPresenter presenter=new UnpaidHistoryFragmentLPresenter(this);
    private RefundPop refundPop;
    private boolean isCross;
    private boolean hideOtherPairHis;

    /**
     * Sends no request while the fragment is hidden or no pair has been set, so setLoanPair and
     * initViews can call this freely before the view is ready.
     */
    private void getDatas() {
        if (!this.isVisible()) {
            return;
        }
        if (TextUtils.isEmpty(mTokenPair)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Cross mode always filters by pair and narrows to one coin only when other pairs are
        // hidden; otherwise the pair filter is applied only when hiding, and blank filters ask for
        // all pairs. The pair goes as "BTC/USDT" -> "BTC_USDT".
        if (isCross) {
            map.put("pair", mTokenPair.replace("/", "_"));
            if (hideOtherPairHis) {
                map.put("coin_symbol", mCoinSymbol);
            }
        } else {
            if (hideOtherPairHis) {
                map.put("pair", mTokenPair.replace("/", "_"));
            } else {
                map.put("coin_symbol", "");
                map.put("pair", "");
            }
        }
        map.put("page", mPage);
        map.put("size", 15);
        // Status codes 1 and 2 are sent together in one request.
        map.put("status", new int[]{1, 2});
        // The page number travels with the request so the reply knows whether to replace or
        // append.
        presenter.getUnpaidHistoryList(map, mPage);
    }


    public static UnpaidHistoryFragment getInstance(Context context) {
        UnpaidHistoryFragment holdAssetsFragment = new UnpaidHistoryFragment();
        return holdAssetsFragment;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        emptyView = v(R.id.layout_empty);
        historyRecyclerView = (XRecyclerView) v(R.id.history_recycler_view);
        unpaidHistoryAdapter = new UnpaidHistoryAdapter(getContext(), historyList);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only load-more is enabled; a fresh first page comes from setLoanPair or a successful
        // refund.
        historyRecyclerView.setPullRefreshEnabled(false);
        historyRecyclerView.setLoadingMoreEnabled(true);
        historyRecyclerView.setAdapter(unpaidHistoryAdapter);
        unpaidHistoryAdapter.setOnItemClickListener(new UnpaidHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LoanOrderListBean.ResultBean.ItemsBean itemsBean) {
                initRefundPop(itemsBean);
                refundPop.show(mActivity.getWindow().getDecorView());
            }
        });
        historyRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is not rolled back on failure, so a
                // failed load skips that page next time.
                mPage++;
                getDatas();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loan_history;
    }

    @Override
    public void getUnpaidHistoryListFailed(BaseModelBean.Error e) {
        historyRecyclerView.loadMoreComplete();
    }

    @Override
    public void getUnpaidHistoryListSuc(LoanOrderListBean loanOrderListBean, int page) {
        // Loading must be ended even on a null reply, or the list stays stuck in the loading
        // state.
        historyRecyclerView.loadMoreComplete();
        if (null == loanOrderListBean|| null == loanOrderListBean.getResult()) {
            return;
        }
        // Page 1 replaces the list; later pages append, so a reset to page 1 also drops stale
        // rows.
        if (page == 1) {
            historyList.clear();
        }
        if (null != loanOrderListBean.getResult().getItems())
            historyList.addAll(loanOrderListBean.getResult().getItems());
        unpaidHistoryAdapter.notifyDataSetChanged();
        if (historyList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * One popup is reused; after the first item only its coin, total and id are swapped, and the
     * pair it was built with is kept.
     */
    public void initRefundPop(LoanOrderListBean.ResultBean.ItemsBean itemsBean) {
        if (null == refundPop) {
            // The amount shown for repayment is principal plus interest.
            refundPop = new RefundPop(mActivity, mTokenPair, itemsBean.getCoin_symbol(), itemsBean.getId(),itemsBean.getAmount()+itemsBean.getInterest());
            refundPop.setRefundSucCallBack(new RefundPop.RefundSucCallBack() {
                @Override
                public void refundSuc() {
                    // After a refund the list reloads from page 1 so repaid orders drop out.
                    mPage = 1;
                    getDatas();
                }
            });
        } else {
            refundPop.setData(itemsBean.getCoin_symbol(),itemsBean.getAmount()+itemsBean.getInterest(),itemsBean.getId());
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getDatas();
    }

    /**
     * Changing the pair or filters restarts paging at page 1 before fetching.
     */
    public void setLoanPair(String tokenPair, String mCoinSymbol, boolean hideOtherPairHis, boolean isCross) {
        this.mTokenPair = tokenPair;
        this.mCoinSymbol = mCoinSymbol;
        this.hideOtherPairHis = hideOtherPairHis;
        this.isCross = isCross;
        mPage=1;
        getDatas();
    }
}
