package com.quavovex.module.trade.spot.widget.tradetype;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.quavovex.lib.keyboard.KeyboardShowListener;
import com.quavovex.module.trade.R;
import com.quavovex.module.trade.spot.bean.OperationAssetsBean;
import com.quavovex.module.trade.transaction.trans.depth.Utils;
import com.quavovex.module.trade.widget.BaseTradeWidgetView;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;

import java.math.BigDecimal;

public abstract class SpotBaseStrategy extends BaseTradeWidgetView {


    private TradeEnumType.TradeType tradeType = null;

    private OperationAssetsBean assetManager = null;

    private String unitPrice = "0";


    /**
     * Only views built in code opt out of the parent's saved-state pass, so their inputs are not
     * restored from the hierarchy state; inflated views keep the default.
     */
    public SpotBaseStrategy(Context context) {
        super(context);
        setSaveFromParentEnabled(false);
    }

    public SpotBaseStrategy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpotBaseStrategy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * 预设价格(现价)
     */
    public String getPrice() {
        return "";
    }

    /**
     * 预设币种资产
     */
    public OperationAssetsBean getAssetManager() {
        return assetManager;
    }

    public void setAssetManager(OperationAssetsBean value) {
        // Every assignment, including null, triggers updateAsset.
        assetManager = value;
        updateAsset();
    }

    /**
     * 币币数量
     */
    public String getCount() {
        return "";
    }

    /**
     * 总额
     */
    public String getTatalMoney() {
        return "";
    }

    /**
     * 流动性深度选择标记
     */
    public String getPendDeep() {
        return "";
    }

    /**
     * 触发价
     */
    public String getTriggerPrice() {
        return "";
    }


    /**
     * 计划委托 - 跟踪委托条件参数值
     */
    public String getTrailingValue() {
        return "";
    }


    /**
     * 跨平台转账 - 隔离资产划转
     */
    public View getTransView() {
        return null;
    }

    /**
     * 跨平台转账 - 多空持仓与保证金选项UI
     */
    public View getAmountView() {
        return null;
    }

    /**
     * 跨平台转账 - 多空持仓与保证金  输入值
     */
    public String getTradeAmount() {
        return "";
    }

    public void setTransferrClick(OnClickListener ocl) { }

    /**
     * ticker
     */
    public void tickerPrice(String price, String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * depth，首次收到盘口价格时填充价格
     */
    public void deepPrice(String buyOne, String sellOne) {
        if (!isAttached) {
            return;
        }
        // Fills the price at most once while firstTicker stays true, and only when both sides of
        // the book are present. Calls that arrive while detached are dropped without clearing the
        // flag, so the first depth update after attaching does the fill.
        if (!TextUtils.isEmpty(buyOne) && !TextUtils.isEmpty(sellOne) && firstTicker) {
            firstTicker = false;
            if (tradeType == TradeEnumType.TradeType.BUY) {
                clickDepth(buyOne);
            } else {
                clickDepth(buyOne);
            }
        }
    }

    /**
     * 期货-克隆他人仓位平均值
     */
    public String getAvgAmountOnce() {
        return "";
    }






    /**
     * 触发按键盘弹出的动作 - 为空隐藏，不为空弹出
     */
    public void setsKeyboardShowListener(KeyboardShowListener keyl) {}



    //*********************预设工具************************//

    /**
     * 计算百分比下的部分值 返回 数量
     *
     * @param price   价格
     * @param percent 百分比
     */
    public String calPercent(String price, float percent) {
        // Returns "" when assets or price are missing, or when any balance or price fails to
        // parse, including a zero price in the division.
        if (getAssetManager() == null || isEmpty(price)) {
            return "";
        }
        try {
            // BigDecimal(Double) keeps the exact binary value of the double, so 0.1 carries a long
            // tail; the final setScale truncates it away.
            BigDecimal perBD = new BigDecimal(percent);
            String marginBalanceString = getAssetManager().getCurrencyBalance();
            if (isEmpty(marginBalanceString)) {
                marginBalanceString = "0";
            }
            String symbolBalance = getAssetManager().getSymbolBalance();
            String coinBalance = !isEmpty(symbolBalance) ? symbolBalance : "0";
            BigDecimal coinBalanceBD = new BigDecimal(coinBalance);
            if (tradeType == TradeEnumType.TradeType.BUY) {
                // 购买, 展示usdt
                int digit = getAssetManager().getDigitSymbol();
                // Buy: the quote balance is cut to digitSymbol places, divided by price at the
                // same scale, then scaled by percent. For example, balance 100, digitSymbol 4,
                // price 3 and percent 0.5 give 33.3333 × 0.5 = 16.66665000.
                BigDecimal marginBalanceBD = new BigDecimal(marginBalanceString).setScale(digit, BigDecimal.ROUND_DOWN);
                return TextUtils.isEmpty(price) ? "" : marginBalanceBD.divide(new BigDecimal(price), digit, BigDecimal.ROUND_DOWN).multiply(perBD).setScale(8, BigDecimal.ROUND_DOWN).toPlainString();
            } else {
                // 卖出, 展示币币
                return coinBalanceBD.multiply(perBD).setScale(getAssetManager().getDigitSymbol(), BigDecimal.ROUND_DOWN).toPlainString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 计算percent后填充数量
     */
    public String calPercent(float percent) {
        if (getAssetManager() == null) {
            return "";
        }
        // Buy takes the quote balance and sell takes the coin balance, the same split as the
        // price-based overload, but with no division by price.
        BigDecimal percentBD = new BigDecimal(percent);
        //总余额
        BigDecimal maxDecimal = getTradeType() == TradeEnumType.TradeType.BUY
                ? BigDecimalUtils.INSTANCE.getBigDecimalSafe(getAssetManager().getCurrencyBalance())
                : BigDecimalUtils.INSTANCE.getBigDecimalSafe(getAssetManager().getSymbolBalance());
        // Rounding mode 0 is ROUND_UP, so this rounds away from zero at 8 places, unlike the
        // ROUND_DOWN used elsewhere.
        return Utils.isZero(NumberFormatUtils.format8dotNoZero(maxDecimal == null ? null : maxDecimal.multiply(percentBD).setScale(8, 0).toPlainString()));
    }

    /**
     * 计算 成交额 返回显示
     *
     * @param price 价格
     * @param amount 数量
     */
    public String calTotal(String price, String amount) {
        try {
            BigDecimal priceBD = new BigDecimal(price);
            BigDecimal numberBD = new BigDecimal(amount);
            // Truncates to 8 places. For example, price 0.5 and amount 3 give "1.5".
            String result = priceBD.multiply(numberBD).setScale(8, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
            // A zero result can still print with a scale after stripTrailingZeros, such as
            // "0.00000000", so every zero is normalised to "0".
            return new BigDecimal(result).compareTo(new BigDecimal("0")) == 0 ? "0" : result;
        } catch (Exception e) {
            // Unparseable input yields "0" here, while totalToNumber yields "".
            return "0";
        }
    }

    /**
     * 中间显示换算人民币任意数字处理
     * @param price
     * @return 显示完整字符串
     */
    public String calValuePrice(String price) {
        // Uses the unitPrice from the latest tickerPrice call; until then it is "0".
        return String.format("\u2248 %s%s", CurrencyUtils.getSymbol(), TradeUtils.calValuePrice(price, unitPrice));
    }


    /**
     * 由成交额计算数量
     * @param price 价格
     * @param total 成交额
     */
    public String totalToNumber(String price, String total) {
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(total)) {
            return "";
        }
        try {
            BigDecimal priceBD = new BigDecimal(price);
            BigDecimal totalBD = new BigDecimal(total);
            // Keeps 4 places, truncated. For example, total 10 at price 3 gives 3.3333. A zero
            // price throws, and the catch returns "".
            String result = totalBD.divide(priceBD, 4, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
            return new BigDecimal(result).compareTo(new BigDecimal("0")) == 0 ? "0" : result;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A single Animation is shared by every setText call and loaded on first use.
     */
    private Animation mAnimation;

    public Animation getMAnimation() {
        if (mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.price_amount_anim);
        }
        return mAnimation;
    }

    public void setText(TextView tv, String last) {
        tv.setText(last);
        tv.startAnimation(getMAnimation());
    }



    //***************************初始化触发*****************************//

    private boolean isAttached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }


    /**
     * 注册监听
     */
    public abstract void registChannel(String symbol, String currency);

    /**
     * 清除数据
     */
    public abstract void clearForm(boolean isReservePrice);

    /**
     * 更新资产
     */
    public abstract void updateAsset();

    /**
     * 更新交易类型
     */
    public abstract void updateTradeType();

    /**
     * 下单成功回调
     */
    public abstract void orderOnSuc();

    /**
     * 点击盘口选中价格的动作; a view with no price field to fill leaves it as is.
     */
    public void clickDepth(String price) {
    }


    private boolean firstTicker = true;

    public boolean isFirstTicker() {
        return firstTicker;
    }

    public void setFirstTicker(boolean firstTicker) {
        this.firstTicker = firstTicker;
    }

    /**
     * tradeType 购买卖出
     */
    public void setTradeType(TradeEnumType.TradeType value) {
        // The type is stored before updateTradeType runs, so subclasses read the new value;
        // clearForm(true) then resets the form but keeps the price.
        tradeType = value;
        updateTradeType();
        clearForm(true);
    }

    public TradeEnumType.TradeType getTradeType() {
        return tradeType;
    }

    /**
     * 校验数据
     */
    public boolean checkBalance() {
        return true;
    }

}
