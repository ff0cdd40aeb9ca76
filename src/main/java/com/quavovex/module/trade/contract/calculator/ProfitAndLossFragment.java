package com.quavovex.module.trade.contract.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.widget.CalculatorInputWidget;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.ContractCoinValueManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Calculator page that turns leverage, open price, close price and quantity into occupied margin,
 * position value, profit/loss and rate of return for the selected contract pair.
 */
public class ProfitAndLossFragment extends RxBaseFragment {


    public TextView tv_occupy_bond;
    public TextView tv_warehouse_value;
    public TextView tv_profit_loss_mount;
    public TextView tv_rate_of_return;
    public RadioGroup radioGroup;
    public RadioButton rb_left;
    public RadioButton rb_right;
    public CalculatorInputWidget lever_calculatorInputWidget;
    public CalculatorInputWidget open_calculatorInputWidget;
    public CalculatorInputWidget close_calculatorInputWidget;
    public CalculatorInputWidget amount_calculatorInputWidget;
    public Button btn_submit;
    public boolean contractType = true;
    public String mPair;
    public String mCoin;
    public String mCurrency;
    private TextView mCoinSymbol;
    private boolean createdView = false;

    public static ProfitAndLossFragment newInstance() {
        return new ProfitAndLossFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profit_and_loss_view;
    }

    @Override
    public void bindView() {

        tv_occupy_bond = v(R.id.tv_occupy_bond);
        tv_warehouse_value = v(R.id.tv_warehouse_value);
        tv_profit_loss_mount = v(R.id.tv_profit_loss_mount);
        tv_rate_of_return = v(R.id.tv_rate_of_return);

        radioGroup = v(R.id.radio_group);
        rb_left = v(R.id.rb_left);
        rb_right = v(R.id.rb_right);


        lever_calculatorInputWidget = v(R.id.lever_calculatorInputWidget);
        open_calculatorInputWidget = v(R.id.open_calculatorInputWidget);
        close_calculatorInputWidget = v(R.id.close_calculatorInputWidget);
        amount_calculatorInputWidget = v(R.id.amount_calculatorInputWidget);

        btn_submit = v(R.id.btn_submit);

        mCoinSymbol = v(R.id.tv_coin_symbol);

        v(R.id.ll_select_coin, view -> {
            QuavovexRouter.getQuavovexMarketService().startContractPairListActivityForResult(this, mPair, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void childInitView() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (checkId == R.id.rb_left) {
                    contractType = true;
                    rb_left.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_button));
                    rb_right.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_primary));
                } else if (checkId == R.id.rb_right) {
                    contractType = false;
                    rb_left.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_primary));
                    rb_right.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_button));
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkId);
            }
        });
        // Checking the left button fires the listener, so contractType and the button colors start
        // in the left-side state.
        radioGroup.check(R.id.rb_left);


        btn_submit.setOnClickListener(v -> {
            calculator();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        createdView = true;
        tv_rate_of_return.setText(getString(R.string.contract_zero_text) + "%");

        tv_occupy_bond.setFocusable(true);
        // Leverage starts at 2 rather than empty.
        lever_calculatorInputWidget.setDefaultValue("2");

        // The pair last saved for contract trading sets the initial coin symbol and quantity unit.
        updtaTitle(SharedStatusUtils.getContractTradeTokenPairs(getContext()));

        childInitView();
    }


    public void calculator() {
        String lever = lever_calculatorInputWidget.getInputVlue();//杠杆倍数
        if (TextUtils.isEmpty(lever)) {
            toastShort(getContext(), String.format(getString(R.string.contract_calculator_empty_msg), getString(R.string.contract_lever_multiple_text)));
            return;
        } else {

            if (isZero(lever)) {
                toastShort(getContext(), getString(R.string.leverage_cannot_be_0));
                return;
            }


        }

        String openPrice = open_calculatorInputWidget.getInputVlue();//开仓价格
        if (TextUtils.isEmpty(openPrice)) {
            toastShort(getContext(), String.format(getString(R.string.contract_calculator_empty_msg), getString(R.string.contract_open_price_text)));
            return;
        } else {
            if (isZero(openPrice)) {
                toastShort(getContext(), getString(R.string.position_opening_price_cannot_be_0));
                return;
            }
        }
        String closePrice = close_calculatorInputWidget.getInputVlue();//平仓价格
        if (TextUtils.isEmpty(closePrice)) {
            toastShort(getContext(), String.format(getString(R.string.contract_calculator_empty_msg), getString(R.string.contract_close_price_text)));
            return;
        } else {

            if (isZero(closePrice)) {
                toastShort(getContext(), getString(R.string.position_closing_price_cannot_be_0));
                return;
            }
        }

        String openAmount = amount_calculatorInputWidget.getInputVlue();//开仓数量
        if (TextUtils.isEmpty(openAmount)) {
            toastShort(getContext(), String.format(getString(R.string.contract_calculator_empty_msg), getString(R.string.contract_open_amount_text)));
            return;
        } else {
            if (isZero(openAmount)) {
                toastShort(getContext(), getString(R.string.position_opening_conts_cannot_be_0));
                return;
            }
        }
        // This runs after the emptiness and zero checks. isZero already treats non-numeric text as
        // zero, so every field reaching this line parses as a number, and any failure here returns
        // without a message.
        if (isNotNumber(lever) || isNotNumber(openPrice) || isNotNumber(closePrice) || isNotNumber(openAmount)) {
            return;
        }

        // The per-contract value is looked up for the current coin/currency pair. It is used as a
        // divisor just below, so it must parse as a nonzero number.
        String value = ContractCoinValueManager.getInstance().getValue(ContractUtils.getCFlagPair(mCoin, mCurrency));

        // The entered quantity is divided by the per-contract value to get a contract count,
        // truncated to 2 decimals. For example, quantity 1.5 with value 0.01 gives 150.00, and
        // 0.005 with value 0.01 gives 0.50. The truncated count, not the raw input, feeds every
        // result below.
        String amount = new BigDecimal(openAmount).divide(new BigDecimal(value), 2, BigDecimal.ROUND_DOWN).toPlainString();//输入数量转张数

        //占用保证金
        String ock_Bond = CalculatorUtils.occupyBond(openPrice, lever, amount, value);
        tv_occupy_bond.setText(ock_Bond);

        //仓位价值
        String warehouse_value = CalculatorUtils.warehouseValue(openPrice, amount, value);
        tv_warehouse_value.setText(warehouse_value);

        //盈亏数额
        String profit_loss = CalculatorUtils.profitLoss(openPrice, closePrice, amount, contractType, value);
        setTextColor(tv_profit_loss_mount, profit_loss, "");

        //收益率
        String rate_of = CalculatorUtils.profitRate(profit_loss, ock_Bond);
        setTextColor(tv_rate_of_return, rate_of, "%");

    }


    public boolean isNotNumber(String number) {
        return !NumberUtils.isNumber(number);
    }

    /**
     * Empty and non-numeric input count as zero, so callers show the "cannot be 0" message for
     * unparsable text too.
     */
    public boolean isZero(String number) {
        if (TextUtils.isEmpty(number)) {
            return true;
        }
        if (!NumberUtils.isNumber(number)) {
            return true;
        }
        return new BigDecimal(number).compareTo(new BigDecimal(0)) == 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the pair list changes the pair. A cancelled or failed result
        // leaves the current pair as it was.
        if (resultCode == Activity.RESULT_OK) {
            updtaTitle(data.getStringExtra("intent_for_result"));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the page becomes visible, inputs and results are wiped. The flag makes sure
        // the views are bound before reset touches them.
        if (createdView) {
            reset();
        }
    }

    private void reset() {
        tv_occupy_bond.setText(getString(R.string.contract_zero_text));
        tv_warehouse_value.setText(getString(R.string.contract_zero_text));
        tv_profit_loss_mount.setText(getString(R.string.contract_zero_text));
        tv_profit_loss_mount.setTextColor(getResources().getColor(R.color.tc_primary));
        tv_rate_of_return.setText(getString(R.string.contract_zero_text) + "%");
        tv_rate_of_return.setTextColor(getResources().getColor(R.color.tc_primary));
        // Resetting re-checks the left option, so the direction always returns to contractType =
        // true.
        radioGroup.check(R.id.rb_left);
        lever_calculatorInputWidget.reset();
        open_calculatorInputWidget.reset();
        close_calculatorInputWidget.reset();
        amount_calculatorInputWidget.reset();
    }

    public void setTextColor(TextView textView, String value, String suffix) {
        // Only strictly positive numeric results get the rise color. Zero, negative and
        // non-numeric text all get the fall color, and the text is still shown with the suffix.
        if (NumberUtils.isNumber(value) && new BigDecimal(value).compareTo(new BigDecimal(0)) > 0) {
            textView.setText(value + suffix);
            textView.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else {
            textView.setText(value + suffix);
            textView.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
    }

    public void updtaTitle(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return;
        }
        mPair = pair;
        // A pair is expected as "COIN/CURRENCY". A string without "/" makes split[1] throw.
        String[] split = mPair.split("/");
        mCoin = split[0];
        mCurrency = split[1];
        mCoinSymbol.setText(AliasManager.getAliasPair(mPair, ""));
        amount_calculatorInputWidget.setNuit(mCoin);
    }
}
