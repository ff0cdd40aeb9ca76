package com.quavovex.module.fund.believebill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.BillBean;
import com.quavovex.module.fund.bill.PopAdapter;
import com.quavovex.module.fund.bill.all.BillAllActivity;
import com.quavovex.module.fund.manager.MarginAssetsManager;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.BillTypeBean;
import com.quavovex.www.quavovex_library.manager.BillTypeManager;
import com.quavovex.www.quavovex_library.model.TokenBillItem;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils;
import com.quavovex.www.quavovex_library.widget.AppBar;
import com.frank.www.base_library.utils.CollectionUtils;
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

import kotlin.Unit;

/**
 * Bill list screen filtered by coin and bill type, loading pages of 20 items with pull-to-refresh
 * and load-more.
 */
public class BelieveBillActivity extends RxBaseActivity implements CommonConstract.View, View.OnClickListener {

    private BelieveBillAdapter adapter;
    /**
     * Guards against overlapping requests; reset in closeRequest on both success and failure.
     */
    private boolean isRequsting;
    private int page = 1;
    private boolean isRefresh = true;
    /**
     * 0 together with the "all" label means no coin filter; the first popup entry uses this value.
     */
    private int coin_id = 0;
    private String coinType = "-1";
    private int account_type = 1;
    private CommonPresenter presenter;

    private AppBar appBar;
    public LinearLayout ll_bill_left;
    public LinearLayout ll_bill_right;
    public TextView tv_bill_token;
    public TextView tv_bill_type;
    public XRecyclerView mRecyclerView;
    private List<BelieveBillBean> billCoinList;
    private Map<String, Object> condition;
    private PopupWindow coinWindow;
    private PopupWindow typeWindow;
    private PopAdapter<BelieveBillBean> coinPopAdapter;
    private PopAdapter mTypeAdapter;
    private int popTop;
    private int width;
    private String initselectOne;
    private TextView preCoinView;
    private TextView preTypeView;
    private List<TokenBillItem> mDatas = new ArrayList<>();
    public PopupWindowUtils utils = new PopupWindowUtils(mContext);
    public Gson gson = new Gson();

    private void initOptionsWindow() {
        coinPopAdapter = new PopAdapter<>(mContext);
        // Picking a coin restarts from page 1 and replaces the list instead of appending to it.
        coinPopAdapter.setOnItemClickListener((itemView, position) -> {
            coinWindow.dismiss();
            BelieveBillBean bean = (BelieveBillBean) itemView.getTag();
            tv_bill_token.setText(AliasManager.getAliasSymbol(bean.getCoin_symbol()));
            coin_id = bean.getCoin_id();
            TextView v = (TextView) ((LinearLayout) itemView).getChildAt(0);
            v.setTextColor(getResources().getColor(R.color.tc_theme));
            // Only one entry stays highlighted: the previous entry is returned to the secondary
            // color before the new one is remembered.
            if (preCoinView == null) {
                preCoinView = v;
            } else {
                preCoinView.setTextColor(getResources().getColor(R.color.tc_second));
                preCoinView = v;
            }

            page = 1;
            isRefresh = true;
            getBillDatas();
        });
        coinWindow = utils.initPopupWindow(R.layout.popup_rv, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideTouch(true).
                        setDismissListener(() -> {
                            tv_bill_token.setTextColor(getResources().getColor(R.color.tc_feature));
                            utils.setScreenAlpha(1f);
                        }).getPopupWindow();

        RecyclerView rv = (RecyclerView) utils.getWindowView().findViewById(R.id.popup_rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv.setAdapter(coinPopAdapter);


        mTypeAdapter = new PopAdapter<BillTypeBean>(mContext);
        mTypeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.ItemClickListener() {

            @Override
            public void onItemClickListener(View view, int position) {
                typeWindow.dismiss();
                BillTypeBean bean = (BillTypeBean) view.getTag();
                tv_bill_type.setText(bean.getValue());
                coinType = bean.getKey();
                TextView v = (TextView) ((LinearLayout) view).getChildAt(0);
                v.setTextColor(getResources().getColor(R.color.tc_theme));
                if (preTypeView == null) {
                    preTypeView = v;
                } else {
                    preTypeView.setTextColor(getResources().getColor(R.color.tc_second));
                    preTypeView = v;
                }

                page = 1;
                isRefresh = true;
                getBillDatas();
            }
        });

        // A second local PopupWindowUtils is used for the type window, so its getWindowView call
        // finds this window's RecyclerView, not the coin window's; the dimming in onClick uses the
        // field instance.
        PopupWindowUtils utils = new PopupWindowUtils(mContext);
        typeWindow = utils.initPopupWindow(R.layout.popup_rv, width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutSideTouch(true)
                .setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_bill_type.setTextColor(getResources().getColor(R.color.tc_feature));
                    }
                }).getPopupWindow();

        RecyclerView mRecyclerView = (RecyclerView) utils.getWindowView().findViewById(R.id.popup_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mTypeAdapter);
    }

    /**
     * Returns null because it serves as a Kotlin callback returning Unit; on failure the type list
     * is left unchanged.
     */
    private Unit reloadMarginTypeAdapter(Boolean isSuccess) {
        if (!isSuccess) return null;

        String top = BillTypeManager.Companion.getTYPE_MARGIN();
        List<BillTypeBean> list = BillTypeManager.Companion.getInstance().getListBean(top);
        mTypeAdapter.reloadAdapter(list, true);
        return null;
    }

    public static void start(Context context) {
        BillAllActivity.Companion.start(context, 2);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        this.appBar = (AppBar) v(R.id.appbar_believe_bill);
        this.ll_bill_left = (LinearLayout) v(R.id.ll_bill_left, this);
        this.ll_bill_right = (LinearLayout) v(R.id.ll_bill_right, this);
        this.tv_bill_token = (TextView) v(R.id.tv_bill_token);
        this.tv_bill_type = (TextView) v(R.id.tv_bill_type);
        this.mRecyclerView = (XRecyclerView) v(R.id.believe_bill_rv);

    }

    /**
     * Must run on every response so that both the refresh and load-more indicators stop and new
     * requests are accepted.
     */
    public void closeRequest() {
        isRequsting = false;
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    @Override
    public void failed(Map<String, Object> map, String url, Exception e, String msg, String... str) {
        closeRequest();
    }

    public void getBillDatas() {
        // A call made while another request is in flight is dropped, not queued, so a filter
        // change during a load can be lost until the next refresh.
        if (isRequsting) return;
        setCondition();
        isRequsting = true;
        presenter.request(condition, "transfer/bills");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_believe_bill;
    }


    @Override
    public void initData() {
        popTop = (int) mContext.getResources().getDimension(R.dimen.space_10dp);
        width = (int) mContext.getResources().getDimension(R.dimen.space_144dp);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new BelieveBillAdapter(mContext, R.layout.item_bill, mDatas);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setArrowImageView(R.drawable.vector_refresh_logo);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        presenter = new CommonPresenter(this);
        initselectOne = mContext.getResources().getString(R.string.pop_transfer_all);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_light_gray);
        appBar.setTitle(R.string.believe_account_bill);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        initOptionsWindow();

        BillTypeManager.Companion manager = BillTypeManager.Companion;
        // 初始化数据
        manager.getInstance().checkData(isSuccess -> reloadMarginTypes(isSuccess));


        // Builds the coin filter list: "all" with id 0 first, then both items of the first group,
        // then one non-USDT item from each later group.
        MarginAssetsManager.getInstance().requestAssets(this, bindLifecycle(), (list) -> {
            billCoinList = new ArrayList<>();
            BelieveBillBean bean = new BelieveBillBean();
            bean.setCoin_symbol(initselectOne);
            bean.setCoin_id(0);
            billCoinList.add(bean);
            // With no assets, the popup offers only the "all" entry.
            if (CollectionUtils.isEmpty(list)) {
                coinPopAdapter.reloadAdapter(billCoinList, true);
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                // Assumes the first group holds at least two items and later groups at least one;
                // fewer would throw an IndexOutOfBoundsException.
                if (i == 0) {
                    BelieveBillBean bean1 = new BelieveBillBean();
                    bean1.setCoin_symbol(list.get(i).getItems().get(0).getCoin_symbol());
                    bean1.setCoin_id(list.get(i).getItems().get(0).getCoin_id());
                    billCoinList.add(bean1);
                    bean = new BelieveBillBean();
                    bean.setCoin_symbol(list.get(i).getItems().get(1).getCoin_symbol());
                    bean.setCoin_id(list.get(i).getItems().get(1).getCoin_id());
                    billCoinList.add(bean);
                } else {
                    BelieveBillBean bean1 = new BelieveBillBean();
                    // When the first item of a group is USDT, the second is listed, so a group
                    // holding e.g. USDT and BTC gives BTC.
                    if (TextUtils.equals(list.get(i).getItems().get(0).getCoin_symbol(), "USDT")) {
                        bean1.setCoin_symbol(list.get(i).getItems().get(1).getCoin_symbol());
                        bean1.setCoin_id(list.get(i).getItems().get(1).getCoin_id());
                    } else {
                        bean1.setCoin_symbol(list.get(i).getItems().get(0).getCoin_symbol());
                        bean1.setCoin_id(list.get(i).getItems().get(0).getCoin_id());
                    }
                    billCoinList.add(bean1);
                }
            }
            coinPopAdapter.reloadAdapter(billCoinList, true);
        });

        tv_bill_token.setText(initselectOne);
        tv_bill_type.setText(initselectOne);
        // First load runs before the loading listener is attached, with page 1 and isRefresh true
        // from their initial values.
        getBillDatas();
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                getBillDatas();
            }

            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                getBillDatas();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bill_left) {
            // Negative y offset pulls the popup up by popTop (10dp) so it overlaps the bar
            // slightly.
            coinWindow.showAsDropDown(ll_bill_left, 0, -popTop);
            tv_bill_token.setTextColor(getResources().getColor(R.color.tc_theme));
            utils.setScreenAlpha(0.7f);
        } else if (id == R.id.ll_bill_right) {
            typeWindow.showAsDropDown(ll_bill_right, 0, -popTop);
            tv_bill_type.setTextColor(getResources().getColor(R.color.tc_theme));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Rebuilds the query from scratch each time so no stale keys remain; days 0 and size 20 are
     * fixed.
     */
    public void setCondition() {
        if (condition == null) {
            condition = new HashMap<>();
        } else {
            condition.clear();
        }
        condition.put("coin_id", coin_id);
        condition.put("type", coinType);
        condition.put("days", 0);
        condition.put("size", 20);
        condition.put("page", page);
        condition.put("account_type", account_type);

    }

    @Override
    public void suc(Map<String, Object> map, String url, String result, String... str) {
        closeRequest();
        // Page advances only after a successful bills response, so a failed load-more retries the
        // same page.
        if ("transfer/bills".equals(url)) {
            page++;
            BillBean billBean = gson.fromJson(result, BillBean.class);
            // A refresh replaces the list; a load-more appends to it.
            if (isRefresh) {
                mDatas.clear();
            }
            // Expects at least one result entry with a non-null items list; otherwise this throws.
            List<TokenBillItem> items = billBean.getResult().get(0).getResult().getItems();
            mDatas.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Public Unit-returning wrapper so the Kotlin callback in initViews can call it.
     */
    public Unit reloadMarginTypes(Boolean isSuccess) {
        reloadMarginTypeAdapter(isSuccess);
        return null;
    }
}
