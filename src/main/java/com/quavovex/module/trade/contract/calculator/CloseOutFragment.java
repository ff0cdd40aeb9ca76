package com.quavovex.module.trade.contract.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.BaseCoinRateBean;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.manager.ContractConfigManager;
import com.quavovex.module.trade.manager.UCoinContractRateManager;
import com.quavovex.module.trade.widget.CalculatorInputWidget;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.ContractCoinValueManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.math.NumberUtils;

/**
 *平仓
 */

public class CloseOutFragment extends RxBaseFragment {
    public CalculatorInputWidget amount_calculatorInputWidget;
    public CalculatorInputWidget open_calculatorInputWidget;
    public CalculatorInputWidget lever_calculatorInputWidget;
    public TextView tv_force_price,tv_actual_start_rate,tv_actual_stable_rate,tv_warehouse_value;
    public RadioGroup radioGroup;
    public RadioButton rb_left;
    public RadioButton rb_right;
    public Button btn_submit;
    private boolean createdView=false;
    /**
     * This holds the initial margin rate as a percent, 100 / leverage. It starts empty and is
     * filled once the leverage widget fires its watcher.
     */
    private String startRate="";
    /**
     * This holds the maintenance rate as a percent. updtaTitle overwrites it with the backend
     * fraction multiplied by 100.
     */
    private String stableRate="0.5";
    /**
     * true means long and false means short. It follows the radio group and chooses which
     * maintenance rate updtaTitle picks.
     */
    public  boolean contractType=true;
    public String mCoin;
    private String mCurrency;
    public String mPair;
    private TextView mCoinSymbol;
    public static CloseOutFragment newInstance() {
        return new CloseOutFragment();
    }
    /**
     * This clears results and inputs and selects long again. It runs each time the fragment
     * becomes visible after its views exist.
     */
    private  void reset(){
        tv_force_price.setText(getString(R.string.contract_zero_text));
        tv_warehouse_value.setText(getString(R.string.contract_zero_text));
        radioGroup.check(R.id.rb_left);
        lever_calculatorInputWidget.reset();
        open_calculatorInputWidget.reset();
        amount_calculatorInputWidget.reset();
    }
    private void showActualRate(String inputText) {
        if (!TextUtils.isEmpty(inputText)) {
            // A zero leverage leaves the previous startRate unchanged rather than dividing by
            // zero. Non-numeric text would make the BigDecimal constructor throw.
            if (new BigDecimal(inputText).compareTo(new BigDecimal(0)) != 0) {
                // Example: leverage 2 gives 50.00 and leverage 3 gives 33.33.
                String value=new BigDecimal("100").divide(new BigDecimal(inputText), 2, RoundingMode.DOWN).setScale(2, RoundingMode.DOWN).toPlainString();
                tv_actual_start_rate.setText(value);
                startRate=value;
            }
        } else {
            tv_actual_start_rate.setText(getString(R.string.contract_zero_text));
            startRate="0";
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_close_out_view;
    }

    @Override
    public void initToolbar() {}

    @Override
    public void bindView() {
        super.bindView();
        tv_force_price=(TextView)v(R.id.tv_force_price);
        tv_warehouse_value=(TextView)v(R.id.tv_warehouse_value);
        tv_actual_start_rate=(TextView)v(R.id.tv_actual_start_rate);
        tv_actual_stable_rate=(TextView)v(R.id.tv_actual_stable_rate);
        radioGroup=(RadioGroup)v(R.id.radio_group);
        rb_left=(RadioButton)v(R.id.rb_left);
        rb_right=(RadioButton)v(R.id.rb_right);
        lever_calculatorInputWidget=(CalculatorInputWidget)v(R.id.lever_calculatorInputWidget);
        open_calculatorInputWidget=(CalculatorInputWidget)v(R.id.open_calculatorInputWidget);
        amount_calculatorInputWidget=(CalculatorInputWidget)v(R.id.amount_calculatorInputWidget);
        btn_submit=(Button)v(R.id.btn_submit);
        mCoinSymbol=(TextView)v(R.id.tv_coin_symbol);
            // Pair selection comes back through onActivityResult with request code 0.
            v(R.id.ll_select_coin,view -> {
                QuavovexRouter.getQuavovexMarketService().startContractPairListActivityForResult(this,mPair,0);
            });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_left){
                    rb_left.setTextColor(ContextCompat.getColor(BaseApplication.getContext(),R.color.tc_button));
                    rb_right.setTextColor(ContextCompat.getColor(BaseApplication.getContext(),R.color.tc_second));
                    contractType=true;
                }else if(checkedId==R.id.rb_right){
                    rb_left.setTextColor(ContextCompat.getColor(BaseApplication.getContext(),R.color.tc_second));
                    rb_right.setTextColor(ContextCompat.getColor(BaseApplication.getContext(),R.color.tc_button));
                    contractType=false;
                }
            }
        });
        // This runs after the listener is attached, so contractType and the button colours begin
        // in the long state.
        radioGroup.check(R.id.rb_left);
        btn_submit.setOnClickListener(v->{
            calculator();
        });
        lever_calculatorInputWidget.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                showActualRate(s.toString());
            }
        });
        // This is set before setDefaultValue. Setting the default probably fires the watcher,
        // which fills startRate before any calculation runs.
        createdView=true;
        lever_calculatorInputWidget.setDefaultValue("2");
        // The stored pair is loaded after contractType has been set. The maintenance rate it
        // chooses therefore matches the initial direction.
        String pari=SharedStatusUtils.getContractTradeTokenPairs(getContext());
        updtaTitle(pari);
        childInitView();
    }
    public void childInitView(){}
    @Override
    public void initData() {
    }

    /**
     * Inputs are checked in the order leverage, open price, amount, and the first failure shows a
     * toast. The coin value is only checked for being numeric, so a zero coin value would make the
     * divide below throw.
     */
    public  void calculator(){
        String level= lever_calculatorInputWidget.getInputVlue();
        if(TextUtils.isEmpty(level)){
            toastShort(getContext(),String.format(getString(R.string.contract_calculator_empty_msg), getString(R.string.contract_lever_multiple_text)));
            return;
        }else if(isZero(level)){
            toastShort(getContext(),getString(R.string.leverage_cannot_be_0));
            return;
        }
       String openPrice= open_calculatorInputWidget.getInputVlue();
       if(TextUtils.isEmpty(openPrice)){
           toastShort(getContext(),String.format(getString(R.string.contract_calculator_empty_msg), getString(R.string.contract_open_price_text)));
           return;
       }else if(isZero(openPrice)){
           toastShort(getContext(),getString(R.string.position_opening_price_cannot_be_0));
           return;
       }
       String amount=amount_calculatorInputWidget.getInputVlue();
        if(TextUtils.isEmpty(amount)){
            toastShort(getContext(),String.format(getString(R.string.contract_calculator_empty_msg), getString(R.string.contract_open_amount_text)));
            return;
        }else if(isZero(amount)){
            toastShort(getContext(),getString(R.string.position_opening_conts_cannot_be_0));
            return;
        }
        String coinValue= ContractCoinValueManager.getInstance().getValue(ContractUtils.getCFlagPair(mCoin,mCurrency));
        if( isNotNumber(level)||isNotNumber(openPrice)||isNotNumber(coinValue)||isNotNumber(amount)){
            return;
        }
        // Amount is in coin units and becomes contract count by dividing by coin value, truncated
        // to two decimals. Example: amount 1, coin value 0.01 gives 100 contracts.
        String conts=new BigDecimal(amount).divide(new BigDecimal(coinValue),2,RoundingMode.DOWN).toPlainString();
        //强平价格
        String forceValue=CalculatorUtils.forcePrice(openPrice,startRate,stableRate,contractType);
        tv_force_price.setText(forceValue);
        //仓位额度计算  求和
        //价值=成交价格*合约张数*币对的币值
        String warehouseValue=CalculatorUtils.warehouseValue(openPrice,conts,coinValue);
        tv_warehouse_value.setText(warehouseValue);
    }
    //如果是zero
    public  boolean isZero(String input){
        if(TextUtils.isEmpty(input)){
            return true;
        }
        if(!NumberUtils.isNumber(input)){
            return true;
        }
        BigDecimal value=new BigDecimal(input);
        return  value.compareTo(new BigDecimal(0))==0;
    }
    //是否不是数字
    public  boolean isNotNumber(String input){
        return !NumberUtils.isNumber(input);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            String pair= data.getStringExtra("intent_for_result");
            updtaTitle(pair);
        }
    }
    @Override
    public void onVisible() {
        super.onVisible();
        if(createdView){
            reset();
        }
    }
    public void updtaTitle(String pair){
        if(TextUtils.isEmpty(pair))return;
        mPair=pair;
        // The pair must contain "/" with text on both sides. Otherwise cls[1] throws.
        String[]cls=pair.split("/");
        mCoin=cls[0];
        mCurrency=cls[1];
        mCoinSymbol.setText(AliasManager.getAliasPair(pair,""));
        String code = ContractUtils.getCFlagPair(mCoin,mCurrency);
        BaseCoinRateBean baseCoin = UCoinContractRateManager.getInstance().getCoinRateBean(code);
        if (baseCoin != null) {
            //多仓
            if(contractType) {
                stableRate=baseCoin.getMaintain_rate_long();
            }else {
                //空仓
                stableRate=baseCoin.getMaintain_rate_short();
            }
        } else {
            stableRate=ContractConfigManager.getInstance().getMarginRateForce();
        }
        // Backend rates are fractions, and forcePrice expects percentages. Example: 0.005 becomes
        // 0.5.
        stableRate=new BigDecimal(stableRate).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString();
        tv_actual_stable_rate.setText(stableRate);
        amount_calculatorInputWidget.setNuit(mCoin);
    }
}
