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
 * Calculator page that works backward from a target profit to the closing price needed, plus
 * occupied margin and rate of return, for the selected contract pair.
 */
public class TargetedEquityFragment extends RxBaseFragment {

    public TextView tv_occupy_bond;
    public TextView tv_target_out_price;
    public TextView tv_profit_rate;

    public RadioGroup radioGroup;
    public RadioButton rb_left;
    public RadioButton rb_right;

    public CalculatorInputWidget lever_calculatorInputWidget;
    public CalculatorInputWidget open_calculatorInputWidget;
    public CalculatorInputWidget amount_calculatorInputWidget;
    public CalculatorInputWidget profit_calculatorInputWidget;

    public boolean contractType = true;

    public Button btn_submit;
    public String mPair;
    public String mCoin;
    private String mCurrency;
    private boolean createdview = false;
    private TextView mCoinSymbol;

    public static TargetedEquityFragment newInstance() {
        return new TargetedEquityFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_targeted_equity_view;
    }

    @Override
    public void bindView() {

        tv_occupy_bond = v(R.id.tv_occupy_bond);
        tv_target_out_price = v(R.id.tv_target_out_price);
        tv_profit_rate = v(R.id.tv_profit_rate);

        radioGroup = v(R.id.radio_group);
        rb_left = v(R.id.rb_left);
        rb_right = v(R.id.rb_right);

        lever_calculatorInputWidget = v(R.id.lever_calculatorInputWidget);
        open_calculatorInputWidget = v(R.id.open_calculatorInputWidget);
        amount_calculatorInputWidget = v(R.id.amount_calculatorInputWidget);
        profit_calculatorInputWidget = v(R.id.profit_calculatorInputWidget);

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
                    rb_right.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_second));
                } else if (checkId == R.id.rb_right) {
                    contractType = false;
                    rb_left.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_second));
                    rb_right.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_button));
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkId);
            }
        });
        radioGroup.check(R.id.rb_left);

        btn_submit.setOnClickListener(v -> {
            calculator();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        createdview = true;
        tv_profit_rate.setText(getString(R.string.contract_zero_text) + "%");

        lever_calculatorInputWidget.setDefaultValue("2");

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
            // isZero above has already returned for a zero value, so this branch is never reached.
            if (new BigDecimal(lever).compareTo(new BigDecimal(0)) == 0) {
                toastShort(getContext(), getString(R.string.toast_amount_null));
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
        String targetProfit = profit_calculatorInputWidget.getInputVlue();
        if (TextUtils.isEmpty(targetProfit)) {
            toastShort(getContext(), String.format(getString(R.string.contract_calculator_empty_msg), getString(R.string.contract_target_profit_text)));
            return;
        } else {

            if (isZero(targetProfit)) {
                toastShort(getContext(), getString(R.string.the_target_profit_cannot_be_0));
                return;
            }
        }
        String value = ContractCoinValueManager.getInstance().getValue(ContractUtils.getCFlagPair(mCoin, mCurrency));

        // The per-contract value is checked as a number before it is used as a divisor. Leverage,
        // price, quantity and profit have already passed isZero, which rejects non-numeric text.
        if (isNotNumber(lever) || isNotNumber(openPrice) || isNotNumber(value) || isNotNumber(openAmount) || isNotNumber(targetProfit)) {
            return;
        }
        // The quantity is turned into a contract count truncated to 2 decimals. For example, 1.5 /
        // 0.01 = 150.00. That truncated count drives both the margin and the target price.
        String amount = new BigDecimal(openAmount).divide(new BigDecimal(value), 2, BigDecimal.ROUND_DOWN).toPlainString();//输入数量转张数
        //占用保证金
        String ock_Bond = CalculatorUtils.occupyBond(openPrice, lever, amount, value);
        tv_occupy_bond.setText(ock_Bond);

        //计算目标平仓价格
        String target_out_price = CalculatorUtils.targetClosePrice(openPrice, targetProfit, amount, contractType, value);
        tv_target_out_price.setText(target_out_price);

        //收益率
        String rate_of = CalculatorUtils.profitRate(targetProfit, ock_Bond);
        setTextColor(tv_profit_rate, rate_of, "%");
    }


    @Override
    public void initData() {

    }

    public boolean isNotNumber(String number) {
        return !NumberUtils.isNumber(number);
    }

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // This returns to the page with RESULT_OK only after a pair is chosen in the pair
            // list. The picked pair comes back under the "intent_for_result" extra.
            updtaTitle(data.getStringExtra("intent_for_result"));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The flag is set at the end of initViews. Becoming visible before that skips the reset.
        if (createdview) {
            reset();
        }
    }

    /**
     * Result colors are not restored here, so a previous rise or fall color stays on the rate text
     * while it shows zero.
     */
    private void reset() {
        tv_occupy_bond.setText(getString(R.string.contract_zero_text));
        tv_target_out_price.setText(getString(R.string.contract_zero_text));
        tv_profit_rate.setText(getString(R.string.contract_zero_text) + "%");
        radioGroup.check(R.id.rb_left);
        lever_calculatorInputWidget.reset();
        open_calculatorInputWidget.reset();
        amount_calculatorInputWidget.reset();
        profit_calculatorInputWidget.reset();
    }

    public void setTextColor(TextView textView, String value, String suffix) {
        // The value is parsed directly with no numeric check, so a non-numeric rate string throws
        // here. A positive value gets the rise color; zero or negative gets the fall color.
        if (new BigDecimal(value).compareTo(new BigDecimal(0)) > 0) {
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
        // The pair must contain "/". Without it, reading split[1] throws.
        String[] split = mPair.split("/");
        mCoin = split[0];
        mCurrency = split[1];
        mCoinSymbol.setText(AliasManager.getAliasPair(mPair, ""));
        amount_calculatorInputWidget.setNuit(mCoin);
    }
}
