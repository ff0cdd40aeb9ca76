package com.quavovex.module.trade.lend.pendingHistory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.CancelOrderBean;
import com.quavovex.module.trade.bean.RecordBean;
import com.quavovex.module.trade.lend.LendActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists pending lend orders and lets the user cancel one; it also updates the pending and payment
 * counts in the LendActivity title.
 */
public class PendingHistoryFragment extends RxBaseFragment implements PendingHistoryContract.PendingHistoryFragmentView {

    private int mPage = 1;
    private PendingHistoryAdapter loanHistoryAdapter;
    private XRecyclerView historyRecyclerView;
    private String mSymbol;
    private View emptyView;
    private ProgressDialog pProgressDialog;

    /**
     * The dialog cannot be dismissed by the user, so every cancel path must call
     * dismissProgressDialog.
     */
    private void showProgressDialog(){
        if (pProgressDialog == null) {
            pProgressDialog = new ProgressDialog(getContext());
            pProgressDialog.setCancel(false);
        }
        pProgressDialog.show();
    }

    private void dismissProgressDialog(){
        if (pProgressDialog != null){
            pProgressDialog.dismiss();
        }
    }

    public List<RecordBean.Items> historyList = new ArrayList<>();

    public PendingHistoryFragmentPresenter presenter = new PendingHistoryFragmentPresenter(this);

    private void getDatas() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        // An empty symbol is sent when other pairs are not hidden, so orders are not filtered by
        // coin.
        params.put("coin_symbol", SharedStatusUtils.isHideLendOtherPair() ? mSymbol : "");
        params.put("size", 50);
        int [] idxArr = new int[]{0,1};
        params.put("status", idxArr);
        presenter.getLoanHistoryList(params, mPage);
    }

    public static PendingHistoryFragment getInstance(Context context) {
        return new PendingHistoryFragment();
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
        loanHistoryAdapter = new PendingHistoryAdapter(getContext(), historyList);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRecyclerView.setAdapter(loanHistoryAdapter);
        loanHistoryAdapter.setOnCancelClickListener((item, position) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("orderbook_id", item.getId());

            // The dialog is shown before the request so a second tap cannot fire another cancel
            // while one is running.
            showProgressDialog();
            presenter.lendCancel(params);
        });
        historyRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is not rolled back on failure.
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
        historyRecyclerView.loadMoreComplete();
        // On failure both title counts are reset to 0; the cast assumes the host is a
        // LendActivity.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((LendActivity) activity).resetHistoryListTitle(0, 0);
        }
    }

    @Override
    public void getLoanHistoryListSuc(RecordBean loanBean, int page) {
        historyRecyclerView.loadMoreComplete();
        if (loanBean == null) {
            return;
        }
        // With no result the counts are still applied, but the rows are left untouched.
        if (loanBean.getResult() == null){
            renderHistoryListTitle(loanBean);
            return;
        }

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
        // The counts come from the bean itself, not from the size of the loaded list.
        renderHistoryListTitle(loanBean);

    }

    @Override
    public void lendCancelSuc(CancelOrderBean bean) {
        dismissProgressDialog();
        // After a successful cancel the activity refreshes every page, which in turn reloads this
        // list.
        if(getActivity() != null){
            ((LendActivity)getActivity()).refreshAllPageData();
        }
    }

    @Override
    public void lendCancelFailed(BaseModelBean.Error error) {
        dismissProgressDialog();
        // Shows the server's message for the failed cancel.
        toastShort(getContext(), error.getMsg());
    }

    /**
     * Switching symbol restarts at page 1, so the next result clears the old rows.
     */
    public void setCoinSymbol(String symbol) {
        this.mSymbol = symbol;
        mPage = 1;
        getDatas();
    }

    private void renderHistoryListTitle(RecordBean loanBean){
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((LendActivity) activity).resetHistoryListTitle(loanBean.getNumPending(), loanBean.getNumPayment());
        }
    }
}
