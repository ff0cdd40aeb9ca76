package com.quavovex.module.trade.contract.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryBean;
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryItemBean;
import com.quavovex.module.trade.contract.orders.bean.ContractHistoryRecordDetailBean;
import com.quavovex.module.trade.contract.orders.constract.ContractHistoryRecordDetailContract;
import com.quavovex.module.trade.contract.orders.model.BaseCoinOrderDetailPendPresenter;
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils;
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter;
import com.quavovex.module.trade.contract.widget.ContractRepositorySharePop;
import com.quavovex.module.trade.spot.pend.ListPresenter;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.MyTextUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.OrderUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.QuavovexRelativeLayout;
import com.quavovex.www.quavovex_library.widget.LayoutType;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.utils.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.trade.contract.orders.callback.CoinContractHistoryPresenterCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Detail screen for one closed coin-margined contract order: the header shows the order's pair,
 * side, fill percentage, prices, amounts, fee and profit, and the list below shows the individual
 * fills loaded page by page through the presenter.
 */
public class CoinContractHistoryRecordDetailActivity extends RxBaseActivity implements ContractHistoryRecordDetailContract.View {

    public TextView navTitle, pendDetailPercentTv;
    public ImageView imgIcoin;
    public TextView pendingDetailPair, pendingDetailTime, pendingDetailTypeTv;
    public QuavovexRelativeLayout quavovex_layout;
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;
    public CommonAdapter<Object> adapter;
    public TextView lab_pend_price, pending_history_price, lab_deal_price, tv_deal_price, lab_pend_num, pending_amount_tv, lab_deal_num, pending_history_item_deal_amount_tv, lab_profit, tv_profit, lab_fee, tv_fee;
    public ProgressDialog progressDialog;
    public ImageView navBack;
    public CoinContractHistoryBean data;
    public BaseCoinOrderDetailPendPresenter mPresenter;
    public String mAmountUnit = "";
    public String mPriceUnit = "";
    public String mFeeUnit = "";
    public int priceDigit;
    public TextView bt_share;

    /**
     * The bean travels as a Parcelable under "intent_code", and initData reads it back under the
     * same key. FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context.
     */
    public static void start(Context context, CoinContractHistoryBean bean) {
        Intent intent = new Intent(context, CoinContractHistoryRecordDetailActivity.class);
        intent.putExtra("intent_code", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_history_record_detail;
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

        quavovex_layout = (QuavovexRelativeLayout) v(R.id.quavovex_layout);
        smartRefreshLayout = (SmartRefreshLayout) v(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) v(R.id.recyclerView);
        lab_pend_price = (TextView) v(R.id.lab_pend_price);
        pending_history_price = (TextView) v(R.id.pending_history_price);
        lab_deal_price = (TextView) v(R.id.lab_deal_price);
        tv_deal_price = (TextView) v(R.id.tv_deal_price);
        lab_pend_num = (TextView) v(R.id.lab_pend_num);
        pending_amount_tv = (TextView) v(R.id.pending_amount_tv);
        lab_deal_num = (TextView) v(R.id.lab_deal_num);
        pending_history_item_deal_amount_tv = (TextView) v(R.id.pending_history_item_deal_amount_tv);
        lab_fee = (TextView) v(R.id.lab_fee);
        tv_fee = (TextView) v(R.id.tv_fee);
        lab_profit = (TextView) v(R.id.lab_profit);
        tv_profit = (TextView) v(R.id.tv_profit);
        bt_share = (TextView) v(R.id.nav_menu_text, view -> sharePop());
    }

    @Override
    public void initToolBar() {

        navTitle.setText(getString(R.string.contract_order_detail_text));
        setLightStutasBarStyle();

        navBack.setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {
        progressDialog = new ProgressDialog(this);
        // This throws if the activity is started without the "intent_code" extra. Everything in
        // initViews and headerViews dereferences data, so data must be set here before those run.
        data = (CoinContractHistoryBean) getIntent().getExtras().getParcelable("intent_code");
        mPresenter = new BaseCoinOrderDetailPendPresenter(this);
        mPresenter.setMLifecycle(bindToLifecycle());
        mPresenter.setMCallBck(new CoinContractHistoryPresenterCallback(this));
        mPresenter.setMOrderId(data.getId());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        headerViews();
        // Every "5" and "4" is stripped from the pair before it is split on "_". The code only
        // expects two parts; split[1] is read below even when the length check fails.
        String[] split = data.getPair().replace("5", "").replace("4", "").split("_");
        String coin = data.getCoin_symbol();
        String alias = AliasManager.getAliasSymbol(data.getCoin_symbol());
        String icon = coin;
        // The coin symbol is the icon fallback. The base part of the pair is used only when the
        // pair splits into exactly two parts.
        if (split != null && split.length == 2) {
            icon = split[0];
        }

        mPriceUnit = getString(R.string.trans_price_valuation_coin, split[1]);
        mAmountUnit = getString(R.string.c_deep_amount_table, BaseCoinContractUtils.getUnit(split[0], split[1]));
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(icon)).placeholder(mContext.getResources().getDrawable(R.drawable.vector_token_placeholder)).into(imgIcoin);
        pendingDetailPair.setText(data.getShowPair());
        pendingDetailTime.setText(DateUtils.formatDateAndTime(data.getCreatedAt(), "MM-dd HH:mm:ss"));
        pendingDetailTypeTv.setText(CoinCurrentPendAdapter.getSideText(data.getSide()) + "  " + OrderUtils.orderFrom(data.getOrder_from()));
        if (BaseCoinContractUtils.isBuy(data.getSide())) {
            pendingDetailTypeTv.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else
            pendingDetailTypeTv.setTextColor(KResManager.INSTANCE.getTcFallColor());
        BigDecimal totalVal = new BigDecimal(data.getAmount_coin());
        BigDecimal dealVal = new BigDecimal(data.getDeal_coin());
        // The filled share is truncated to 10 places and then rounded to 2. For example, 3 filled
        // of 7 gives 0.4285714285, shown as 42.86. A zero total amount throws ArithmeticException.
        BigDecimal percent = dealVal.divide(totalVal, 10, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
        String per = "(" + percent.toPlainString() + "%)";

        // The status is shifted by one to index the string array, so a status of -1 maps to the
        // first entry. A status past the end also shows the first entry, as the order list does.
        pendDetailPercentTv.setText(String.format("%1$s %2$s", TradeUtils.getPendStatus(data.getStatus()), per));

        // This must be set before the adapter binds rows, because each row formats its deal price
        // with priceDigit.
        priceDigit = CoinContractDigitManager.getInstance().getPriceDigit(data.getPair());

        recyclerView.setLayoutManager(new LinearLayoutManager(CoinContractHistoryRecordDetailActivity.this));

        adapter = initAdapter();
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.onRefresh());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.onLoadMore());
        // The first page is requested right away. Results come back through onListUpdated or
        // detailFail, which stop the refresh spinners.
        mPresenter.onRefresh();
        quavovex_layout.change(smartRefreshLayout, LayoutType.NOR);
        lab_pend_price.setText(mContext.getString(R.string.pending_history_price) + "(" + split[1] + ")");
        lab_profit.setText(mContext.getString(R.string.btr_bot_income, alias));
        lab_fee.setText(mContext.getString(R.string.pending_history_service) + "(" + alias + ")");
        mFeeUnit = alias;
        // A null profit hides the profit row and the share button. sharePop reads the profit, so
        // the button is shown only when a profit exists.
        if (data.getProfit() == null) {
            lab_profit.setVisibility(View.GONE);
            tv_profit.setVisibility(View.GONE);
            bt_share.setVisibility(View.GONE);
        } else {
            lab_profit.setVisibility(View.VISIBLE);
            tv_profit.setVisibility(View.VISIBLE);
            bt_share.setVisibility(View.VISIBLE);
            tv_profit.setText(NumberFormatUtils.clearNumberZero(data.getProfit()));
            tv_profit.setTextColor(MyTextUtils.getProfitColor(data.getProfit()));
        }
        tv_fee.setText(NumberFormatUtils.clearNumberZero(data.getFee()));
        // An order type of 1 shows a text label in place of a numeric price.
        pending_history_price.setText(data.getOrder_type() == 1 ? mContext.getString(R.string.btr_txt_bbo) : NumberFormatUtils.clearZero(data.getPrice()));

    }

    /**
     * 历史仓位详情 item 适配器
     */
    public class CoinRecordDetailAdapter extends CommonAdapter<Object> {

        public CoinRecordDetailAdapter(Context context, int layoutId, List<Object> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {

            // Presenter data is held as Object, and rows that are not fill beans are left unbound.
            if (!(o instanceof CoinContractHistoryItemBean)) return;

            CoinContractHistoryItemBean data = (CoinContractHistoryItemBean) o;
            holder.setText(R.id.pending_detail_order_time, DateUtils.formatDateAndTime(data.getCreatedAt(), "HH:mm:ss MM.dd"));
            holder.setText(R.id.pending_detail_order_price, DataUtils.formatThousand(data.getDeal_price(), priceDigit, false));
            String coinVal = BaseCoinContractUtils.getContractValue(data.getDeal_coin(), data.getDeal_price(), BaseCoinContractUtils.getUnitDigit(data.getPair()));
            holder.setText(R.id.pending_detail_order_ammount, coinVal);
            int maxDigit = DigitUtils.digitByCoin(data.getCoin_symbol());
            holder.setText(R.id.pending_detail_order_fee, formatFee(data.getFee(), maxDigit) + " " + mFeeUnit);

            holder.setText(R.id.pending_detail_order_price_label, mPriceUnit);
            holder.setText(R.id.pending_detail_order_ammount_label, mAmountUnit);
        }

        /**
         * The stored fee is negated for display, and any result without a minus sign gets a "+".
         * For example, "0.5" shows as -0.5 and "-0.2" shows as +0.2. An empty fee gives an empty
         * string.
         */
        private String formatFee(String data, int digit) {
            if (TextUtils.isEmpty(data)) {
                return "";
            } else {
                BigDecimal fee = new BigDecimal(data);
                fee = fee.negate();
                String str = DataUtils.formatThousand(fee.doubleValue(), digit, false);
                if (!str.contains("-")) {
                    str = "+" + str;
                }
                return str;
            }
        }
    }

    /**
     * 初始化列表适配器
     */
    public CommonAdapter<Object> initAdapter() {

        return new CoinRecordDetailAdapter(CoinContractHistoryRecordDetailActivity.this, R.layout.item_contract_pending_detail, new ArrayList<>());
    }


    /**
     * 结束刷新、加载状态并关闭进度框
     */
    public void closeRequestStatus() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        progressDialog.dismiss();
    }

    /**
     * 更新RecycleView数据
     */
    public void updateListView() {
        List<Object> datas = mPresenter.getMData();
        // An empty or null result leaves the current rows and the load-more state unchanged.
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }
        // The list is fully replaced by the presenter's accumulated data, so the presenter must
        // hold every loaded page, not just the latest one.
        adapter.getDatas().clear();
        adapter.getDatas().addAll(datas);
        adapter.notifyDataSetChanged();

        // 是否已经获取所有数据
        if (mPresenter.haveMore()) {
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    public void headerViews() {
        String anyValueCoin = data.getCurrency();
        lab_pend_num.setText(mContext.getString(R.string.pend_history_amount_hint) + "(" + BaseCoinContractUtils.getUnit(data.getCoin_symbol(), anyValueCoin) + ")");

        tv_deal_price.setText(BaseCoinContractUtils.formPrice(data.getPrice_deal(), data.getPair()));

        pending_amount_tv.setText(BaseCoinContractUtils.getContractValue(data.getAmount_coin(), data.getPrice(), data.getPair()));
        pending_history_item_deal_amount_tv.setText(BaseCoinContractUtils.getContractValue(data.getDeal_coin(), data.getPrice_deal(), data.getPair()));
    }

    @Override
    public void detailSuccess(ContractHistoryRecordDetailBean data) {
    }

    @Override
    public void detailFail(BaseModelBean.Error error) {
        toastShort(error.getMsg());
        closeRequestStatus();
    }


    /**
     * Spinners are closed before the list is updated, so they also stop when the result is empty
     * and updateListView returns early.
     */
    public Unit onListUpdated(ListPresenter presenter) {
        closeRequestStatus();
        updateListView();
        return null;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();

    }

    private ContractRepositorySharePop sharePopup;

    public void sharePop() {
        // The popup is built once and reused for later clicks.
        if (sharePopup == null) {
            sharePopup = new ContractRepositorySharePop((Activity) mContext);
            sharePopup.setTextHistory();
        }
        // The side is passed shifted down by 2, and the leverage is cut to an int for the popup.
        sharePopup.show(data.getProfit(), data.getPair(), data.getSide() - 2, DataUtils.formatThousandNoZero(data.getPrice_deal(), priceDigit, true), DataUtils.formatThousandNoZero(data.getPrice_open(), priceDigit, true)
                , data.getProfitRate(), BigDecimalUtils.INSTANCE.getBigDecimalSafe(data.getLeverage()).intValue(), true);
    }

}
