package com.quavovex.module.trade.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.AutoBorrowPreBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.BottomDialogBase;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

/**
 * Confirmation sheet shown before an order that needs an automatic borrow. setmAutoBorrowPreBean
 * must be called before show() or onClick, because both read mAutoBorrowPreBean.
 */
public class AutoBorrowOrderDialog extends BottomDialogBase implements View.OnClickListener {

    private BaseCallback<AutoBorrowPreBean> mCallback;
    /**
     * Lower bound for the borrow amount. The bean amount is compared against it, and when the
     * amount is below it the borrow row shows this value instead.
     */
    public BigDecimal mAutoBorrowDecial = BigDecimal.ZERO;
    private TextView mBtnOk;

    private     TextView    tvOrderType;
    private TextView        tvPair;
    private TextView        labPrice;
    private TextView        lab_amount;
    private TextView        lab_money;
    private LinearLayout    ll_force_price;

    private     TextView    tvPrice;
    private     TextView    tvAmount;
    private     TextView    tvMoney;
    private     TextView    tvBorrow;
    private     TextView    tv_hour_rate;
    private     TextView    tv_force_price_pre;
    private     TextView    tv_margin_rate_pre;
    private AutoBorrowPreBean mAutoBorrowPreBean;

    public AutoBorrowOrderDialog(Context context, BaseCallback<AutoBorrowPreBean> callback) {
        super(context);
        this.mCallback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            if (mCallback != null) {
                // Confirming is refused while the bean amount is below mAutoBorrowDecial. For
                // example, an amount of 5 with a bound of 8 shows the max-loan toast with 5 and
                // keeps the dialog open. new BigDecimal throws if the amount string is not
                // numeric.
                if (new BigDecimal(mAutoBorrowPreBean.getAmount()).compareTo(mAutoBorrowDecial) == -1) {
                    ToastUtils.showShort(getContext().getResources().getString(R.string.max_can_loan) + mAutoBorrowPreBean.getAmount());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mCallback.callback(mAutoBorrowPreBean);
            }
            // This point is also reached when there is no callback, so the dialog still closes
            // without reporting.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // This icon opens the hourly-rate explanation dialog.
        if (v.getId() == R.id.iv_hide_little_asset) {
            DialogUtils.cDialogOne(getContext(),
                    getContext().getResources().getString(R.string.btr_loan_rate_hour),
                    getContext().getResources().getString(R.string.btr_hour_rate_tip),
                    getContext().getResources().getString(R.string.got_it));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.btr_dialog_aoto_borrow_order);

        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.iv_hide_little_asset).setOnClickListener(this);
        tvOrderType = (TextView) findViewById(R.id.tv_order_type);
        tvPair = (TextView) findViewById(R.id.tv_coin_symbol);
        tvPair = (TextView) findViewById(R.id.tv_coin_symbol);
        labPrice = (TextView) findViewById(R.id.lab_price);
        lab_amount = (TextView) findViewById(R.id.lab_amount);
        lab_money = (TextView) findViewById(R.id.lab_money);
        ll_force_price = (LinearLayout) findViewById(R.id.ll_force_price);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvBorrow = (TextView) findViewById(R.id.tv_need_borrow);
        tv_hour_rate = (TextView) findViewById(R.id.tv_hour_rate);
        tv_force_price_pre = (TextView) findViewById(R.id.tv_force_price_pre);
        tv_margin_rate_pre = (TextView) findViewById(R.id.tv_margin_rate_pre);
        labPrice.setText(getContext().getString(R.string.contract_detail_price_text));
        // The quote symbol on the total-amount label is fixed to USDT here, whatever quoteSymbol
        // show() later receives.
        String quoteSymbolpre = "USDT";
        lab_money.setText(getContext().getString(R.string.trans_sum) + "(" + quoteSymbolpre + ")");
    }

    public void setmAutoBorrowPreBean(BigDecimal mAutoBorrowDecial, AutoBorrowPreBean mAutoBorrowPreBean) {
        this.mAutoBorrowDecial = mAutoBorrowDecial;
        this.mAutoBorrowPreBean = mAutoBorrowPreBean;
    }

    /**
     * Fills the order summary and opens the dialog. A buy shows the borrow amount in the quote
     * symbol and a sell shows it in the base symbol.
     */
    public void show(TradeEnumType.TradeType tradeType, String pairCode, String quoteSymbol,
                     String price, String amount, String fundNumb,
                     String coinName) {
        String baseSymbol = AliasManager.getAliasSymbol(pairCode);

        String showUnit;

        lab_amount.setText(String.format(getContext().getString(R.string.c_deep_amount_table), baseSymbol)
        );

        if (tradeType == TradeEnumType.TradeType.BUY) {
            tvOrderType.setText(getContext().getString(R.string.pending_type_in));
            tvOrderType.setBackgroundResource(R.drawable.shape_btn_buy_r4);
            showUnit = quoteSymbol;
        } else {
            tvOrderType.setBackgroundResource(R.drawable.shape_btn_sell_r4);
            tvOrderType.setText(getContext().getString(R.string.pending_type_out));
            showUnit = baseSymbol;
        }
        tvPair.setText(baseSymbol + "/" + quoteSymbol);
        tvPrice.setText(price);
        tvAmount.setText(amount);
        tvMoney.setText(fundNumb);

        BigDecimal borrowAmount = new BigDecimal(mAutoBorrowPreBean.getAmount());
        // Shows the larger of the bean amount and mAutoBorrowDecial. For example, an amount of 3.5
        // with a bound of 4 displays "4".
        String showBorrowAmount = borrowAmount.compareTo(mAutoBorrowDecial) == -1 ? mAutoBorrowDecial.toPlainString() : borrowAmount.toPlainString();

        tvBorrow.setText(showBorrowAmount + " " + showUnit);

        // The hourly rate is formatted as a percent with 12 as the second argument of
        // NumberFormatUtils.percent.
        tv_hour_rate.setText(NumberFormatUtils.percent(new BigDecimal(mAutoBorrowPreBean.getInterest_rate_hour()), 12));

        // A force price of "-1" means there is none, so the row is hidden.
        if (TextUtils.equals(mAutoBorrowPreBean.getForce_price(), "-1")) {
            ll_force_price.setVisibility(View.GONE);
        } else {
            ll_force_price.setVisibility(View.VISIBLE);
            tv_force_price_pre.setText(mAutoBorrowPreBean.getForce_price() + " " + quoteSymbol);
        }
        // The margin ratio is shown as received with "%" appended, with no scaling.
        tv_margin_rate_pre.setText(mAutoBorrowPreBean.getMargin_radio() + "%");
        super.show();
    }

}
