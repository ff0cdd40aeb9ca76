package com.quavovex.www.quavovex_library.model;

import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Grid bot order mapped by Gson through the SerializedName keys; numeric amounts arrive as
 * strings.
 */
public class CBotGridOrderBean{

    @SerializedName("id")
    public String id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("pair")
    public String pair;
    @SerializedName("balance")
    public String balance;
    @SerializedName("side")
    public int side;
    @SerializedName("index_price")
    public String indexPrice;
    @SerializedName("open_price")
    public String openPrice;
    @SerializedName("leverage")
    public int leverage;
    @SerializedName("price_trigger_type")
    public int priceTriggerType;
    @SerializedName("price_trigger")
    public String priceTrigger;
    @SerializedName("price_min")
    public String priceMin;
    @SerializedName("price_max")
    public String priceMax;
    @SerializedName("price_init")
    public String priceInit;
    @SerializedName("price_avg")
    public String priceAvg;
    @SerializedName("hold_coin")
    public String holdCoin;
    @SerializedName("grid_profit")
    public String gridProfit;
    @SerializedName("float_profit")
    public String floatProfit;
    @SerializedName("hold_value")
    public String holdValue;
    @SerializedName("profit")
    public String profit;
    @SerializedName("year_profit")
    public String yearProfit;
    @SerializedName("assets_init")
    public String assetsInit;
    @SerializedName("assets_in")
    public String assetsIn;
    @SerializedName("assets_add")
    public String assetsAdd;
    @SerializedName("grid_num_buy")
    public int gridNumBuy;
    @SerializedName("grid_num_sell")
    public int gridNumSell;
    @SerializedName("amount_per_grid")
    public String amountPerGrid;

    //维持保证金率
    @SerializedName("maintain_rate")
    public String maintainRate;

    //维持保证金后的爆仓价
    @SerializedName("current_force_price")
    public String currentForcePrice;

    @SerializedName("price_force")
    public String priceForce;
    @SerializedName("hold_coin_max")
    public String holdCoinMax;
    @SerializedName("hold_init")
    public String holdInit;
    @SerializedName("price_stop_max")
    public String priceStopMax;
    @SerializedName("price_stop_min")
    public String priceStopMin;
    @SerializedName("run_time")
    public long runTime;
    @SerializedName("price_dx")
    public String priceDx;
    @SerializedName("live_order")
    public int liveOrder;
    @SerializedName("history_order")
    public int historyOrder;
    @SerializedName("father_id")
    public String fatherId;
    @SerializedName("status")
    public int status;
    @SerializedName("reason")
    public String reason;
    @SerializedName("trade_num")
    public int tradeNum;
    @SerializedName("taker_fee")
    public String takerFee;
    @SerializedName("fee_per_init")
    public String feePerInit;
    @SerializedName("createdAt")
    public String createdAt;
    @SerializedName("updatedAt")
    public String updatedAt;


    /**
     * pair must contain "_"; every '4' is stripped from the base part, not only a trailing one, so
     * a symbol containing that digit would change too.
     */
    public String getSymbol() {
        return pair.split("_")[0].replace("4","");
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when pair has no "_" part after the base.
     */
    public String getCurrency() {
        return pair.split("_")[1];
    }


    /**
     * Ratio of profit to assets_in, e.g. 12.5 / 250 = 0.05, formatted with two decimals as a
     * percent.
     */
    public String getEquityPercent() {
        BigDecimal profitDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(profit);
        BigDecimal assetsDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(assetsIn);

        // Zero or unparsable assets would make divide throw, so a fixed zero percent is returned.
        if (assetsDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return "0.0%";
        }

        BigDecimal dquityPercent = profitDecimal.divide(assetsDecimal, 8, BigDecimal.ROUND_HALF_DOWN);

        String percen = NumberFormatUtils.percent(dquityPercent, 2);
        return percen;
    }

    //运行时间
    public String millisecondToTime(){
        long day = DateUtils.millisecondToDay(runTime);
        long hour = DateUtils.millisecondToHour(runTime);
        long minute = DateUtils.millisecondToMinute(runTime);

        return BaseApplication.getContext().getString(R.string.btr_bot_running_time,day,hour,minute);
    }

    public boolean isUp() {
        return side == 1;
    }

    /**
     * 是否等待触发
     */
    public boolean isWaitTrigger() {
        return status == 3;
    }

    /**
     * 是否初始化运行中
     */
    public boolean isInitRunning() {
        return status == 0
                || status == 1
                || status == 2;
    }

    /**
     * 是否运行中
     * @return true是 运行 false 是 历史
     */
    public boolean isRunning() {
        // Any status up to 5, including the init and wait-trigger states, counts as running;
        // higher values are history.
        return status <= 5;
    }



    /**
     * Transient so Gson skips these labels; they are filled from resources whenever an instance is
     * built, which needs the application context ready.
     */
    private transient String day = BaseApplication.getContext().getString(R.string.grid_already_run_day);
    private transient String hour = BaseApplication.getContext().getString(R.string.grid_already_run_hour);
    private transient String minu = BaseApplication.getContext().getString(R.string.grid_already_run_min);
    public void setShowTime(TextView running_time) {
        if (running_time == null) {
            return;
        }
        String days = String.valueOf(DateUtils.millisecondToDay(runTime)).concat(day);
        days = days.concat(String.valueOf(DateUtils.millisecondToHour(runTime))).concat(hour);
        days = days.concat(String.valueOf(DateUtils.millisecondToMinute(runTime))).concat(minu);
        running_time.setText(days);
    }

    /**
     * Compact count: below 10000 as is, e.g. 25000 becomes 25K, and from 100000 up it switches to
     * M, e.g. 250000 becomes 0.25M.
     */
    public String getComplete_gridEn() {
        if (historyOrder < 10000) {
            return String.valueOf(historyOrder);
        } else if (historyOrder < 100000) {
            float f = historyOrder / 1000f;
            return NumberFormatUtils.formatdot(String.valueOf(f),2) + "K";
        } else {
            float f = historyOrder / 1000000f;
            return NumberFormatUtils.formatdot(String.valueOf(f),2) + "M";
        }
    }

    /**
     * Counts in units of ten thousand, e.g. 25000 shows as 2.5 plus the wan label; from 1000000
     * up, integer division drops the fraction.
     */
    public String getComplete_gridZh() {
        if (historyOrder < 10000) {
            return String.valueOf(historyOrder);
        } else if (historyOrder < 1000000) {
            float f = historyOrder / 10000f;
            return NumberFormatUtils.formatdot(String.valueOf(f),2) + BaseApplication.getContext().getString(R.string.lab_wan);
        } else {
            return historyOrder / 10000 + BaseApplication.getContext().getString(R.string.lab_wan);
        }
    }
}
