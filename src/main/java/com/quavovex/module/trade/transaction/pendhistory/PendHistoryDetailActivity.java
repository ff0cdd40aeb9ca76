package com.quavovex.module.trade.transaction.pendhistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.PendHistoryBean;
import com.quavovex.module.trade.bean.PendHistoryDetailBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Shows the summary of one pending order passed in the intent and a refreshable list of its fills
 * fetched from "orderpending/orderDetail".
 */
public class PendHistoryDetailActivity extends RxBaseActivity implements CommonConstract.View {
    public TextView navTitle;
    public ImageView navBack;
    public ImageView imgIcoin;
    public TextView pendingDetailPair;
    public TextView pendingDetailTime;
    public TextView pendingDetailTypeTv;
    public TextView pendDetailPercentTv;
    public TextView pendDetailDealAccountLabelTv;
    public TextView pendDetailDealAccountTv;
    public TextView pendingHistoryDealPriceLabelTv;
    public TextView pendingHistoryDealPriceTv;
    public TextView pendingHistoryDealMoneyLabelTv;
    public TextView pendingHistoryDealMoneyTv;
    public TextView pendHistoryAmountLabelTv;
    public TextView pendHistoryAmountTv;
    public TextView pendHistoryPriceLabelTv;
    public TextView pendHistoryPriceTv;
    public TextView pendingHistoryMoneyLabelTv;
    public TextView pendingHistoryMoneyTv;
    public XRecyclerView recyclerView;
    public CommonConstract.Presenter presenter;
    public PendHistoryDetailAdapter adapter;
    public List<PendHistoryDetailBean.ResultBeanX.ResultBean.OrderListBean> datas;
    public PendHistoryBean.ResultBeanX.ResultBean.ItemsBean data;

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        navBack = (ImageView) v(R.id.nav_back);
        navTitle = (TextView) v(R.id.nav_title);
        imgIcoin = (ImageView) v(R.id.img_coin_icon);
        pendingDetailPair = (TextView) v(R.id.pending_detail_pair);
        pendingDetailTime = (TextView) v(R.id.pending_detail_time);
        pendingDetailTypeTv = (TextView) v(R.id.pending_detail_type_tv);
        pendDetailPercentTv = (TextView) v(R.id.pend_detail_percent_tv);
        pendDetailDealAccountLabelTv = (TextView) v(R.id.pend_detail_deal_account_tv_label);
        pendDetailDealAccountTv = (TextView) v(R.id.pend_detail_deal_account_tv);
        pendHistoryAmountLabelTv = (TextView) v(R.id.pend_history_amount_tv_label);
        pendHistoryAmountTv = (TextView) v(R.id.pend_history_amount_tv);
        pendingHistoryDealPriceLabelTv = (TextView) v(R.id.pending_history_deal_price_tv_label);
        pendingHistoryDealPriceTv = (TextView) v(R.id.pending_history_deal_price_tv);
        pendHistoryPriceLabelTv = (TextView) v(R.id.pend_history_price_tv_label);
        pendHistoryPriceTv = (TextView) v(R.id.pend_history_price_tv);
        pendingHistoryDealMoneyLabelTv = (TextView) v(R.id.pending_history_deal_money_tv_label);
        pendingHistoryDealMoneyTv = (TextView) v(R.id.pending_history_deal_money_tv);
        pendingHistoryMoneyLabelTv = (TextView) v(R.id.pending_history_money_tv_label);
        pendingHistoryMoneyTv = (TextView) v(R.id.pending_history_money_tv);
        recyclerView = (XRecyclerView) v(R.id.xrecylerview);
    }

    @Override
    public void failed(Map<String, Object> map, String url, Exception e, String fullUrl, String... params) {
        // On failure the full request URL is toasted, and the refresh spinner is stopped so the
        // list does not stay stuck refreshing.
        toastShort(fullUrl);
        recyclerView.refreshComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pend_history_detail;
    }

    @Override
    public void initData() {
        // The order comes from the "intent_code" extra written by start(); without it getExtras()
        // has nothing and this line fails.
        data = getIntent().getExtras().getParcelable("intent_code");
        datas = new ArrayList<>();
        presenter = new CommonPresenter(this);
        // The adapter must exist before loadData, since suc() calls notifyDataSetChanged on it.
        initAdapter();
        loadData();
    }

    @Override
    public void initToolBar() {
        navTitle.setText(R.string.contract_order_detail_text);
        setLightStutasBarStyle();
        navBack.setOnClickListener((v) -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(Bundle savedInstanceState) {
        String coinName = data.getCoin_symbol();
        String coinAlias = AliasManager.getAliasSymbol(coinName);
        String currencyName = data.getCurrency_symbol();
        String currencyStr = "(" + currencyName + ")";
        String coinStr = "(" + coinAlias + ")";
        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(coinName))
                .placeholder(R.drawable.vector_token_placeholder)
                .into(imgIcoin);
        pendingDetailPair.setText(coinAlias + "/" + currencyName);
        String formatTime = DateFormatUtils.format(data.getUpdatedAt(), "MM-dd HH:mm:ss");
        pendingDetailTime.setText(formatTime);
        BigDecimal totalBigDecimal = null;
        BigDecimal realBigDecimal = null;

        // Buy orders measure progress in money, sell orders in amount. Any other side value leaves
        // both null and initViews stops early, so the status and amount fields stay unset.
        if (data.getOrder_side() == 1) {
            pendingDetailTypeTv.setText(getString(R.string.bill_type_buy));
            pendingDetailTypeTv.setTextColor(KResManager.INSTANCE.getTcRiseColor());
            totalBigDecimal = new BigDecimal(data.getMoney());
            realBigDecimal = new BigDecimal(data.getDeal_money());
        } else if (data.getOrder_side() == 2) {
            pendingDetailTypeTv.setText(getString(R.string.bill_type_sell));
            pendingDetailTypeTv.setTextColor(KResManager.INSTANCE.getTcFallColor());
            totalBigDecimal = new BigDecimal(data.getAmount());
            realBigDecimal = new BigDecimal(data.getDeal_amount());
        }
        if(null == totalBigDecimal){
            return;
        }
        // Filled share as a percentage: dividing to 10 places rounded down, then times 100, then 2
        // places half up. Example: dealt 1 of 3 gives 0.3333333333, then 33.33333333, then
        // "33.33". A zero total makes divide throw.
        String percent = realBigDecimal
                .divide(totalBigDecimal, 10, BigDecimal.ROUND_DOWN)
                .multiply(BigDecimal.valueOf(100))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
        // Status indexes the array offset by one, so status -1 maps to entry 0; a status past the
        // end also shows entry 0, as the order list does.
        String status_str = String.format("%1$s%2$s",TradeUtils.getPendStatus(data.getStatus()),"(" + percent + "%)");

        pendDetailPercentTv.setText(status_str);
        pendDetailDealAccountLabelTv.setText(getString(R.string.pend_detail_deal_account) + coinStr);
        pendDetailDealAccountTv.setText(DataUtils.formatThousand(data.getDeal_amount(), 4, false));
        pendHistoryAmountLabelTv.setText(getString(R.string.pend_history_amount_hint) + coinStr);
        pendHistoryAmountTv.setText(DataUtils.formatThousand(data.getAmount(), 4, false));
        pendingHistoryDealPriceLabelTv.setText(getString(R.string.pending_history_deal_price) + currencyStr);
        pendingHistoryDealPriceTv.setText(data.getDeal_price());
        pendHistoryPriceLabelTv.setText(getString(R.string.pend_history_price) + currencyStr);
        pendHistoryPriceTv.setText(data.getPrice());
        pendingHistoryDealMoneyLabelTv.setText(getString(R.string.pending_history_deal_money) + currencyStr);
        pendingHistoryDealMoneyTv.setText(data.getDeal_money());
        pendingHistoryMoneyLabelTv.setText(getString(R.string.pending_history_money) + currencyStr);
        pendingHistoryMoneyTv.setText(data.getMoney());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void suc(Map<String, Object> map, String url, String data, String... params) {
        // Only this endpoint's reply is parsed; the spinner below is stopped for any URL.
        if (TextUtils.equals(url, "orderpending/orderDetail")) {
            Gson gson = new Gson();
            PendHistoryDetailBean detailBean = gson.fromJson(data, PendHistoryDetailBean.class);
            // Uses only the first result element; an empty result list makes get(0) throw.
            List<PendHistoryDetailBean.ResultBeanX.ResultBean.OrderListBean> list = detailBean.getResult().get(0).getResult().getOrderList();
            // Replaces, not appends, so a pull-to-refresh shows the latest fills without
            // duplicates.
            datas.clear();
            datas.addAll(list);
            adapter.notifyDataSetChanged();
        }
        recyclerView.refreshComplete();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PendHistoryDetailAdapter(getApplicationContext(), R.layout.item_pending_detail, datas);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Fill list is loaded in one request, so load-more is turned off and onLoadMore does
        // nothing.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setArrowImageView(R.drawable.vector_refresh_logo);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        Map<String, Object> urlParams = new HashMap<>();
        // The request is keyed by the order's id and account type taken from the intent data.
        urlParams.put("id", data.getId());
        urlParams.put("account_type",data.getAccount_type());
        presenter.request(urlParams, "orderpending/orderDetail");
    }

    public static void start(Context context,Parcelable data){
        Intent intent=new Intent(context, PendHistoryDetailActivity.class);
        intent.putExtra("intent_code",data);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
