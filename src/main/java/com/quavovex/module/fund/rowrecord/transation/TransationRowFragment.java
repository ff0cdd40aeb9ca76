package com.quavovex.module.fund.rowrecord.transation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.inter.ITitleName;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.OrderHistoryListBean;
import com.quavovex.www.quavovex_library.model.PendCancleBean;
import com.quavovex.www.quavovex_library.mvp.history.OrderHistoryContract;
import com.quavovex.www.quavovex_library.mvp.history.OrderHistoryPresenter;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.frank.www.base_library.application.BaseApplication;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of trade history for one coin, with pull-to-refresh and load-more backed by
 * OrderHistoryPresenter.
 */
public class TransationRowFragment extends RxBaseFragment implements OrderHistoryContract.View, ITitleName {
    private static final String KEY_SYMBLE = "SYMBLE";

    public List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> mdatas;
    public XRecyclerView rowRecordRv;
    public RowTransationAdapter adapter;
    public int pageNo = 1;
    public List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> adapterDatas;
    public OrderHistoryPresenter presenter;
    public String coinSymbol = "";
    public QuavovexRelativeLayout quavovexLinerlayout;
    /**
     * When flag is true, the next loadData call is skipped once and flag is reset.
     */
    private boolean flag = false;
    /**
     * Set while a page request is in flight, so refresh and load-more gestures are ignored until
     * closeRequestStatus runs.
     */
    private boolean isRequesting;
    private Context mContext;

    /**
     * Ends both the refresh and the load-more spinners, because either gesture may have started
     * the request.
     */
    private void closeRequestStatus() {
        isRequesting = false;
        if (rowRecordRv == null) {
            return;
        }
        rowRecordRv.refreshComplete();
        rowRecordRv.loadMoreComplete();
    }

    private void initListener() {
        rowRecordRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isRequesting) {
                    return;
                }
                // A refresh starts again from page 1 and drops the rows collected so far, so the
                // old and new pages are not merged.
                pageNo = 1;
                mdatas.clear();
                loadData();
            }

            @Override
            public void onLoadMore() {
                if (isRequesting) {
                    return;
                }
                loadData();
            }
        });
    }

    public static TransationRowFragment newInstance(String coinSymbol){
        TransationRowFragment fragment = new TransationRowFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SYMBLE, coinSymbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return super.bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        quavovexLinerlayout = (QuavovexRelativeLayout) v(R.id.row_record_transation);
        rowRecordRv = (XRecyclerView) v(R.id.row_transation_rv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_row_transation;
    }

    @Override
    public String getTitleName() {
        return BaseApplication.getContext().getString(R.string.nav_title_order_history_list);
    }

    @Override
    public void initData() {
        mContext = getActivity();
        mdatas = new ArrayList<>();
        adapterDatas = new ArrayList<>();
        // This expects the fragment to be created through newInstance; without arguments,
        // getArguments returns null and this line throws.
        coinSymbol = getArguments().getString(KEY_SYMBLE);
        presenter = new OrderHistoryPresenter(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        adapter = new RowTransationAdapter(mContext, adapterDatas);
        RecyclerView.LayoutManager linearLayout = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rowRecordRv.setLayoutManager(linearLayout);
        rowRecordRv.setRefreshProgressStyle(22);
        rowRecordRv.setLoadingMoreProgressStyle(22);
        rowRecordRv.setArrowImageView(R.drawable.vector_refresh_logo);
        rowRecordRv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more stays off until the first response shows there are more rows than have been
        // loaded.
        rowRecordRv.setLoadingMoreEnabled(false);
        rowRecordRv.setLimitNumberToCallLoadMore(2);
        rowRecordRv.setAdapter(adapter);
        initListener();
        swipflush();
    }

    @Override
    public void loadData() {
        if (flag) {
            flag = false;
            return;
        }
        quavovexLinerlayout.change(LayoutType.LOADING);
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNo);
        params.put("size", 20);
        // Empty order_side and currency_symbol values send no side or quote-currency filter; only
        // coin_symbol narrows the results.
        params.put("account_type", "0");
        params.put("order_side", "");
        params.put("coin_symbol", coinSymbol);
        params.put("currency_symbol", "");
        // isRequesting is set only here and cleared only by a successful response, because
        // orderPendFaild does nothing, so after a failure every later gesture is ignored.
        isRequesting = true;
        presenter.orderPend(params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) return;
        if (mdatas != null) {
            mdatas.clear();
        }
    }

    @Override
    public void orderPendFaild(Exception ex, String msg) {

    }

    @Override
    public void orderPendSuc(OrderHistoryListBean orderPendingListBean) {
        closeRequestStatus();
        // Only the first result entry is read; a response with an empty result list would throw
        // here.
        OrderHistoryListBean.ResultBeanX.ResultBean model = orderPendingListBean.getResult().get(0).getResult();
        List<OrderHistoryListBean.ResultBeanX.ResultBean.ItemsBean> datas = model.getItems();
        if (datas.size() > 0) {
            // New items are appended to mdatas, and the adapter's list is rebuilt from it, so the
            // adapter only ever shows accumulated pages.
            mdatas.addAll(datas);
            adapterDatas.clear();
            adapterDatas.addAll(mdatas);
            adapter.notifyDataSetChanged();
            quavovexLinerlayout.change(LayoutType.NOR);
            if (rowRecordRv.getVisibility() == View.GONE) {
                quavovexLinerlayout.change(LayoutType.EMPTY);
            }
            // pageNo advances only when a page returned items, so an empty page is asked for again
            // on the next load.
            pageNo++;
        } else {
            if (orderPendingListBean.getResult().get(0).getResult().getPage() == 1) {
                quavovexLinerlayout.change(LayoutType.EMPTY);
            }
        }
        // Load-more is turned off once the shown rows match the server count. For example, a count
        // of 45 stops it after three pages of 20, 20 and 5.
        if (orderPendingListBean.getResult().get(0).getResult().getCount() == adapterDatas.size()) {
            rowRecordRv.setLoadingMoreEnabled(false);
        } else {
            rowRecordRv.setLoadingMoreEnabled(true);
        }
    }

    @Override
    public void cancelTradeSuc(PendCancleBean cancleModel) {
    }

    @Override
    public void cancelTradeFaild(Exception ex, String msg) {
    }

    @Override
    public void initToolbar() {
    }

    public void swipflush() {
        pageNo = 1;
        mdatas.clear();
        loadData();
    }
}
