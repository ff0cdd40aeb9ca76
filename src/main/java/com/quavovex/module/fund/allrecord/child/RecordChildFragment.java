package com.quavovex.module.fund.allrecord.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.MapBean;
import com.quavovex.module.fund.bean.ROWCoinInBen;
import com.quavovex.module.fund.bean.ROWCoinOutBean;
import com.quavovex.module.fund.bean.RowRecordAdapterBean;
import com.quavovex.module.fund.rwdetail.RWDetailsActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of one record type: 0 is deposits and any other value is withdrawals. Pages are
 * requested 20 at a time starting from page 1.
 */
public class RecordChildFragment extends RxBaseFragment implements RecordChildContract.View {

    private static final String KEY_TYPE = "type";
    private static final String KEY_COIN = "coin";
    public XRecyclerView allRecordRv;
    public QuavovexRelativeLayout allRecordLoadingLayout;
    private RecordChildAdapter adapter;
    /**
     * Page to request next. It goes up only after a page with items arrives, and a refresh resets
     * it to 1.
     */
    private int page = 1;
    /**
     * This flag blocks overlapping refresh and load-more calls. It is cleared only in
     * closeRequest, which runs on both success and failure.
     */
    private boolean isRequesting;
    private RecordChildContract.Presenter presenter;
    private int type;
    private List<RowRecordAdapterBean> mDatas = new ArrayList<>();
    private LinearLayoutManager manager;
    private Map<String, String> coinMap;

    public static RecordChildFragment newInstance(int type, String coinMap) {
        RecordChildFragment fragment = new RecordChildFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_TYPE, type);
        // The key "json" holds the coin-to-required-confirmations map, not a coin name.
        b.putString("json", coinMap);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        allRecordRv = (XRecyclerView) v(R.id.all_record_rv);
        allRecordLoadingLayout = (QuavovexRelativeLayout) v(R.id.all_record_loading_layout);
    }

    @Override
    public void faild(Exception e, String msg) {
        allRecordLoadingLayout.change(LayoutType.ERROR);
        closeRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_record_child;
    }

    @Override
    public void initData() {
        Bundle b = getArguments();
        type = b.getInt(KEY_TYPE);
        presenter = new RecordChildPresenter(this, type);
        manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        adapter = new RecordChildAdapter(mActivity, R.layout.item_row_record, mDatas);
        String json = b.getString("json");
        // With a null or empty json no map is set, so confirmation progress stays hidden.
        if (json != null && json.length() > 0) {
            MapBean mapBean = GsonUtils.getGson().fromJson(json, MapBean.class);
            coinMap = mapBean.getMap();
            adapter.setCoinMap(coinMap);
        }
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        allRecordLoadingLayout.change(LayoutType.LOADING);
        allRecordRv.setLayoutManager(manager);
        allRecordRv.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        allRecordRv.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        allRecordRv.setArrowImageView(R.drawable.vector_refresh_logo);
        allRecordRv.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        allRecordRv.setLimitNumberToCallLoadMore(2);
        allRecordRv.setAdapter(adapter);
        initListerner();
        // The first page loads as soon as the views are ready. Until it returns, the layout shows
        // LOADING.
        getRecord();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                RowRecordAdapterBean b = (RowRecordAdapterBean) view.getTag();
                RWDetailsActivity.Companion.start(mActivity, b.getCoin(), b.getId(), b.getType(), "");

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }

    private void initListerner() {
        allRecordRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isRequesting) {
                    return;
                }
                // A refresh restarts from page 1, so the success path clears the old rows before
                // adding new ones.
                page = 1;
                getRecord();
            }

            @Override
            public void onLoadMore() {
                if (isRequesting) {
                    return;
                }
                getRecord();
            }
        });
    }

    @Override
    public void suc(JsonObject jsonObject) {
        // The response can arrive after the view is gone. In that case it is dropped, and
        // isRequesting stays set.
        if (allRecordLoadingLayout == null) {
            //已被销毁
            return;
        }
        List<RowRecordAdapterBean> temp = new ArrayList<>();
        if (type == 0) {
            ROWCoinInBen recordBen = GsonUtils.getGson().fromJson(jsonObject.toString(), ROWCoinInBen.class);
            // An empty first page shows the ERROR layout as the empty state. An empty later page
            // only adds nothing but still increments page.
            if (recordBen.getResult().get(0).getResult().getItems().size() == 0 && recordBen.getResult().get(0).getResult().getPage() == 1) {
                allRecordLoadingLayout.change(LayoutType.ERROR);
            } else {
                allRecordLoadingLayout.change(LayoutType.NOR);
                for (ROWCoinInBen.ResultBeanX.ResultBean.ItemsBean bean : recordBen.getResult().get(0).getResult().getItems()) {
                    RowRecordAdapterBean b = new RowRecordAdapterBean();
                    b.setType(0);
                    b.setId(bean.getId());
                    // For deposits the "to" address is shown. Deposits carry no real amount.
                    b.setAddress(bean.getTo());
                    b.setAmount(bean.getAmount());
                    b.setCreatedAt(bean.getCreatedAt());
                    b.setStatus(bean.getStatus());
                    b.setCoin(bean.getCoin_symbol());
                    // Only deposits carry a confirmation count.
                    b.setConfirmCount(bean.getConfirmCount());
                    temp.add(b);
                }
                if (page == 1) {
                    adapter.getDatas().clear();
                }
                adapter.getDatas().addAll(temp);
                page++;
            }
        } else {
            ROWCoinOutBean recordBean = GsonUtils.getGson().fromJson(jsonObject.toString(), ROWCoinOutBean.class);
            if (recordBean.getResult().get(0).getResult().getItems().size() == 0 && recordBean.getResult().get(0).getResult().getPage() == 1) {
                allRecordLoadingLayout.change(LayoutType.ERROR);
            } else {
                allRecordLoadingLayout.change(LayoutType.NOR);
                for (ROWCoinOutBean.ResultBeanX.ResultBean.ItemsBean bean : recordBean.getResult().get(0).getResult().getItems()) {
                    RowRecordAdapterBean b = new RowRecordAdapterBean();
                    b.setType(1);
                    b.setId(bean.getId());
                    b.setAddress(bean.getTo_address());
                    b.setAmount(bean.getAmount());
                    b.setAmountReal(bean.getAmount_real());
                    b.setCreatedAt(bean.getCreatedAt());
                    b.setStatus(bean.getStatus());
                    b.setCoin(bean.getCoin_symbol());
                    temp.add(b);
                }
                if (page == 1) {
                    adapter.getDatas().clear();
                }
                adapter.getDatas().addAll(temp);
                page++;
            }
        }
        adapter.notifyDataSetChanged();
        closeRequest();
    }

    private void getRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", 20);
        params.put("filter_type", type);
        params.put("search", "");
        // The flag is set before the call, so a second trigger while this one is in flight is
        // ignored.
        isRequesting = true;
        presenter.transfer(params);
    }

    /**
     * Both indicators are reset, because one method serves refresh and load-more alike.
     */
    private void closeRequest() {
        isRequesting = false;
        allRecordRv.refreshComplete();
        allRecordRv.loadMoreComplete();
    }
}
