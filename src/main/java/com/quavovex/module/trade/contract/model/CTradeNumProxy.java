package com.quavovex.module.trade.contract.model;

import android.text.method.DigitsKeyListener;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.mvp.ContractModel;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Converts the order amount typed by the user between contract count and USDT value and keeps the
 * estimate label up to date.
 */
public class CTradeNumProxy {

    private String price;
    private String coinValue;
    public int mDealNum;
    private TextView tvMoney;
    private TextView tvUnit;
    private DigitEditText editNum;
    private int digit;
    private final String pay_Flag = "≈ %1$s USDT";
    private final String pay_Flag_unit = "≈ %1$s " + BaseApplication.getContext().getString(R.string.c_num_unit);

    public CTradeNumProxy() {
    }

    public String getDealNum() {
        // In unit mode the input is already a count and is returned as typed.
        if (ContractModel.isUnit()) {
            return editNum.getText().toString();
        } else {
            String price = this.price;
            String numString = editNum.getText().toString();
            if (!NumberUtils.isNumber(price))
                price = "0";
            if (!NumberUtils.isNumber(numString))
                numString = "0";
            BigDecimal decimalNum;
            BigDecimal decimalPrice = new BigDecimal(price);
            // coinValue is not checked here; it must be numeric, or BigDecimal throws.
            BigDecimal decimalCoinValue = new BigDecimal(coinValue);
            decimalNum = decimalPrice.multiply(decimalCoinValue);
            // A zero price or zero coin value returns "0" instead of dividing by zero.
            if (decimalNum.compareTo(BigDecimal.ZERO) == 0) {
                return decimalNum.toPlainString();
            }
            BigDecimal decimalUsdt = new BigDecimal(numString);
            // Count = USDT / (price * coinValue), rounded down to whole contracts, e.g. 105 / (100
            // * 0.5) = 2.
            decimalNum = decimalUsdt.divide(decimalNum, 0, BigDecimal.ROUND_DOWN);
            return decimalNum.toPlainString();
        }
    }

    /**
     * 动态计算生成USDT
     */
    public String getPayUSDT(String price, String numString) {
        if (!NumberUtils.isNumber(price))
            price = "0";
        if (!NumberUtils.isNumber(coinValue))
            coinValue = "0";
        if (!NumberUtils.isNumber(numString))
            numString = "0";

        String resultTip;
        if (ContractModel.isUnit()) {
            BigDecimal decimalNum = new BigDecimal(numString);
            // intValue truncates, so a fractional count like 3.7 is stored as 3.
            mDealNum = decimalNum.intValue();
            // Estimate = price * coinValue * count, rounded half-up to digit places, e.g. 100 *
            // 0.5 * 3 = 150.
            resultTip = String.format(pay_Flag, new BigDecimal(price)
                    .multiply(new BigDecimal(coinValue))
                    .multiply(decimalNum)
                    .setScale(digit, BigDecimal.ROUND_HALF_UP)
                    .toString());
        } else {
            // In USDT mode the label shows the derived count instead.
            mDealNum = new BigDecimal(getDealNum()).intValue();
            resultTip = String.format(pay_Flag_unit, mDealNum);
        }
        return resultTip;
    }

    public void setChildView(TextView tvUnit, TextView tvMoney, DigitEditText editNum) {
        this.tvUnit = tvUnit;
        this.tvMoney = tvMoney;
        this.editNum = editNum;
        updateUnitView();
    }

    public void setCoinValue(String coinValue) {
        this.coinValue = coinValue;
        updateMoney();
    }

    public void setDigit(int digit) {
        this.digit = digit;
        updateMoney();
    }

    public void setPrice(String price) {
        this.price = price;
        updateMoney();
    }

    public void updateMoney() {
        // Setters may run before setChildView; the label update is skipped until the views exist.
        if (tvMoney == null || editNum == null)
            return;
        tvMoney.setText(getPayUSDT(price, editNum.getText().toString()));
    }

    public void updateUnitView() {
        // Decimals are allowed only in USDT mode, and negative signs never are; this must run
        // after setChildView.
        editNum.setKeyListener(DigitsKeyListener.getInstance(false, !ContractModel.isUnit()));
        if (ContractModel.isUnit()) {
            tvUnit.setText(R.string.c_num_unit);
        } else {
            tvUnit.setText("USDT");
        }
        updateMoney();
    }
}
