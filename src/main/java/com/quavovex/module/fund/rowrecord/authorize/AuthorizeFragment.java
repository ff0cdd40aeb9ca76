package com.quavovex.module.fund.rowrecord.authorize;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.inter.ITitleName;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.model.PendBean;
import com.quavovex.www.quavovex_library.model.PendCancleBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.observer.observer.base.Observer;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.widget.BaseRecyclerViewAdapter;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the current pending orders for one coin and lets each be cancelled; both the list load and
 * the cancel go through one CommonPresenter, and suc tells them apart by URL.
 */
public class AuthorizeFragment extends RxBaseFragment implements CommonConstract.View, Observer, View.OnClickListener, ITitleName {

    private static final String KEY_COIN_SYMBle = "COIN_SYMBle";

    public XRecyclerView rowRecordRv;
    public RowAuthorizeAdapter adapter;
    private Context mContext;
    private CommonPresenter presenter;
    private Gson gson;
    private int pageNo = 1;
    public QuavovexRelativeLayout rowRecordLayout;
    private List<PendBean.ResultBeanX.ResultBean.ItemsBean> pendingList = new ArrayList<>();
    public String coinSymbol = "";
    public TextView tvHistory;

    /**
     * The coin symbol travels in the arguments bundle and is read back in initData.
     */
    public static AuthorizeFragment start(String coinSymbol) {
        AuthorizeFragment authorizeFragment = new AuthorizeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AuthorizeFragment.KEY_COIN_SYMBle, coinSymbol);
        authorizeFragment.setArguments(bundle);
        return authorizeFragment;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }


    @Override
    public void bindView() {
        super.bindView();
        rowRecordLayout = v(R.id.row_record_authorize);
        tvHistory = v(R.id.tv_history);
        rowRecordRv = v(R.id.row_authroize_rv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_authorize;
    }

    @Override
    public void initViews(Bundle paramBundle) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("x");
        }

        // The adapter shares pendingList by reference, so suc refills that same list in place
        // instead of replacing it.
        adapter = new RowAuthorizeAdapter(mContext, pendingList);
        rowRecordRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rowRecordRv.setRefreshProgressStyle(22);
        rowRecordRv.setLoadingMoreProgressStyle(22);
        rowRecordRv.setArrowImageView(R.drawable.vector_refresh_logo);
        rowRecordRv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more is disabled, so onLoadMore is not expected to fire; the request below always
        // asks for page 1 with size 100 whatever pageNo holds.
        rowRecordRv.setLoadingMoreEnabled(false);
        rowRecordRv.setLimitNumberToCallLoadMore(2);
        rowRecordRv.setAdapter(adapter);

        initListener();

    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (view.getId() == R.id.tv_cancel_done) {
                    // The click position comes from the tag set at bind time, which indexes
                    // pendingList because the adapter holds the same list.
                    cancelTrade(pendingList.get(position).getId());
                }
            }
        });

        rowRecordRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadData();
            }
        });

        tvHistory.setOnClickListener(view -> {
            // The trailing "/" leaves the currency part of the pair empty, so the history screen
            // gets a coin-only filter.
            QuavovexRouter.getQuavovexTradeService().goPendindHistoryActivity(mContext, coinSymbol + "/");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


    }


    /**
     * After a cancel response, suc reloads the whole list instead of removing the row locally.
     */
    public void cancelTrade(String ordersId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orders_id", ordersId);
        presenter.request(params, "orderpending/cancelTrade");
    }

    @Override
    public void initData() {
        // The context is taken from the activity here; it is used later in initViews, which
        // therefore depends on this having run first.
        mContext = getActivity();
        coinSymbol = getArguments().getString(KEY_COIN_SYMBle);
        presenter = new CommonPresenter(this);
        gson = new Gson();
    }

    @Override
    public void loadData() {
        // The layout switches to loading on every request; only a list response moves it to empty
        // or normal, so a failed request leaves it in loading.
        rowRecordLayout.change(LayoutType.LOADING);
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("size", 100);
        // An empty currency_symbol asks for orders in every quote currency of this coin.
        params.put("account_type", 0);
        params.put("coin_symbol", coinSymbol);
        params.put("currency_symbol", "");
        presenter.request(params, "orderpending/orderPendingList");
    }

    @Override
    public void subResult(Object obj) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void suc(Map<String, Object> params, String url, String result, String... more) {
        if ("orderpending/orderPendingList".equals(url)) {
            rowRecordRv.refreshComplete();
            // Only the first result group is read; an empty result array would throw here.
            PendBean pendBean = gson.fromJson(result.toString(), PendBean.class);

            PendBean.ResultBeanX.ResultBean resultBeanX = pendBean.getResult().get(0).getResult();

            // Empty state is shown only for the first page; pageNo is reset to 1 on refresh and in
            // onResume.
            if (pageNo == 1 && resultBeanX.getItems().size() == 0) {
                rowRecordLayout.change(LayoutType.EMPTY);
            } else {
                rowRecordLayout.change(LayoutType.NOR);
            }

            // The list is replaced wholesale rather than appended, matching the fixed page 1
            // request.
            pendingList.clear();
            pendingList.addAll(resultBeanX.getItems());
            adapter.notifyDataSetChanged();
        } else if ("orderpending/cancelTrade".equals(url)) {
            PendCancleBean pendCancleBean = gson.fromJson(result.toString(), PendCancleBean.class);
            loadData();
        }
    }

    @Override
    public void failed(Map<String, Object> params, String url, Exception e, String errorCode, String... more) {
    }

    /**
     * Reloads on every resume so orders placed or filled elsewhere show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        loadData();
    }

    @Override
    public String getTitleName() {
        return BaseApplication.getContext().getString(R.string.trans_current_pending);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
