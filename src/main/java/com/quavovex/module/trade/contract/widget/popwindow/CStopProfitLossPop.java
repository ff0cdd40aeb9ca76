package com.quavovex.module.trade.contract.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.CustomRepoBean;
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.contract.widget.EditNumPercentView2;
import com.quavovex.module.trade.contract_coin.widget.CPopPriceInputCheckView2;
import com.quavovex.module.trade.contract_coin.widget.CPopRateInputCheckView2;
import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.BcContractUnit;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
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
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom popup that submits a take-profit and/or stop-loss plan order for one coin-margined
 * contract position. Fields without a suffix drive the take-profit half; fields ending in 2 drive
 * the stop-loss half, and each half mirrors the other.
 */
public class CStopProfitLossPop extends PopupWindow implements View.OnClickListener {

    /**
     * Used to turn the four-decimal ratio in updateExpectView into a percentage, e.g. 0.0525
     * becomes 5.25.
     */
    private final BigDecimal mBigDecimal100 = new BigDecimal(100);
    private TextView tv_coin_name;
    private BuySellTextView buySellTextView;

    private TextView tv_lever;
    private TextView tv_rate;
    private TextView tv_avg_price;
    private TextView tv_marked_price;
    private TextView bt_trade;

    private TextView tv_has_contract_unit;
    private TextView tv_has_contract_unit_all;
    private TextView mAvailSheet;
    private TextView mAvailSheet2;
    private TextView tv_has_contract_all;
    private TextView lab_can_close;
    private TextView lab_can_close2;
    private TextView tv_expect_rate;

    private TextView priceRateTitleTextView;
    public EditNumPercentView2 mEditNumPercentView;
    private CPopRateInputCheckView2 mCPopRateInputCheckView;
    public CPopPriceInputCheckView2 mCPopPriceInputCheckView;
    public TextView tv_expect_profit;

    private TextView tv_has_contract_unit2;
    private TextView tv_has_contract_unit_all2;
    private TextView tv_has_contract_all2;
    public TextView lab_expect_profit;
    private TextView tv_expect_rate2;

    private TextView priceRateTitleTextView2;
    public EditNumPercentView2 mEditNumPercentView2;
    private CPopRateInputCheckView2 mCPopRateInputCheckView2;
    public CPopPriceInputCheckView2 mCPopPriceInputCheckView2;
    public TextView tv_expect_profit2;
    public TextView lab_expect_profit2;

    public CustomRepoBean mData;
    public Context mContext;
    public String mCurrentPrice;
    public BigDecimal expectPrice;
    public BigDecimal expectPrice2;

    public QuavovexProduct mProduct;
    public ProgressDialog mProgressDialog;

    /**
     * Starts as a no-op so the success paths can always call it, even when setOrderCallback was
     * never called.
     */
    public BaseCallback<Boolean> mOrderCallback = result -> {  };

    public CStopProfitLossPop(Context context) {
        super(context);
        this.mContext = context;

        onCreateContentView();

        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE keeps the price and amount fields above
        // the soft keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A non-null background plus outside-touchable and focusable lets a tap outside or the
        // back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BottomTransAnimStyle);

        // Dims the top activity as soon as the popup is built, not when it is shown; the dismiss
        // listener sets alpha back to 1.0.
        alphaBackground(0.4f);
        setOnDismissListener(() -> alphaBackground(1.0f));
    }

    /**
     * Sets the window alpha of whatever activity is on top of the stack. Any failure, including an
     * empty stack, is printed and ignored, so the popup still works without the dim.
     */
    private void alphaBackground(float alpha) {
        try {
            Activity activity = ActivityStackHelper.getInstance().getTopActivity();
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * These defaults hold until showBottom replaces them with the pair's digits.
     */
    public int priceDigit = 4;
    public int volDigit = 8;

    /**
     * Entry point. It must run before any input handler fires, because those handlers read mData
     * and mCurrentPrice without checking for null.
     */
    public void showBottom(View bottomView, CustomRepoBean data, String currentPrice) {
        mCurrentPrice = currentPrice;
        mProduct = QuavovexProduct.Companion.getInstance(data.getOrigin_pair());
        priceDigit = mProduct.getDigits(data.getOrigin_pair(), 1);
        if (mProduct instanceof ContractProduct) {
            // ContractProduct pairs use a fixed four-decimal scale for expected profit; other
            // products take it from their digit setting.
            volDigit = 4;
        } else {
            volDigit = mProduct.getDigits(data.getOrigin_pair(), 3);
        }
        mCPopRateInputCheckView.editView().setmDigit(priceDigit);
        mCPopRateInputCheckView2.editView().setmDigit(priceDigit);
        mCPopPriceInputCheckView.editView().setmDigit(priceDigit);
        mCPopPriceInputCheckView2.editView().setmDigit(priceDigit);
        // Clearing the trigger fields runs their text watchers while mData may still hold the
        // previous position, or be null on the first show. setData is called afterwards.
        mCPopRateInputCheckView.editView().setText("");
        mCPopRateInputCheckView2.editView().setText("");
        // Marks each input view as the take-profit one (false) or the stop-loss one (true).
        mCPopRateInputCheckView.setMIsStopUnprofits(false);
        mCPopRateInputCheckView2.setMIsStopUnprofits(true);
        mCPopPriceInputCheckView.setMIsStopUnprofits(false);
        mCPopPriceInputCheckView2.setMIsStopUnprofits(true);
        setData(data);
        // The amount inputs are reset after setData, which has already set their maximum through
        // updateProfit and updateProfit2.
        mEditNumPercentView.resetNum();
        mEditNumPercentView2.resetNum();
        mEditNumPercentView.setDigit(BcContractUnit.INSTANCE.getUnitDigit(data.getOrigin_pair()));
        mEditNumPercentView2.setDigit(BcContractUnit.INSTANCE.getUnitDigit(data.getOrigin_pair()));
        // Anchored to the bottom of the given view's window with no offset.
        showAtLocation(bottomView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Inflates the layout and wires listeners. Each input change recomputes only its own half, so
     * the two halves stay independent.
     */
    public void onCreateContentView() {
        View rootView = View.inflate(mContext, R.layout.pop_stop_profit_loss, null);
        buySellTextView = rootView.findViewById(R.id.buySellTextView);
        tv_coin_name = rootView.findViewById(R.id.tv_coin_name);
        tv_lever = rootView.findViewById(R.id.tv_lever);
        tv_rate = rootView.findViewById(R.id.tv_rate);
        tv_avg_price = rootView.findViewById(R.id.tv_avg_price);
        tv_marked_price = rootView.findViewById(R.id.tv_marked_price);
        bt_trade = rootView.findViewById(R.id.bt_trade);
        tv_has_contract_unit = rootView.findViewById(R.id.tv_has_contract_unit);
        tv_has_contract_unit_all = rootView.findViewById(R.id.tv_has_contract_unit_all);
        mAvailSheet = rootView.findViewById(R.id.tv_has_contract);
        tv_has_contract_all = rootView.findViewById(R.id.tv_has_contract_all);
        lab_can_close = rootView.findViewById(R.id.lab_can_close);
        tv_expect_rate = rootView.findViewById(R.id.tv_expect_rate);
        priceRateTitleTextView = rootView.findViewById(R.id.priceRateTitleTextView);
        mEditNumPercentView = rootView.findViewById(R.id.edit_stop_num);
        tv_expect_profit = rootView.findViewById(R.id.tv_expect_profit);
        lab_expect_profit = rootView.findViewById(R.id.lab_expect_profit);
        mCPopRateInputCheckView = rootView.findViewById(R.id.cview_trigger_price);
        mCPopPriceInputCheckView = rootView.findViewById(R.id.check_price_view);
        tv_tip_ = rootView.findViewById(R.id.tv_tip_);

        tv_has_contract_unit2 = rootView.findViewById(R.id.tv_has_contract_unit2);
        tv_has_contract_unit_all2 = rootView.findViewById(R.id.tv_has_contract_unit_all2);
        mAvailSheet2 = rootView.findViewById(R.id.tv_has_contract2);
        tv_has_contract_all2 = rootView.findViewById(R.id.tv_has_contract_all2);
        lab_can_close2 = rootView.findViewById(R.id.lab_can_close2);
        tv_expect_rate2 = rootView.findViewById(R.id.tv_expect_rate2);
        priceRateTitleTextView2 = rootView.findViewById(R.id.priceRateTitleTextView2);
        mEditNumPercentView2 = rootView.findViewById(R.id.edit_stop_num2);
        tv_expect_profit2 = rootView.findViewById(R.id.tv_expect_profit2);
        lab_expect_profit2 = rootView.findViewById(R.id.lab_expect_profit2);
        mCPopRateInputCheckView2 = rootView.findViewById(R.id.cview_trigger_price2);
        mCPopPriceInputCheckView2 = rootView.findViewById(R.id.check_price_view2);
        tv_tip_2 = rootView.findViewById(R.id.tv_tip_2);

        bt_trade.setOnClickListener(this);

        // Two decimals is only a temporary scale; showBottom replaces it with the pair's price
        // digits.
        mCPopRateInputCheckView.editView().setmDigit(2);
        mCPopRateInputCheckView2.editView().setmDigit(2);
        mCPopPriceInputCheckView.editView().setmDigit(2);
        mCPopPriceInputCheckView2.editView().setmDigit(2);
        tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        tv_expect_rate2.setTextColor(KResManager.INSTANCE.getTcFallColor());

        // Any change in the close amount changes the expected profit or loss, so it is recomputed
        // right away.
        mEditNumPercentView.setMNumChange(num -> {
            updateExpectProfitsView();
            return null;
        });
        mEditNumPercentView2.setMNumChange(num -> {
            updateExpectProfitsView2();
            return null;
        });

        mEditNumPercentView.setHint(BaseApplication.getContext().getString(R.string.stop_profit_amount));
        mEditNumPercentView2.setHint(BaseApplication.getContext().getString(R.string.stop_loss_amount));

        mCPopPriceInputCheckView.editView().addTextChangedListener(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitAfterTextChanged(Editable editable) {
                updateExpectProfitsView();
            }

            @Override
            public void digitBeforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void digitOnTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        mCPopPriceInputCheckView2.editView().addTextChangedListener(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitAfterTextChanged(Editable editable) {
                updateExpectProfitsView2();
            }

            @Override
            public void digitBeforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void digitOnTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        // Switching between a limit price and the trigger-based market price changes both the tip
        // text and the price used for the estimate.
        mCPopPriceInputCheckView.setMCheckChangeListener(checked -> {
            updateTipView();
            updateExpectProfitsView();
        });
        mCPopPriceInputCheckView2.setMCheckChangeListener(checked -> {
            updateTipView2();
            updateExpectProfitsView2();
        });

        mCPopRateInputCheckView.editView().addTextChangedListener(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitAfterTextChanged(Editable editable) {
                // When checked, the trigger field holds a percentage, which is converted to a
                // price first. Otherwise it holds a price.
                if (mCPopRateInputCheckView.getMIsChecked()) {
                    updateExpectRateView(editable.toString());
                } else {
                    updateExpectView(editable.toString());
                }
                // Only refreshes the estimate when the order price follows the trigger price,
                // because only then does the trigger affect it.
                updateExpectProfitsViewTrigger();
            }

            @Override
            public void digitBeforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void digitOnTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        mCPopRateInputCheckView2.editView().addTextChangedListener(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitAfterTextChanged(Editable editable) {
                if (mCPopRateInputCheckView2.getMIsChecked()) {
                    updateExpectRateView2(editable.toString());
                } else {
                    updateExpectView2(editable.toString());
                }
                updateExpectProfitsViewTrigger2();
            }

            @Override
            public void digitBeforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void digitOnTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });

        setContentView(rootView);
    }

    /**
     * Keeps a clone of the position so later changes to the caller's bean don't affect this popup.
     * The labels read from the argument, and the maximum amounts read from the clone.
     */
    public void setData(CustomRepoBean data) {
        this.mData = data.clone();

        tv_coin_name.setText(data.getPair());

        buySellTextView.setOrderSide(mData.getOrder_side());

        String lever = data.getLeverage_real() + "X ";
        tv_lever.setText(lever);
        if (data.isBuy()) {
            tv_lever.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else {
            tv_lever.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }

        tv_has_contract_unit.setText(data.getUnit());
        tv_has_contract_unit2.setText(data.getUnit());
        tv_has_contract_unit_all.setText(data.getUnit());
        tv_has_contract_unit_all2.setText(data.getUnit());
        mEditNumPercentView.setUnit(data.getUnit());
        mEditNumPercentView2.setUnit(data.getUnit());

        // Losing rates are shown as they come; other rates get a plus sign. This assumes getRate()
        // already carries a minus sign when the position is losing.
        String rate = data.isLose() ? data.getRate() : "+" + data.getRate();
        tv_rate.setText(rate);
        if (data.isLose()) {
            tv_rate.setTextColor(KResManager.INSTANCE.getTcFallColor());
        } else {
            tv_rate.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        }

        updateProfit();
        updateProfit2();

        tv_has_contract_all.setText(mData.getCanSellNum());
        tv_has_contract_all2.setText(mData.getCanSellNum());
        tv_avg_price.setText(data.getPrice());
        mCPopRateInputCheckView.setUnit(data.getCurrency());
        mCPopRateInputCheckView2.setUnit(data.getCurrency());
        tv_marked_price.setText(mCurrentPrice);
    }
    /**
     * Shows the closable take-profit amount and makes it the maximum of the amount input.
     */
    private void updateProfit() {
        String maxAmount = mData.getProfitClose();
        BigDecimal maxDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(maxAmount);
        mAvailSheet.setText(maxAmount);
        lab_can_close.setText(mContext.getString(R.string.lab_can_stop_profit));
        mEditNumPercentView.setAllNum(maxDecimal);
    }
    /**
     * Same as updateProfit, but for the stop-loss side.
     */
    private void updateProfit2() {
        String maxAmount = mData.getUnprofitClose();
        BigDecimal maxDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(maxAmount);
        mAvailSheet2.setText(maxAmount);
        lab_can_close2.setText(mContext.getString(R.string.lab_can_stop_unprofit));
        mEditNumPercentView2.setAllNum(maxDecimal);
    }

    /**
     * The tip depends on whether the order price is the best market price (checked) or a user
     * limit price.
     */
    private void updateTipView() {
        if (mCPopPriceInputCheckView.getMIsChecked()) {
            tv_tip_.setText(R.string.tip_stop_limit_bbo);
        } else {
            tv_tip_.setText(mContext.getString(R.string.tip_stop_limit_));
        }
    }
    private void updateTipView2() {
        if (mCPopPriceInputCheckView2.getMIsChecked()) {
            tv_tip_2.setText(R.string.tip_stop_limit_bbo);
        } else {
            tv_tip_2.setText(mContext.getString(R.string.tip_stop_limit_));
        }
    }
    /**
     * Set by updateExpectView and updateExpectView2, and read at submit time. They start true, so
     * a trigger price that has never been validated is not blocked.
     */
    private boolean mStopProfitTriggerPriceIsAcceptable = true;
    private boolean mStopLossTriggerPriceIsAcceptable = true;
    /**
     * 止盈触发价格 - 百分比
     */
    public void updateExpectRateView(String currentPrice) {
        if (TextUtils.isEmpty(currentPrice)) {
            updateExpectView("");
            return;
        }
        BaseCoinReposBean coin = mData.getTag();
        BigDecimal mBigMargin  = mData.getBigMargin();
        // Two divisions by ten with twelve decimals each, rounded down, give the same result as
        // dividing by 100.
        BigDecimal bigDecimal  = BigDecimalUtils.INSTANCE.getBigDecimalSafe(currentPrice)
                .divide(BigDecimal.TEN, 12, RoundingMode.DOWN)
                .divide(BigDecimal.TEN, 12, RoundingMode.DOWN)
                .multiply(mBigMargin);
        expectPrice = BaseCoinContractUtils
                .calDealPrice(coin.getContractValue(),
                        coin.getPrice(),
                        bigDecimal,
                        mData.isBuy())
                .setScale(priceDigit, RoundingMode.DOWN);
        updateExpectView(expectPrice.toPlainString());
    }
    /**
     * Stop-loss version of the above. The margin fraction is negated, so the target is a loss of
     * that percentage, e.g. 10 becomes -0.1 × margin.
     */
    public void updateExpectRateView2(String currentPrice) {
        if (TextUtils.isEmpty(currentPrice)) {
            updateExpectView2("");
            return;
        }
        BaseCoinReposBean coin = mData.getTag();
        BigDecimal mBigMargin  = mData.getBigMargin();
        BigDecimal bigDecimal  = BigDecimalUtils.INSTANCE.getBigDecimalSafe(currentPrice)
                .divide(BigDecimal.TEN, 12, RoundingMode.DOWN)
                .divide(BigDecimal.TEN, 12, RoundingMode.DOWN)
                .negate()
                .multiply(mBigMargin);
        expectPrice2 = BaseCoinContractUtils
                .calDealPrice(coin.getContractValue(),
                        coin.getPrice(),
                        bigDecimal,
                        mData.isBuy())
                .setScale(priceDigit, RoundingMode.DOWN);
        updateExpectView2(expectPrice2.toPlainString());
    }

    /**
     * 计算并显示止盈的预期盈亏
     */
    public void updateExpectProfitsView() {
        BaseCoinReposBean coin = mData.getTag();
        BigDecimal profit = BaseCoinContractUtils.calUnProfit(getPercentValue(), coin.getPrice(), getCurrentPrice(), mData.isBuy()).setScale(volDigit, RoundingMode.DOWN);
        String bigDecimal = ContractUtils.getProfixRateForm(profit.toPlainString(), mData.getMargin());
        String p = bigDecimal + "%";
        // A negative profit switches the label to expected loss. The amount is shown without its
        // sign, and the sign is carried by the rate.
        if (profit.compareTo(BigDecimal.ZERO) < 0) {
            lab_expect_profit.setText(R.string.lab_expected_loss);
        } else {
            lab_expect_profit.setText(R.string.lab_expected_profits);
        }
        tv_expect_profit.setText(String.format("%s%s %s", profit.abs().toPlainString(), mData.getMarginCoin(), getProfitSign(p)));
        tv_expect_profit.setTextColor(getTextUpColor(p));
    }
    public void updateExpectProfitsView2() {
        BaseCoinReposBean coin = mData.getTag();
        BigDecimal profit = BaseCoinContractUtils.calUnProfit(getPercentValue2(), coin.getPrice(), getCurrentPrice2(), mData.isBuy()).setScale(volDigit, RoundingMode.DOWN);
        String bigDecimal = ContractUtils.getProfixRateForm(profit.toPlainString(), mData.getMargin());
        String p = bigDecimal + "%";
        if (profit.compareTo(BigDecimal.ZERO) < 0) {
            lab_expect_profit2.setText(R.string.lab_expected_loss);
        } else {
            lab_expect_profit2.setText(R.string.lab_expected_profits);
        }
        tv_expect_profit2.setText(String.format("%s%s %s", profit.abs().toPlainString(), mData.getMarginCoin(), getProfitSign(p)));
        tv_expect_profit2.setTextColor(getTextUpColor(p));
    }

    /**
     * Adds a plus sign only when the value has no sign yet, so negative rates keep their minus
     * sign.
     */
    private String getProfitSign(String value) {
        if (value == null) {
            return null;
        }
        return !value.contains("-") && !value.contains("+") ? "+" + value : value;
    }

    /**
     * A minus sign anywhere in the text selects the fall color; anything else uses the rise color.
     */
    private int getTextUpColor(String value) {
        if (value.contains("-")) {
            return ContextCompat.getColor(mContext, KResManager.INSTANCE.getTcFallColorRes());
        } else {
            return ContextCompat.getColor(mContext, KResManager.INSTANCE.getTcRiseColorRes());
        }
    }

    /**
     * In percentage mode this returns the last computed price, which can be null before any input.
     * In price mode it returns the raw text, which can be empty.
     */
    private String getTriggerPrice() {
        if (mCPopRateInputCheckView.getMIsChecked()) {
            if (expectPrice == null) {
                return null;
            }
            return expectPrice.toPlainString();
        } else {
            return mCPopRateInputCheckView.editView().getText().toString();
        }
    }
    private String getTriggerPrice2() {
        if (mCPopRateInputCheckView2.getMIsChecked()) {
            if (expectPrice2 == null) {
                return null;
            }
            return expectPrice2.toPlainString();
        } else {
            return mCPopRateInputCheckView2.editView().getText().toString();
        }
    }

    /**
     * The stop-loss half counts as filled in if any one of these is set: a trigger price other
     * than an empty string or a lone ".", a market-price or non-empty limit price, or an amount.
     * The market-price check is on by default, so this side can count as filled in without any
     * input.
     */
    private boolean hasSetStopLossParams() {
        String triggerPrice2 = getTriggerPrice2();
        boolean hasValidTriggerPrice2 = (!(TextUtils.isEmpty(triggerPrice2))) && (!(".".equals(triggerPrice2)));
        boolean hasValidPrice = mCPopPriceInputCheckView2.getMIsChecked() || !(TextUtils.isEmpty(mCPopPriceInputCheckView2.editView().getText().toString()));
        hasValidTriggerPrice2 = hasValidTriggerPrice2 || hasValidPrice;
        // Any amount text on its own counts as an attempt, so setStopLossParams gets to report
        // what is missing.
        hasValidTriggerPrice2 = TextUtils.isEmpty(mEditNumPercentView2.getNum()) ? hasValidTriggerPrice2 : true;

        return hasValidTriggerPrice2;
    }

    /**
     * Take-profit version of hasSetStopLossParams, with the same rules.
     */
    private boolean hasSetStopProfitParams() {
        String triggerPrice = getTriggerPrice();
        boolean hasValidTriggerPrice = (!(TextUtils.isEmpty(triggerPrice))) && (!(".".equals(triggerPrice)));
        boolean hasValidPrice = mCPopPriceInputCheckView.getMIsChecked() || !(TextUtils.isEmpty(mCPopPriceInputCheckView.editView().getText().toString()));
        hasValidTriggerPrice = hasValidTriggerPrice || hasValidPrice;
        hasValidTriggerPrice = TextUtils.isEmpty(mEditNumPercentView.getNum()) ? hasValidTriggerPrice : true;

        return hasValidTriggerPrice;
    }

    private final Map<String,Object> mStopProfitParams = new HashMap<String,Object>();

    private final Map<String,Object> mStopLossParams = new HashMap<String,Object>();

    /**
     * Checks the take-profit inputs in this order, shows the first error as a toast, and fills the
     * map only when every check passes. The price "0" means a market-price order.
     */
    private boolean setStopProfitParams(Map<String,Object> params) {
        String triggerPrice = getTriggerPrice();
        if (TextUtils.isEmpty(triggerPrice) || ".".equals(triggerPrice)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.input_stop_profit_trigger_price));
            return false;
        } else if (mData.isBuy()) {
            if (!mStopProfitTriggerPriceIsAcceptable) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.reminder_stop_profit_buy));
                return false;
            }
        } else {
            if (!mStopProfitTriggerPriceIsAcceptable) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.reminder_stop_profit_sell));
                return false;
            }
        }
        String stopPrice = "0";
        if (!mCPopPriceInputCheckView.getMIsChecked()) {
            stopPrice = mCPopPriceInputCheckView.editView().getText().toString();
            if (TextUtils.isEmpty(stopPrice)) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.input_stop_profit_price));
                return false;
            }
        }
        if (!checkAmount(mEditNumPercentView.getNum())) {
            return false;
        }
        String num = getRequestNum();
        // A zero or empty amount is rejected before the amount is compared with the closable
        // total. Comparing as doubles is fine for this upper bound.
        if (TextUtils.isEmpty(num) || BigDecimalUtils.INSTANCE.getBigDecimalSafe(num).compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.input_stop_profit_amount));
            return false;
        } else if (Double.parseDouble(num) > Double.parseDouble(getRequestAllNum())) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.err_insufficient_stop_profit));
            return false;
        }

        params.put("price_trigger", triggerPrice);
        params.put("amount", num);
        params.put("price", stopPrice);

        return true;
    }

    /**
     * Stop-loss version of setStopProfitParams, with the same check order.
     */
    private boolean setStopLossParams(Map<String,Object> params) {
        String triggerPrice2 = getTriggerPrice2();
        if (TextUtils.isEmpty(triggerPrice2) || ".".equals(triggerPrice2)) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.input_stop_loss_trigger_price));
            return false;
        } else if (mData.isBuy()) {
            if (!mStopLossTriggerPriceIsAcceptable) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.reminder_stop_loss_buy));
                return false;
            }
        } else {
            if (!mStopLossTriggerPriceIsAcceptable) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.reminder_stop_loss_sell));
                return false;
            }
        }
        String stopPrice = "0";
        if (!mCPopPriceInputCheckView2.getMIsChecked()) {
            stopPrice = mCPopPriceInputCheckView2.editView().getText().toString();
            if (TextUtils.isEmpty(stopPrice)) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.input_stop_loss_price));
                return false;
            }
        }
        if (!checkAmount2(mEditNumPercentView2.getNum())) {
            return false;
        }
        String num = getRequestNum2();
        if (TextUtils.isEmpty(num) || BigDecimalUtils.INSTANCE.getBigDecimalSafe(num).compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.input_stop_loss_amount));
            return false;
        } else if (Double.parseDouble(num) > Double.parseDouble(getRequestAllNum2())) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.err_insufficient_stop_unprofit));
            return false;
        }

        params.put("price_trigger", triggerPrice2);
        params.put("amount", num);
        params.put("price", stopPrice);

        return true;
    }

    private TextView tv_tip_;

    private TextView tv_tip_2;


    /**
     * Shows how far the trigger price is from the current marked price and decides whether it is
     * on the profit side. For longs it must be above the current price, for shorts below. An empty
     * input, or a current price of zero, shows "--%" and leaves the acceptance flag as it was.
     */
    public void updateExpectView(String result) {
        // The zero check stops the division below from dividing by zero. This assumes
        // mCurrentPrice is a number, because parseFloat throws otherwise.
        if (TextUtils.isEmpty(result) || Float.parseFloat(mCurrentPrice) == 0) {
            tv_expect_rate.setText("--%");
            priceRateTitleTextView.setVisibility(View.VISIBLE);
            return;
        }
        BigDecimal currentD = new BigDecimal(mCurrentPrice);
        BigDecimal triggerD = new BigDecimal(result);
        // The ratio is kept to four decimals, rounded down, then turned into a percentage.
        // Example: current 100, trigger 105.257 gives 0.0525, which shows as 5.25%.
        String percent = triggerD.subtract(currentD)
                .divide(currentD, 4, RoundingMode.DOWN)
                .multiply(mBigDecimal100)
                .abs()
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
                .concat("%");
        if (mData.isBuy()) {
            if (triggerD.compareTo(currentD) > 0) {
                mStopProfitTriggerPriceIsAcceptable = true;
                priceRateTitleTextView.setVisibility(View.VISIBLE);
                tv_expect_rate.setText(mContext.getString(R.string.price_up_s, percent));
                updateExpectRateViewColor(true);
            } else {
                mStopProfitTriggerPriceIsAcceptable = false;
                priceRateTitleTextView.setVisibility(View.GONE);
                tv_expect_rate.setText(R.string.reminder_stop_profit_buy);
                tv_expect_rate.setTextColor(KResManager.INSTANCE.getErrorColor());
            }
        } else {
            if (triggerD.compareTo(currentD) < 0) {
                mStopProfitTriggerPriceIsAcceptable = true;
                priceRateTitleTextView.setVisibility(View.VISIBLE);
                tv_expect_rate.setText(mContext.getString(R.string.price_down_s, percent));
                updateExpectRateViewColor(false);
            } else {
                mStopProfitTriggerPriceIsAcceptable = false;
                priceRateTitleTextView.setVisibility(View.GONE);
                tv_expect_rate.setText(R.string.reminder_stop_profit_sell);
                tv_expect_rate.setTextColor(KResManager.INSTANCE.getErrorColor());
            }
        }

    }
    /**
     * Stop-loss version of updateExpectView: for longs the trigger must be below the current
     * price, for shorts above it.
     */
    public void updateExpectView2(String result) {
        if (TextUtils.isEmpty(result) || Float.parseFloat(mCurrentPrice) == 0) {
            tv_expect_rate2.setText("--%");
            priceRateTitleTextView2.setVisibility(View.VISIBLE);
            return;
        }
        BigDecimal currentD = new BigDecimal(mCurrentPrice);
        BigDecimal triggerD = new BigDecimal(result);
        String percent = triggerD.subtract(currentD)
                .divide(currentD, 4, RoundingMode.DOWN)
                .multiply(mBigDecimal100)
                .abs()
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
                .concat("%");
        if (mData.isBuy()) {
            if (triggerD.compareTo(currentD) < 0) {
                mStopLossTriggerPriceIsAcceptable = true;
                priceRateTitleTextView2.setVisibility(View.VISIBLE);
                tv_expect_rate2.setText(mContext.getString(R.string.price_down_s, percent));
                updateExpectRateViewColor2(false);
            } else {
                mStopLossTriggerPriceIsAcceptable = false;
                priceRateTitleTextView2.setVisibility(View.GONE);
                tv_expect_rate2.setText(R.string.reminder_stop_loss_buy);
                tv_expect_rate2.setTextColor(KResManager.INSTANCE.getErrorColor());
            }
        } else {
            if (triggerD.compareTo(currentD) > 0) {
                mStopLossTriggerPriceIsAcceptable = true;
                priceRateTitleTextView2.setVisibility(View.VISIBLE);
                tv_expect_rate2.setText(mContext.getString(R.string.price_up_s, percent));
                updateExpectRateViewColor2(true);
            } else {
                mStopLossTriggerPriceIsAcceptable = false;
                priceRateTitleTextView2.setVisibility(View.GONE);
                tv_expect_rate2.setText(R.string.reminder_stop_loss_sell);
                tv_expect_rate2.setTextColor(KResManager.INSTANCE.getErrorColor());
            }
        }

    }

    private void updateExpectRateViewColor(boolean expect) {
        if (expect) {
            tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else {
            tv_expect_rate.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
    }
    private void updateExpectRateViewColor2(boolean expect) {
        if (expect) {
            tv_expect_rate2.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else {
            tv_expect_rate2.setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
    }

    /**
     * Ticker updates for other pairs, or while the popup is hidden, are ignored.
     */
    public void updateTicker(String coin, String ticker) {
        if (!isShowing()) {
            return;
        }
        if (!TextUtils.equals(mData.getOrigin_pair(), coin)) {
            return;
        }
        updateTicker(ticker);
    }

    /**
     * A new marked price changes both the acceptance checks and the percentage-based trigger
     * prices, so both halves are recomputed.
     */
    private void updateTicker(String ticker) {
        mCurrentPrice = ticker;
        tv_marked_price.setText(ticker);
        if (mCPopRateInputCheckView.getMIsChecked()) {
            updateExpectRateView(mCPopRateInputCheckView.editView().getText().toString());
        } else {
            updateExpectView(mCPopRateInputCheckView.editView().getText().toString());
        }
        if (mCPopRateInputCheckView2.getMIsChecked()) {
            updateExpectRateView2(mCPopRateInputCheckView2.editView().getText().toString());
        } else {
            updateExpectView2(mCPopRateInputCheckView2.editView().getText().toString());
        }
        updateExpectProfitsViewTrigger();
        updateExpectProfitsViewTrigger2();
    }

    private void updateExpectProfitsViewTrigger() {
        if (mCPopPriceInputCheckView.getMIsChecked()) {
            updateExpectProfitsView();
        }
    }

    private void updateExpectProfitsViewTrigger2() {
        if (mCPopPriceInputCheckView2.getMIsChecked()) {
            updateExpectProfitsView2();
        }
    }

    /**
     * 获取计算预期盈亏所用的委托价格
     */
    public String getCurrentPrice() {
        if (mCPopPriceInputCheckView.getMIsChecked()) {
            return getTriggerPrice();
        } else {
            return mCPopPriceInputCheckView.editView().getText().toString();
        }
    }
    public String getCurrentPrice2() {
        if (mCPopPriceInputCheckView2.getMIsChecked()) {
            return getTriggerPrice2();
        } else {
            return mCPopPriceInputCheckView2.editView().getText().toString();
        }
    }

    /**
     * Falls back to the full closable amount when no amount is entered, so the estimate shows the
     * PnL of closing the whole position.
     */
    public String getPercentValue() {
        BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getRequestNum());
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return getRequestAllNum();
        } else {
            return bigDecimal.stripTrailingZeros().toPlainString();
        }
    }
    public String getPercentValue2() {
        BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getRequestNum2());
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return getRequestAllNum2();
        } else {
            return bigDecimal.stripTrailingZeros().toPlainString();
        }
    }

    /**
     * Converts the displayed amount into the amount the request needs. The maximum comes from the
     * position tag, while getAllNum comes from the clone made in setData.
     */
    public String getRequestNum() {
        if (mEditNumPercentView.isAllNum()) {
            return getRequestAllNum();
        }
        return BcContractUnit.INSTANCE.getRequestValue2(mEditNumPercentView.getNum(), mEditNumPercentView.getAllNum().toPlainString(),
                getRequestAllNum());
    }
    public String getRequestNum2() {
        if (mEditNumPercentView2.isAllNum()) {
            return getRequestAllNum2();
        }
        // The third argument is the take-profit total even in this stop-loss path.
        return BcContractUnit.INSTANCE.getRequestValue2(mEditNumPercentView2.getNum(), mEditNumPercentView2.getAllNum().toPlainString(),
                getRequestAllNum());
    }

    public String getRequestAllNum() {
        return mData.getTag().getProfitClose();
    }
    public String getRequestAllNum2() {
        return mData.getTag().getUnprofitClose();
    }

    /**
     * Rejects amounts below one unit once they are converted to the request amount, so 0.5 is
     * refused and 1 is accepted.
     */
    public boolean checkAmount(String value) {
        String num;
        if (mEditNumPercentView.isAllNum()) {
            num = getRequestAllNum();
        } else {
            num = BcContractUnit.INSTANCE.getRequestValue2(value, mEditNumPercentView.getAllNum().toPlainString(),
                    getRequestAllNum());
        }
        BigDecimal amount = BigDecimalUtils.INSTANCE.getBigDecimalSafe(num);
        if (amount.compareTo(BigDecimal.ONE) < 0) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.stop_profit_err_c_coin_min_num));
            return false;
        } else {
            return true;
        }
    }
    public boolean checkAmount2(String value) {
        String num;
        if (mEditNumPercentView2.isAllNum()) {
            num = getRequestAllNum2();
        } else {
            num = BcContractUnit.INSTANCE.getRequestValue2(value, mEditNumPercentView2.getAllNum().toPlainString(),
                    getRequestAllNum());
        }
        BigDecimal amount = BigDecimalUtils.INSTANCE.getBigDecimalSafe(num);
        if (amount.compareTo(BigDecimal.ONE) < 0) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.stop_loss_err_c_coin_min_num));
            return false;
        } else {
            return true;
        }
    }

    public void setOrderCallback(BaseCallback<Boolean> orderCallback) {
        this.mOrderCallback = orderCallback;
    }

    /**
     * Stops a second tap from sending duplicate orders until the request finishes and doFinally
     * clears the flag.
     */
    public boolean isRequesting = false;

    /**
     * Checks and sends the plan orders. Each half that has input is validated first. If both
     * halves have input, both are sent at the same time and their results are combined. Any failed
     * check cancels the whole submission.
     */
    public void tradePlan() {
        if (isRequesting) {
            return;
        }
        boolean needRequestP = hasSetStopProfitParams();
        boolean needRequestL = hasSetStopLossParams();
        boolean profitParamsAreValid;
        boolean lossParamsAreValid;
        if (needRequestP && needRequestL) {
            // Both are checked before the result is read, but only the first failing check's toast
            // is likely to be seen, since the second toast usually replaces it.
            lossParamsAreValid = setStopLossParams(mStopLossParams);
            profitParamsAreValid = setStopProfitParams(mStopProfitParams);
            if (!profitParamsAreValid || !lossParamsAreValid) {
                return;
            }
        } else if (needRequestP) {
            profitParamsAreValid = setStopProfitParams(mStopProfitParams);
            lossParamsAreValid = false;
            if (!profitParamsAreValid) {
                return;
            }
        } else if (needRequestL) {
            lossParamsAreValid = setStopLossParams(mStopLossParams);
            profitParamsAreValid = false;
            if (!lossParamsAreValid) {
                return;
            }
        } else {
            ToastUtils.showShort(mContext, mContext.getString(R.string.input_stop_profit_loss_params));
            return;
        }

        isRequesting = true;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancel(false);
        mProgressDialog.show();

        if (needRequestP && needRequestL) {
            // A network error becomes a flagged empty bean, so zip still fires when one side fails
            // and the other side's result can still be reported.
            Flowable<BaseModelBeanV3<String>> profitFlowable = createRequester(mStopProfitParams, true)
                    .onErrorReturn(t -> {
                BaseModelBeanV3<String> errorReturn = new BaseModelBeanV3<>();
                errorReturn.setOnErrorReturn(true);
                return errorReturn;
            });
            Flowable<BaseModelBeanV3<String>> lossFlowable = createRequester(mStopLossParams, false).onErrorReturn(t -> {
                BaseModelBeanV3<String> errorReturn = new BaseModelBeanV3<>();
                errorReturn.setOnErrorReturn(true);
                return errorReturn;
            });
            Flowable.zip(profitFlowable, lossFlowable, (BiFunction<BaseModelBeanV3<String>, BaseModelBeanV3<String>, List<BaseModelBeanV3<String>>>) (beanProfit, beanLoss) -> {
                        List<BaseModelBeanV3<String>> list = new ArrayList<BaseModelBeanV3<String>>();
                        list.add(beanProfit);
                        list.add(beanLoss);
                        return list;
                    })
                    .doFinally(() -> {
                        isRequesting = false;
                        mProgressDialog.dismiss();
                    })
                    .doOnError(throwable -> ToastUtils.showShort(mContext, mContext.getString(R.string.toast_server_busy)))
                    .subscribe(baseModelBeanV3List -> {
                        BaseModelBeanV3<String> baseModelBeanV3Profit = baseModelBeanV3List.get(0);
                        BaseModelBeanV3<String> baseModelBeanV3Loss = baseModelBeanV3List.get(1);
                        // Flagged beans mean a transport failure. The other side's result alone
                        // decides whether the popup closes or goes through ErrPath.
                        if (baseModelBeanV3Profit.isOnErrorReturn() || baseModelBeanV3Loss.isOnErrorReturn()) {
                            if (!baseModelBeanV3Profit.isOnErrorReturn()) {
                                if (baseModelBeanV3Profit.isSucc()) {
                                    ToastUtils.showLong(mContext, mContext.getString(R.string.only_stop_profit_succeed));
                                    mOrderCallback.callback(true);
                                    dismiss();
                                } else {
                                    // ErrPath can supply extra parameters, such as a confirmation.
                                    // They are merged into both maps before retrying. The maps are
                                    // not cleared, so the retry rebuilds them with those extras.
                                    ErrPath.INSTANCE.handle(mContext, baseModelBeanV3Profit, paramMap -> {
                                        for (String key : paramMap.keySet()) {
                                            mStopProfitParams.put(key, paramMap.get(key));
                                            mStopLossParams.put(key, paramMap.get(key));
                                        }
                                        tradePlan();
                                    });
                                }
                            } else if (!baseModelBeanV3Loss.isOnErrorReturn()) {
                                if (baseModelBeanV3Loss.isSucc()) {
                                    ToastUtils.showLong(mContext, mContext.getString(R.string.only_stop_loss_succeed));
                                    mOrderCallback.callback(true);
                                    dismiss();
                                } else {
                                    ErrPath.INSTANCE.handle(mContext, baseModelBeanV3Loss, paramMap -> {
                                        for (String key : paramMap.keySet()) {
                                            mStopProfitParams.put(key, paramMap.get(key));
                                            mStopLossParams.put(key, paramMap.get(key));
                                        }
                                        tradePlan();
                                    });
                                }
                            } else {
                                ToastUtils.showShort(mContext, mContext.getString(R.string.toast_server_busy));
                            }
                        } else {
                            if (baseModelBeanV3Profit.isSucc() && baseModelBeanV3Loss.isSucc()) {
                                ToastUtils.showShort(mContext, mContext.getString(R.string.toast_trans_success));
                                mOrderCallback.callback(true);
                                dismiss();
                            } else if (baseModelBeanV3Profit.isSucc()) {
                                String errMsg = NetErrorManager.INSTANCE.getErrMsg(baseModelBeanV3Loss);
                                String response = String.format(mContext.getString(R.string.only_stop_profit_succeed_with_msg), errMsg);
                                ToastUtils.showLong(mContext, response);
                                mOrderCallback.callback(true);
                                dismiss();
                            } else if (baseModelBeanV3Loss.isSucc()) {
                                String errMsg = NetErrorManager.INSTANCE.getErrMsg(baseModelBeanV3Profit);
                                String response = String.format(mContext.getString(R.string.only_stop_loss_succeed_with_msg), errMsg);
                                ToastUtils.showLong(mContext, response);
                                mOrderCallback.callback(true);
                                dismiss();
                            } else {
                                // The extra-parameter retry runs only when both sides fail with
                                // the same one of these two codes. Any other mix of failures only
                                // shows both messages.
                                boolean allFailed2098 = String.valueOf(baseModelBeanV3Profit.state).equals("2098") && String.valueOf(baseModelBeanV3Loss.state).equals("2098");
                                boolean allFailed2024 = String.valueOf(baseModelBeanV3Profit.state).equals("2024") && String.valueOf(baseModelBeanV3Loss.state).equals("2024");
                                if (allFailed2098|| allFailed2024) {
                                    ErrPath.INSTANCE.handle(mContext, baseModelBeanV3Profit, paramMap -> {
                                        for (String key : paramMap.keySet()) {
                                            mStopProfitParams.put(key, paramMap.get(key));
                                            mStopLossParams.put(key, paramMap.get(key));
                                        }
                                        tradePlan();
                                    });
                                } else {
                                    String errMsg1 = NetErrorManager.INSTANCE.getErrMsg(baseModelBeanV3Profit);
                                    String errMsg2 = NetErrorManager.INSTANCE.getErrMsg(baseModelBeanV3Loss);
                                    String response = String.format(mContext.getString(R.string.stop_profit_loss_failed_with_msg),
                                            errMsg1,
                                            errMsg2);
                                    ToastUtils.showLong(mContext, response);
                                }

                            }
                        }
                    });
        } else {
            // Only one side is sent here, so the retry must merge the extras into that side's map.
            Map<String,Object> map = needRequestP ? mStopProfitParams : mStopLossParams;
            boolean isProfitType = needRequestP;
            createRequester(map, isProfitType)
                    .doFinally(() -> {
                        isRequesting = false;
                        mProgressDialog.dismiss();
                    })
                    .doOnError(throwable -> ToastUtils.showShort(mContext, mContext.getString(R.string.toast_server_busy)))
                    .subscribe(baseModelBean -> {
                        if (baseModelBean.isSucc()) {
                            ToastUtils.showShort(mContext, mContext.getString(R.string.toast_trans_success));
                            mOrderCallback.callback(true);
                            dismiss();
                        } else {
                            ErrPath.INSTANCE.handle(mContext, baseModelBean, paramMap -> {
                                for (String key : paramMap.keySet()) {
                                    map.put(key, paramMap.get(key));
                                }
                                tradePlan();
                            });
                        }
                    });
        }

        // Tracking runs once per submission attempt, whatever the result.
        ShenCeUtils.trackFuture(mContext, mData.getOrigin_pair(), "止盈止损", !mCPopPriceInputCheckView.getMIsChecked(), mData.getLever(mContext), mData.getTag().getId());
    }

    /**
     * Adds the fields shared by both order types. order_side 3 or 4 depends on the position
     * direction, and profit_type is 1 for take-profit and 2 for stop-loss. A market-price order
     * forces price "0" and order_type 2, and a limit order uses order_type 0.
     */
    public void buildRequestParams(Map<String,Object> paramMap, boolean isProfitType) {
        paramMap.put("pair", mData.getOrigin_pair());
        paramMap.put("order_side", mData.isBuy() ? 3 : 4);
        paramMap.put("profit_type", isProfitType ? 1 : 2);

        boolean isTriggered = isProfitType ? mCPopPriceInputCheckView.getMIsChecked() : mCPopPriceInputCheckView2.getMIsChecked();

        if (isTriggered) {
            paramMap.put("price", "0");
            paramMap.put("order_type", 2);
        } else {
            paramMap.put("order_type", 0);
        }

        // Must run last, after every field is in the map, because it works on the finished
        // parameter map.
        RequestParms.dealMapV3(paramMap);
    }

    /**
     * Runs the request off the main thread and delivers the result on the main thread, so the
     * subscribers can update views.
     */
    public Flowable<BaseModelBeanV3<String>> createRequesterInner(Map<String,Object> paramMap) {
        return NetworkUtils.getRequestService("33060")
                .baseCoinPlanContract(paramMap)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Flowable<BaseModelBeanV3<String>> createRequester(Map<String,Object> paramMap, boolean isProfitType) {
        buildRequestParams(paramMap, isProfitType);
        return createRequesterInner(paramMap);
    }



    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_trade) {
            // The maps are cleared only on a fresh tap. ErrPath retries call tradePlan directly so
            // the extra parameters they add are kept.
            mStopProfitParams.clear();
            mStopLossParams.clear();
            tradePlan();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
