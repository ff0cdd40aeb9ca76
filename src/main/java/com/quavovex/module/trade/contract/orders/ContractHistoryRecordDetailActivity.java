/*
 * Shows the detail of one contract order from the history list: a header computed from the order
 * passed in, and a paged list of its fill records loaded from the server. start stores the order
 * as an intent extra. initData reads it back and creates the presenter, dialog and row list, and
 * initViews needs all of these to fill the header, wire the adapter and send the first request.
 * fetchData sends the order id with the shared page counter, and the results arrive in
 * detailSuccess or detailFail, both of which end in closeRequestStatus. The refresh and load-more
 * listeners move page, and detailSuccess uses it to decide between replacing and appending rows.
 */
package com.quavovex.module.trade.contract.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.orders.adapter.ContractHistoryRecordDetailAdapter;
import com.quavovex.module.trade.contract.orders.bean.ContractHistoryBean;
import com.quavovex.module.trade.contract.orders.bean.ContractHistoryRecordDetailBean;
import com.quavovex.module.trade.contract.orders.constract.ContractHistoryRecordDetailContract;
import com.quavovex.module.trade.contract.orders.presenter.ContractHistoryRecordDetailPresenter;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.ContractCoinValueManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractHistoryRecordDetailActivity extends RxBaseActivity implements ContractHistoryRecordDetailContract.View {
    public ImageView navBack;
    public TextView navTitle;
    public ImageView imgIcoin;
    public TextView pendingDetailPair;
    public TextView pendingDetailTime;
    public TextView pendingDetailTypeTv;
    public TextView pendDetailPercentTv;
    public QuavovexRelativeLayout quavovex_layout;
    public TextView pendDetailDealAccountTv;
    public TextView pendHistoryAmountTv;
    public TextView pendingHistoryDealPriceTv;
    public TextView pendHistoryPriceTv;
    public TextView pendingHistoryDealMoneyTv;
    public TextView pendingHistoryMoneyTv;
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;
    public TextView tv_history_fee;
    /**
     * The order handed over by start; initViews reads its fields for the header and fetchData
     * sends its id.
     */
    private ContractHistoryBean.ResultBeanX.ResultBean.ItemsBean data;
    /**
     * Fill rows backing the adapter, which is built over this same list, so the view is updated by
     * changing this list and then calling notifyDataSetChanged.
     */
    private List<ContractHistoryRecordDetailBean.ResultBeanX.ResultBean.ItemsBean> mDatas;
    private ContractHistoryRecordDetailAdapter adapter;
    /**
     * Page number sent with each request, starting at 1; refresh resets it to 1 and load-more
     * increments it before fetching.
     */
    private int page = 1;
    private ProgressDialog progressDialog;
    private ContractHistoryRecordDetailPresenter presenter;

    /**
     * Stores the order under the "intent_code" key that initData reads back;
     * FLAG_ACTIVITY_NEW_TASK lets a caller start this from a context that is not an activity.
     */
    public static void start(Context mContext, Parcelable parcelable) {
        Intent intent = new Intent(mContext, ContractHistoryRecordDetailActivity.class);
        intent.putExtra("intent_code", parcelable);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void bindView() {
        // Looks up each view by id; initToolBar and initViews use these fields, so this must run
        // before them.
        navBack = v(R.id.nav_back);
        navTitle = v(R.id.nav_title);
        imgIcoin = v(R.id.img_coin_icon);
        pendingDetailPair = v(R.id.pending_detail_pair);
        pendingDetailTime = v(R.id.pending_detail_time);
        pendingDetailTypeTv = v(R.id.pending_detail_type_tv);
        pendDetailPercentTv = v(R.id.pend_detail_percent_tv);
        pendDetailDealAccountTv = v(R.id.pend_detail_deal_account_tv);
        pendHistoryAmountTv = v(R.id.pend_history_amount_tv);
        pendingHistoryDealPriceTv = v(R.id.pending_history_deal_price_tv);
        pendHistoryPriceTv = v(R.id.pend_history_price_tv);
        pendingHistoryDealMoneyTv = v(R.id.pending_history_deal_money_tv);
        pendingHistoryMoneyTv = v(R.id.pending_history_money_tv);
        quavovex_layout = v(R.id.quavovex_layout);
        smartRefreshLayout = v(R.id.smartRefreshLayout);
        recyclerView = v(R.id.recyclerView);
        tv_history_fee = v(R.id.tv_history_fee);
    }

    @Override
    public void detailFail(BaseModelBean.Error error) {
        // Shows the server's message, then ends the spinner and the refresh and load-more
        // indicators the same way a success does.
        toastShort(error.getMsg());
        closeRequestStatus();
    }

    @Override
    public void detailSuccess(ContractHistoryRecordDetailBean contractHistoryRecordDetailBean) {
        // Reads only the first entry of the result list, so that list must hold at least one
        // entry.
        List<ContractHistoryRecordDetailBean.ResultBeanX.ResultBean.ItemsBean> items = contractHistoryRecordDetailBean.getResult().get(0).getResult().getItems();
        // 已加载条数等于总条数时不再加载更多
        if (items.size() > 0) {
            // Page 1 means the first load or a pull-to-refresh, so earlier rows are dropped; later
            // pages append. A response with no items leaves the list as it is on any page.
            if (page == 1) {
                mDatas.clear();
            }
            mDatas.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            contractHistoryRecordDetailBean.getResult().get(0).getResult().getPage();
        }
        // Load-more stays on until the rows held equal the server count.
        int count = contractHistoryRecordDetailBean.getResult().get(0).getResult().getCount();
        // E.g. with a count of 25 and 20 rows held, load-more stays enabled; once the next page
        // adds 5, 25 equals 25 and it is turned off.
        if (count == mDatas.size()) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }


        closeRequestStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_history_record_detail;
    }

    @Override
    public void initData() {
        // data and mDatas must exist before initViews fills the header and builds the adapter over
        // mDatas.
        progressDialog = new ProgressDialog(this);
        presenter = new ContractHistoryRecordDetailPresenter(this);
        // Reads back the Parcelable that start stored under "intent_code".
        data = getIntent().getExtras().getParcelable("intent_code");

        mDatas = new ArrayList<>();
    }

    @Override
    public void initToolBar() {
        navTitle.setText(getString(R.string.contract_order_detail_text));
        setLightStutasBarStyle();
        // The back button closes the screen; trackViewOnClick reports the click to the Sensors
        // analytics SDK.
        navBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String coinSymbol;
        // Removes every '4' character from the pair, then splits it on '_'. When exactly two parts
        // result, the first part names the icon; otherwise the order's coin_symbol is used. E.g.
        // "abc_usdt" gives "abc". split never returns null, so the length check decides.
        String[] coinSymbolArr = data.getPair().replace("4", "").split("_");
        coinSymbol = data.getCoin_symbol();
        if (coinSymbolArr != null && coinSymbolArr.length == 2) {
            coinSymbol = coinSymbolArr[0];
        }

        Glide.with(mContext)
                .load(UrlUtils.getSymbolIconUrl(coinSymbol))
                .placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(imgIcoin);

        pendingDetailPair.setText(data.getShowPair());
        pendingDetailTime.setText(DateUtils.formatDateAndTime(data.getCreatedAt(), "MM-dd HH:mm:ss"));
        // order_side 1 shows buy in the rise colour and 2 shows sell in the fall colour; any other
        // value leaves the view as laid out.
        if (data.getOrder_side() == 1) {
            pendingDetailTypeTv.setText(getString(R.string.contract_buy_text));
            pendingDetailTypeTv.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else if (data.getOrder_side() == 2) {
            pendingDetailTypeTv.setText(getString(R.string.contract_sell_text));
            pendingDetailTypeTv.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }


        BigDecimal s = new BigDecimal(data.getContract());
        BigDecimal bigDecimal = new BigDecimal(data.getContract_deal());
        // Fill percentage is contract_deal / contract, cut to 10 places, times 100, then rounded
        // half-up to 2 places. E.g. 3 filled of 8 gives 0.375, then 37.50, shown as "(<status>
        // 37.50%)"; 1 of 3 gives 33.33.
        String dealPercent = bigDecimal.divide(s, 10, BigDecimal.ROUND_DOWN).multiply(BigDecimal.valueOf(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        // Status is offset by one into the pending_status array, so a status of -1 maps to index
        // 0; a status past the end shows entry 0, as the order list does.
        pendDetailPercentTv.setText("(" + String.format("%1$s %2$s", TradeUtils.getPendStatus(data.getStatus()), dealPercent) + "%)");

        // Filled and total contract counts go through formatThousand with 4 places, while the deal
        // price is shown as the raw string.
        pendDetailDealAccountTv.setText(DataUtils.formatThousand(data.getContract_deal(), 4, false));
        pendHistoryAmountTv.setText(DataUtils.formatThousand(data.getContract(), 4, false));
        pendingHistoryDealPriceTv.setText(data.getPrice_deal());
        //委托价格为委托类型为市价需要特殊处理
        if (data.getOrder_type() == 1) {
            pendHistoryPriceTv.setText(mContext.getString(R.string.contract_market));
        } else {
            pendHistoryPriceTv.setText(data.getPrice());
        }
        //成交金额 = 成交价 * 成交张数 * 0.01
        BigDecimal bigDecimal1 = new BigDecimal(data.getPrice_deal());
        BigDecimal bigDecimal2 = new BigDecimal(data.getContract_deal());
        BigDecimal bigDecimal3 = new BigDecimal(0.01);
        // E.g. a price_deal of 100 and a contract_deal of 3 give 100 × 3 × 0.01 = 3, cut
        // (ROUND_DOWN) to 4 places as "3.0000".
        String dealMoneyCnyStr = bigDecimal1.multiply(bigDecimal2).multiply(bigDecimal3).setScale(4, BigDecimal.ROUND_DOWN).toPlainString();
        //计算委托金额
        String value = ContractCoinValueManager.getInstance().getValue(data.getPair());
        BigDecimal bigDecimal4 = new BigDecimal(data.getPrice());
        BigDecimal bigDecimal5 = new BigDecimal(data.getContract());
        BigDecimal bigDecimal6 = new BigDecimal(value);
        String pendingMoneyCnyStr = bigDecimal4.multiply(bigDecimal5).multiply(bigDecimal6).setScale(4, BigDecimal.ROUND_DOWN).toPlainString();

        pendingHistoryDealMoneyTv.setText(dealMoneyCnyStr);

        pendingHistoryMoneyTv.setText(pendingMoneyCnyStr);

        // The adapter is given mDatas itself, so detailSuccess only has to change the list and
        // notify.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContractHistoryRecordDetailAdapter(this, R.layout.item_contract_pending_detail, mDatas);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1 so detailSuccess replaces the rows; load-more
        // increments page first so the request asks for the next page.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            fetchData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            fetchData();
        });
        // The first request, for page 1; the progress dialog stays up until a callback reaches
        // closeRequestStatus.
        fetchData();

        quavovex_layout.change(smartRefreshLayout, LayoutType.NOR);

    }

    /**
     * Shared ending for both callbacks. It finishes both the refresh and the load-more indicator,
     * because either gesture may have started the request, and hides the dialog shown by
     * fetchData.
     */
    private void closeRequestStatus() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        progressDialog.dismiss();
        mDatas.size();

    }

    private void fetchData() {
        // Each call builds a new map holding only the order id and the current page, so nothing
        // from an earlier request carries over.
        Map<String, Object> map = new HashMap<>();
        map.put("id", data.getId());
        map.put("page", page);
        progressDialog.show();
        presenter.getDetail(map);
    }

}
