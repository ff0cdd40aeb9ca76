package com.quavovex.module.trade.contract.widget.popwindow;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.CustomRepoBean;
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.contract.widget.EditNumPercentView2;
import com.quavovex.module.trade.contract.widget.popwindow.basepopup.BasePopupWindow;
import com.quavovex.module.trade.contract_coin.widget.CPopPriceInputCheckView2;
import com.quavovex.module.trade.contract_coin.widget.CPopRateInputCheckView2;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.eventbus.GREventMsg;
import com.quavovex.www.quavovex_library.manager.BcContractUnit;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean;
import com.quavovex.www.quavovex_library.mvp.ErrPath;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.product.ContractProduct;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom popup for placing a take-profit or stop-loss plan order on an open coin-margined contract
 * position. Radio button 1 selects take-profit and radio button 2 selects stop-loss. The instance
 * registers with EventBus in its constructor, so it stays reachable from the bus until something
 * unregisters it.
 */
public class BaseCoinControlProfitPop extends BasePopupWindow implements View.OnClickListener {
    /**
     * Used to turn a fraction into a percent in updateExpectView, for example 0.0125 × 100 = 1.25.
     */
    private BigDecimal mBigDecimal100 = new BigDecimal(100);
    public RadioGroup radioGroup;
    public RadioButton radioButton1;
    public RadioButton radioButton2;
    private TextView mAvailSheet, tv_type_trigger, tv_tip_;
    public EditNumPercentView2 mEditNumPercentView;
    public TextView tv_expect_profit, lab_expect_profit;
    public boolean mIsStopProfit;
    private TextView tv_coin_name, tv_lever, tv_rate, tv_has_contract_unit, tv_has_contract_unit_all, tv_has_contract_all, lab_can_close;
    private TextView priceRateTitleTextView;
    private BuySellTextView buySellTextView;
    private TextView bt_trade, tv_expect_rate;
    public CustomRepoBean mData;
    public String mCurrentPrice;
    public BigDecimal expectPrice;
    public int priceDigit = 4;
    public int volDigit = 8;
    public AnimationSet animationSet;
    public AnimationSet animationSetShow;
    public View windowView;
    public CPopRateInputCheckView2 mCPopRateInputCheckView;
    public CPopPriceInputCheckView2 mCPopPriceInputCheckView;
    public QuavovexProduct mProduct;
    public ProgressDialog mProgressDialog;
    public Context mContext;
    public BaseCallback<Boolean> mOrderCallback;
    private boolean mIsIndex = false;
    public Map<String, Object> mParam = new HashMap<>();
    public boolean isRequesting = false;
    private TextView tv_avg_price, tv_marked_price;

    public BaseCoinControlProfitPop(Context context) {
        super(context);
        mContext = context;
        EventBus.getDefault().register(this);
        // The second call replaces the mode set by the first. Only the value 32 is in effect after
        // construction.
        setSoftInputMode(1);
        setSoftInputMode(32);
    }

    /**
     * Reapplies the theme-dependent rise and fall resources when a GREventMsg arrives. It always
     * resets the rate color to rise first and then recolors it from the checked button, so the
     * final color follows the current side.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RGChangeEvent(GREventMsg event) {
        radioButton1.setBackgroundResource(KResManager.INSTANCE.getCheckedRiseBgRes());
        radioButton2.setBackgroundResource(KResManager.INSTANCE.getCheckedFallBgRes());
        boolean isUp = radioButton1.isChecked();
        tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        updateExpectRateViewColor(isUp);
    }

    /**
     * 返回  windowView
     */
    @Override
    public View onCreateContentView() {
        // The created view is cached in the windowView field as well as returned.
        View windowView = createPopupById(R.layout.btr_c_pop_control_profit);
        this.windowView = windowView;
        radioGroup = windowView.findViewById(R.id.radioGroup);
        radioButton1 = windowView.findViewById(R.id.radioButton1);
        radioButton2 = windowView.findViewById(R.id.radioButton2);
        tv_type_trigger = windowView.findViewById(R.id.tv_type_trigger);
        tv_coin_name = windowView.findViewById(R.id.tv_coin_name);
        tv_lever = windowView.findViewById(R.id.tv_lever);
        tv_rate = windowView.findViewById(R.id.tv_rate);
        tv_has_contract_unit = windowView.findViewById(R.id.tv_has_contract_unit);
        tv_has_contract_unit_all = windowView.findViewById(R.id.tv_has_contract_unit_all);
        tv_tip_ = windowView.findViewById(R.id.tv_tip_);
        mAvailSheet = windowView.findViewById(R.id.tv_has_contract);
        tv_has_contract_all = windowView.findViewById(R.id.tv_has_contract_all);
        lab_can_close = windowView.findViewById(R.id.lab_can_close);
        buySellTextView = windowView.findViewById(R.id.buySellTextView);
        bt_trade = windowView.findViewById(R.id.bt_trade);
        tv_expect_rate = windowView.findViewById(R.id.tv_expect_rate);
        priceRateTitleTextView = windowView.findViewById(R.id.priceRateTitleTextView);
        mEditNumPercentView = windowView.findViewById(R.id.edit_stop_num);
        tv_expect_profit = windowView.findViewById(R.id.tv_expect_profit);
        lab_expect_profit = windowView.findViewById(R.id.lab_expect_profit);
        mCPopRateInputCheckView = windowView.findViewById(R.id.cview_trigger_price);
        mCPopPriceInputCheckView = windowView.findViewById(R.id.check_price_view);
        tv_avg_price = windowView.findViewById(R.id.tv_avg_price);
        tv_marked_price = windowView.findViewById(R.id.tv_marked_price);

        tv_type_trigger.setOnClickListener(this);
        bt_trade.setOnClickListener(this);

        // These are placeholder precisions. showBottom replaces them with the product's price
        // digits before the popup is shown.
        mCPopRateInputCheckView.editView().setmDigit(2);
        mCPopPriceInputCheckView.editView().setmDigit(2);

        radioButton1.setBackgroundResource(KResManager.INSTANCE.getCheckedRiseBgRes());
        radioButton2.setBackgroundResource(KResManager.INSTANCE.getCheckedFallBgRes());
        tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        // Switching between take-profit and stop-loss clears the typed trigger rate, because a
        // rate that was valid for one side is invalid for the other. mIsStopProfit must be set
        // before updateProfit runs, since updateProfit reads it to choose which closable amount to
        // show.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioButton1) {
                mIsStopProfit = true;
                mCPopRateInputCheckView.editView().setText("");
                tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcRiseColor());
            }
            if (checkedId == R.id.radioButton2) {
                mIsStopProfit = false;
                mCPopRateInputCheckView.editView().setText("");
                tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcFallColor());
            }

            updateExpectRateView();
            updateNumHint();
            // The rate input is told which side is active so it can validate the rate's sign and
            // range for stop-loss.
            mCPopRateInputCheckView.setMIsStopUnprofits(!mIsStopProfit);
            updateProfit();
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        mEditNumPercentView.setMNumChange(s -> {
            updateExpectProfitsView();
            return null;
        });
        mEditNumPercentView.setHint(BaseApplication.getContext().getString(R.string.trans_amount_hint));
        mCPopPriceInputCheckView.editView().addTextChangedListener(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitBeforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void digitOnTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void digitAfterTextChanged(Editable s) {
                updateExpectProfitsView();
            }
        });
        mCPopPriceInputCheckView.setMCheckChangeListener(aBoolean -> {
            updateTipView();
            updateExpectProfitsView();
        });
        mCPopRateInputCheckView.editView().addTextChangedListener(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitBeforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void digitOnTextChanged(CharSequence s, int start, int before, int count) {

            }

            // When the rate toggle is checked, the text is a target return rate that must first be
            // converted into a trigger price. Otherwise the text is already a trigger price.
            @Override
            public void digitAfterTextChanged(Editable s) {
                String expectRateStr = s.toString();
                if (mCPopRateInputCheckView.getMIsChecked()) {
                    updateExpectRateView(expectRateStr);
                } else {
                    updateExpectView(expectRateStr);
                }
                // The expected profit only depends on the trigger price when the order executes at
                // the trigger, meaning the BBO (market) toggle is checked.
                updateExpectProfitsViewTrigger();
            }
        });
        // Applies the default trigger source (mIsIndex is false at construction) to the label.
        // Later toggles come from tv_type_trigger clicks.
        setTriggerType(mIsIndex);
        return windowView;
    }

    private void updateNumHint() {
        mEditNumPercentView.resetNum();
    }

    /**
     * Recomputes expected profit or loss for the chosen amount at the execution price. A negative
     * result switches the label to "expected loss", and the absolute value is shown with the
     * margin coin and a signed rate. This method assumes setData has already run, because mData
     * must be non-null.
     */
    public void updateExpectProfitsView() {
        BaseCoinReposBean tag = mData.getTag();
        String numValue = getPercentValue(tag);

        String currentPrice = getmCurrentPrice();
        String price = tag.getPrice();
        BigDecimal expectProfit;
        // The result is truncated, not rounded, to volDigit places. For example, with volDigit 4,
        // 0.123456 becomes 0.1234.
        expectProfit = BaseCoinContractUtils.calUnProfit(numValue, price, currentPrice, mData.isBuy()).setScale(volDigit, BigDecimal.ROUND_DOWN);

        String rate = ContractUtils.getProfixRateForm(expectProfit.toPlainString(), mData.getMargin()) + "%";

        if (expectProfit.compareTo(BigDecimal.ZERO) == -1) {//小于0
            lab_expect_profit.setText(R.string.lab_expected_loss);
        } else {
            lab_expect_profit.setText(mContext.getString(R.string.lab_expected_profits));
        }

        tv_expect_profit.setText(expectProfit.abs().toPlainString() + mData.getMarginCoin() + " " + getProfitSign(rate));
        tv_expect_profit.setTextColor(getTextUpColor(rate));
    }

    /**
     * Returns the price the order is expected to fill at. In BBO mode that is the trigger price,
     * which can be null when a rate has not yet produced an expectPrice. In limit mode it is the
     * typed limit price, which may be empty.
     */
    public String getmCurrentPrice() {
        if (mCPopPriceInputCheckView.getMIsChecked()) {
            return getTriggerPrice();
        }
        return mCPopPriceInputCheckView.editView().getText().toString();
    }

    /**
     * Adds a leading "+" only when the text carries no sign. For example, "1.5%" becomes "+1.5%",
     * while "-1.5%" is left unchanged.
     */
    private String getProfitSign(String profitStr) {
        if (profitStr == null)
            return profitStr;
        boolean startsWithPlus = profitStr.contains("-") || profitStr.contains("+");
        String textContentPercentTrans = startsWithPlus ? profitStr : "+" + profitStr;
        return textContentPercentTrans;
    }

    private int getTextUpColor(String profitStr) {
        if (profitStr.contains("-")) {
            return ContextCompat.getColor(mContext, KResManager.INSTANCE.getTcFallColorRes());
        } else {
            return ContextCompat.getColor(mContext, KResManager.INSTANCE.getTcRiseColorRes());
        }
    }

    /**
     * A zero or unparsable amount falls back to the full closable amount, so the preview shows the
     * whole position when nothing is entered.
     */
    public String getPercentValue(BaseCoinReposBean tag) {
        BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getRequestNum());
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return getRequestAllNum();
        }
        return bigDecimal.stripTrailingZeros().toPlainString();
    }


    /**
     * Converts the entered value into request units and rejects anything below 1. Choosing "all"
     * skips the conversion and checks the full closable amount directly.
     */
    public boolean checkAmount(String pValue) {
        //全部平仓，最小下单即为成交的合约张数大于1即可
        String allNum;
        if (mEditNumPercentView.isAllNum()) {
            allNum = getRequestAllNum();
        } else {
            allNum = BcContractUnit.INSTANCE.getRequestValue2(pValue, mEditNumPercentView.getAllNum().toPlainString(), getRequestAllNum());
        }

        BigDecimal decimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(allNum);

        if (decimal.compareTo(BigDecimal.ONE) == -1) {
            ToastUtils.showShort(R.string.err_c_coin_min_num);
            return false;
        }
        return true;

    }

    /**
     * Fills the header from the position. updateProfit needs mIsStopProfit to be set already,
     * which is why showBottom assigns it before calling this method. tv_marked_price uses
     * mCurrentPrice, so that field must be assigned first as well.
     */
    public void setData(CustomRepoBean pData) {
        mData = pData;
        tv_coin_name.setText(pData.getPair());

        buySellTextView.setOrderSide(mData.getOrder_side());

        String leverStr = pData.getLeverage_real() + "X ";
        tv_lever.setText(leverStr);

        if (mData.isBuy()) {
            tv_lever.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else {
            tv_lever.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        }
        tv_has_contract_unit.setText(pData.getUnit());
        tv_has_contract_unit_all.setText(pData.getUnit());
        mEditNumPercentView.setUnit(pData.getUnit());
        String rate = mData.getRate();
        boolean isLoss = mData.isLose();
        tv_rate.setText(isLoss ? rate : "+" + rate);
        if (isLoss) {
            tv_rate.setTextColor(KResManager.INSTANCE.getTcFallColor());
        } else {
            tv_rate.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        }
        updateProfit();
        tv_has_contract_all.setText(mData.getCanSellNum());
        tv_avg_price.setText(pData.getPrice());
        mCPopRateInputCheckView.setUnit(pData.getCurrency());
        tv_marked_price.setText(mCurrentPrice);
    }

    /**
     * Shows and applies the amount available to close on the active side. The take-profit and
     * stop-loss sides each have their own closable amount, and the edit view's "all" value is
     * switched to match.
     */
    private void updateProfit() {
        BigDecimal bigDecimal = null;
        if (mIsStopProfit) {
            bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(mData.getProfitClose());
            mAvailSheet.setText(mData.getProfitClose());
            lab_can_close.setText(mContext.getString(R.string.lab_can_stop_profit));
        } else {
            bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(mData.getUnprofitClose());
            mAvailSheet.setText(mData.getUnprofitClose());
            lab_can_close.setText(mContext.getString(R.string.lab_can_stop_unprofit));
        }
        mEditNumPercentView.setAllNum(bigDecimal);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.bt_trade) {
            // Parameters are cleared before each user-initiated submit. This keeps extra keys
            // added during an ErrPath retry in request from leaking into a new order.
            mParam.clear();
            tradePlan();
        } else if (v.getId() == R.id.tv_type_trigger) {
            setTriggerType(!mIsIndex);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setTriggerType(boolean pIsIndex) {
        mIsIndex = pIsIndex;
        if (mIsIndex) {
            tv_type_trigger.setText(R.string.btr_trigger_type_index);
        } else {
            tv_type_trigger.setText(R.string.btr_trigger_type_quavovex);
        }
    }

    /**
     * Returns the full closable amount in request units, read from the tag bean rather than from
     * the displayed values, for whichever side is active.
     */
    public String getRequestAllNum() {
        BaseCoinReposBean tag = mData.getTag();
        String requestValue = mIsStopProfit ? tag.getProfitClose() : tag.getUnprofitClose();
        return requestValue;
    }

    /**
     * Converts the entered number into request units by scaling it against the displayed total and
     * the request total. Choosing "all" bypasses the conversion to avoid rounding away part of the
     * position.
     */
    public String getRequestNum() {
        String resultNum;
        if (mEditNumPercentView.isAllNum()) {
            resultNum = getRequestAllNum();
        } else {
            resultNum = BcContractUnit.INSTANCE.getRequestValue2(mEditNumPercentView.getNum(), mEditNumPercentView.getAllNum().toPlainString(), getRequestAllNum());
        }
        return resultNum;
    }

    /**
     * Returns null in rate mode until updateExpectRateView has computed expectPrice. In price mode
     * it returns the raw text, which may be empty or ".".
     */
    private String getTriggerPrice() {
        String af;
        if (mCPopRateInputCheckView.getMIsChecked()) {
            if (expectPrice == null) {
                return null;
            }
            af = expectPrice.toPlainString();
        } else {
            af = mCPopRateInputCheckView.editView().getText().toString();
        }
        return af;
    }

    private void updateTipView() {
        if (mCPopPriceInputCheckView.getMIsChecked()) {
            tv_tip_.setText(R.string.tip_stop_limit_bbo);
        } else {
            tv_tip_.setText(mContext.getString(R.string.tip_stop_limit_));
        }
    }

    /**
     * Ticker updates for other pairs, or updates that arrive while the popup is hidden, are
     * ignored.
     */
    public void updateTicker(String pWsString, String pMapString) {
        if (isShowing() && TextUtils.equals(mData.getOrigin_pair(), pWsString)) {
            //更新币对
            updateTicker(pMapString);
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        if (animationSetShow != null) {
            return animationSetShow;
        }
        animationSetShow = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        translateAnimation.setDuration(300);
        animationSetShow.setDuration(300);
        animationSetShow.setFillAfter(true);
        animationSetShow.addAnimation(translateAnimation);
        animationSetShow.addAnimation(alphaAnimation);
        return animationSetShow;
    }

    @Override
    public Animation onCreateDismissAnimation() {

        if (animationSet != null) {
            return animationSet;
        }
        animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        translateAnimation.setDuration(200);
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * A new mark price changes both the percent distance to the trigger and, in rate mode, nothing
     * else in the derived trigger price. The views are recomputed from the current input text.
     */
    private void updateTicker(String currentPriceStr) {
        this.mCurrentPrice = currentPriceStr;
        tv_marked_price.setText(mCurrentPrice);
        if (mCPopRateInputCheckView.getMIsChecked()) {
            updateExpectRateView(mCPopRateInputCheckView.editView().getText().toString());
        } else {
            updateExpectView(mCPopRateInputCheckView.editView().getText().toString());
        }
        updateExpectProfitsViewTrigger();
    }

    /**
     * Prepares the popup for a position and then shows it. The side is taken from the currently
     * checked button, so the previous choice persists between openings. Digits must be set before
     * setText and setData so that inputs format with the right precision.
     */
    public void showBottom(View anchorView, CustomRepoBean pRepoBean, String pCurrentPrice) {
        int checkedId = radioGroup.getCheckedRadioButtonId();

        mIsStopProfit = checkedId == R.id.radioButton1 ? true : false;
        mCurrentPrice = pCurrentPrice;
        mProduct = QuavovexProduct.Companion.getInstance(pRepoBean.getOrigin_pair());
        priceDigit = mProduct.getDigits(pRepoBean.getOrigin_pair(), 1);
        if (mProduct instanceof ContractProduct) {
            // Products that are ContractProduct always use 4 volume digits. Other products use
            // digit type 3.
            volDigit = 4;
        } else {
            volDigit = mProduct.getDigits(pRepoBean.getOrigin_pair(), 3);
        }
        mCPopRateInputCheckView.editView().setmDigit(priceDigit);
        mCPopPriceInputCheckView.editView().setmDigit(priceDigit);

        mCPopRateInputCheckView.editView().setText("");
        mCPopRateInputCheckView.setMIsStopUnprofits(!mIsStopProfit);
        setData(pRepoBean);
        mEditNumPercentView.resetNum();
        mEditNumPercentView.setDigit(BcContractUnit.INSTANCE.getUnitDigit(pRepoBean.getOrigin_pair()));
        // Checking the button again fires the radio group listener only when the selection
        // actually changes.
        if (mIsStopProfit) {
            radioGroup.check(R.id.radioButton1);
        } else {
            radioGroup.check(R.id.radioButton2);
        }
        updateNumHint();
        showBottom(anchorView);
    }

    private void updateExpectRateViewColor(boolean pIsUp) {
        if (pIsUp) {
            tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else {
            tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
    }

    private void updateExpectRateView() {

    }

    /**
     * Converts a target return rate in percent into a trigger price. For example, 50 becomes 0.5
     * after the two divisions by 10, which is kept at 12 places. The rate is negated for
     * stop-loss, multiplied by the opening margin to get the target PnL, and passed to
     * calDealPrice. The result is truncated to priceDigit places.
     */
    public void updateExpectRateView(String expectRateStr) {
        if (TextUtils.isEmpty(expectRateStr)) {
            updateExpectView("");
            return;
        }

        BaseCoinReposBean tag = mData.getTag();

        BigDecimal expectRate = BigDecimalUtils.INSTANCE.getBigDecimalSafe(expectRateStr);

        BigDecimal margin = mData.getBigMargin();//开仓保证金
        BigDecimal targetRate = expectRate.divide(BigDecimal.TEN, 12, BigDecimal.ROUND_DOWN).divide(BigDecimal.TEN, 12, BigDecimal.ROUND_DOWN);
        if (radioGroup.getCheckedRadioButtonId() != R.id.radioButton1) {
            targetRate = targetRate.negate();
        }
        BigDecimal targetMargin = targetRate.multiply(margin);//要的最终的保证金

        String contractValue = tag.getContractValue();
        String price = tag.getPrice();
        expectPrice = BaseCoinContractUtils.calDealPrice(contractValue, price, targetMargin, mData.isBuy()).setScale(priceDigit, BigDecimal.ROUND_DOWN);
        updateExpectView(expectPrice.toPlainString());
    }

    public void updateExpectProfitsViewTrigger() {
        if (mCPopPriceInputCheckView.getMIsChecked()) {
            updateExpectProfitsView();
        }
    }

    /**
     * Shows how far the trigger is from the mark price and enables the trade button only when the
     * direction fits the position. A long take-profit or short stop-loss must be above the mark,
     * and a short take-profit or long stop-loss must be below it. Equal prices are always
     * rejected.
     */
    public void updateExpectView(String expectPriceStr) {

        // Handles empty input and a zero mark price, which would otherwise make the division by
        // markedPrice fail. mCurrentPrice must be numeric here, or parseFloat throws.
        if (TextUtils.isEmpty(expectPriceStr) || Float.parseFloat(mCurrentPrice) == 0) {
            tv_expect_rate.setText("--%");
            priceRateTitleTextView.setVisibility(View.VISIBLE);
            return;
        }


        BigDecimal markedPrice = new BigDecimal(mCurrentPrice);
        BigDecimal expectPriceBd = new BigDecimal(expectPriceStr);

        // The fraction is truncated to 4 places before scaling, so the percent has at most 2
        // significant decimals. For example, a trigger of 105 against a mark of 100 gives 0.05,
        // which becomes 5.00%.
        BigDecimal ratePrice = expectPriceBd.subtract(markedPrice).divide(markedPrice, 4, BigDecimal.ROUND_DOWN).multiply(mBigDecimal100);
        boolean isUp = radioGroup.getCheckedRadioButtonId() == R.id.radioButton1 ? true : false;

        String rateStr = ratePrice.abs().setScale(2, RoundingMode.HALF_UP).toPlainString()    // 转为默认为2位精度
                + "%";
        updateExpectRateView();
        if (isUp) {
            if (mData.isBuy()) {
                if (expectPriceBd.compareTo(markedPrice) > 0) {
                    bt_trade.setEnabled(true);
                    priceRateTitleTextView.setVisibility(View.VISIBLE);
                    tv_expect_rate.setText(mContext.getString(R.string.price_up_s, rateStr));
                    updateExpectRateViewColor(true);
                } else {
                    bt_trade.setEnabled(false);
                    priceRateTitleTextView.setVisibility(View.GONE);
                    tv_expect_rate.setText(R.string.reminder_stop_profit_buy);
                    tv_expect_rate.setTextColor(KResManager.INSTANCE.getErrorColor());
                }
            } else {
                if (expectPriceBd.compareTo(markedPrice) < 0) {
                    bt_trade.setEnabled(true);
                    priceRateTitleTextView.setVisibility(View.VISIBLE);
                    tv_expect_rate.setText(mContext.getString(R.string.price_down_s, rateStr));
                    updateExpectRateViewColor(false);
                } else {
                    bt_trade.setEnabled(false);
                    priceRateTitleTextView.setVisibility(View.GONE);
                    tv_expect_rate.setText(R.string.reminder_stop_profit_sell);
                    tv_expect_rate.setTextColor(KResManager.INSTANCE.getErrorColor());
                }
            }
        } else {
            if (mData.isBuy()) {
                if (expectPriceBd.compareTo(markedPrice) < 0) {
                    bt_trade.setEnabled(true);
                    priceRateTitleTextView.setVisibility(View.VISIBLE);
                    tv_expect_rate.setText(mContext.getString(R.string.price_down_s, rateStr));
                    updateExpectRateViewColor(false);
                } else {
                    bt_trade.setEnabled(false);
                    priceRateTitleTextView.setVisibility(View.GONE);
                    tv_expect_rate.setText(R.string.reminder_stop_loss_buy);
                    tv_expect_rate.setTextColor(KResManager.INSTANCE.getErrorColor());
                }
            } else {
                if (expectPriceBd.compareTo(markedPrice) > 0) {
                    bt_trade.setEnabled(true);
                    priceRateTitleTextView.setVisibility(View.VISIBLE);
                    tv_expect_rate.setText(mContext.getString(R.string.price_up_s, rateStr));
                    updateExpectRateViewColor(true);
                } else {
                    bt_trade.setEnabled(false);
                    priceRateTitleTextView.setVisibility(View.GONE);
                    tv_expect_rate.setText(R.string.reminder_stop_loss_sell);
                    tv_expect_rate.setTextColor(KResManager.INSTANCE.getErrorColor());
                }

            }
        }
    }

    /**
     * Submits the plan order. The isRequesting flag blocks concurrent submits until doFinally
     * clears it. Order side 3 is used for long positions and 4 for short. Profit type 1 means
     * take-profit and 2 means stop-loss. BBO mode sends price "0" with order type 2, while limit
     * mode sends the typed price with order type 0. mProgressDialog and mOrderCallback must be set
     * before this runs, because they are used without null checks.
     */
    public void request(String triggerPrice, String amountValue, String priceValue) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        mParam.put("pair", mData.getOrigin_pair());
        int orderSide = mData.isBuy() ? 3 : 4;

        mParam.put("order_side", orderSide);
        mParam.put("price_trigger", triggerPrice);
        mParam.put("amount", amountValue);

        mParam.put("profit_type", mIsStopProfit ? 1 : 2);

        if (mCPopPriceInputCheckView.getMIsChecked()) {
            mParam.put("price", "0");
            mParam.put("order_type", 2);
        } else {
            mParam.put("price", priceValue);
            mParam.put("order_type", 0);
        }

        RequestParms.dealMapV3(mParam);
        NetworkUtils.getRequestService("33060")
                .baseCoinPlanContract(mParam)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    isRequesting = false;
                    mProgressDialog.dismiss();
                })
                .doOnError(throwable -> {
                    ToastUtils.show(R.string.toast_server_busy);
                })
                .subscribe(baseModel -> {
                    if (baseModel.isSucc()) {
                        ToastUtils.showShort(R.string.toast_trans_success);
                        mOrderCallback.callback(true);
                        dismiss();
                    } else {
                        // Keys returned by the error handler are merged into the existing
                        // parameters, and the whole validation and submit flow runs again. This is
                        // why mParam is not cleared on this path.
                        ErrPath.INSTANCE.handle(mContext, baseModel, map -> {
                            Set<String> strings = map.keySet();
                            for (String key : strings) {
                                mParam.put(key, map.get(key));
                            }
                            tradePlan();
                        });
                    }
                });
    }

    public void setmOrderCallback(BaseCallback<Boolean> mOrderCallback) {
        this.mOrderCallback = mOrderCallback;
    }

    /**
     * Validates the trigger, limit price and amount in that order, showing a toast and stopping at
     * the first failure, and then submits the order.
     */
    public void tradePlan() {
        String triggerPriceStr = getTriggerPrice();
        if (TextUtils.isEmpty(triggerPriceStr) || ".".equals(triggerPriceStr)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.strategy_rule_null_trigger_price));
            return;
        }

        String amountValue;
        String priceValue;
        if (!mCPopPriceInputCheckView.getMIsChecked()) {
            priceValue = mCPopPriceInputCheckView.editView().getText().toString();
            if (TextUtils.isEmpty(priceValue)) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.strategy_rule_null_price));
                return;
            }
        } else {
            priceValue = "0";
        }
        if (!checkAmount(mEditNumPercentView.getNum())) {
            return;
        }

        amountValue = getRequestNum();

        if (!TextUtils.isEmpty(amountValue)) {
            BigDecimal amountDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(amountValue);
            if (amountDecimal.compareTo(BigDecimal.ZERO) == 0) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.note_num_hint));
                return;
            }
            BaseCoinReposBean tag = mData.getTag();

            // Compares amounts as doubles against the closable amount for the active side. Both
            // strings must be numeric here, or valueOf throws.
            Double doubleAmount = Double.valueOf(amountValue);
            Double doubleAvailable = Double.valueOf(getRequestAllNum());
            if (doubleAmount > doubleAvailable) {


                if (mIsStopProfit) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.err_insufficient_stop_profit));
                } else {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.err_insufficient_stop_unprofit));
                }
                return;
            }
            // The analytics event is recorded whenever a request is attempted, including one that
            // returns early because another request is already in flight.
            request(triggerPriceStr, amountValue, priceValue);
            String type_param = "止盈止损";
            boolean isGeneralOrder = !mCPopPriceInputCheckView.getMIsChecked();
            String lever = mData.getLever(mContext);
            ShenCeUtils.trackFuture(mContext, mData.getOrigin_pair(), type_param, isGeneralOrder, lever, tag.getId());
        } else {
            ToastUtils.showShort(mContext, mContext.getString(R.string.note_num_hint));
        }
    }

}
