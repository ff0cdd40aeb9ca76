package com.quavovex.www.quavovex_library.model;

import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;

/**
 * Grid order read through getters and setters; numeric values are kept as strings apart from
 * counts, flags and run_time.
 */
public class CCoinGridOrderBean{

    private String id;
    private String user_id;
    private String pair;
    private String balance;
    private int side;      //(0：空单；1: 多单) ------方向（开单类型）入参用这个
    private int leverage;
    private String current_force_price;  //当前爆仓价格
    private String maintain_rate ;     //维持保证金率

    private String index_price;//指数价格
    private String open_price;//交易对开仓价格

    private int price_trigger_type;     //（1- 指数,2- 买一&卖一价）触发类型------
    private String price_trigger;   //触发价格-----触发价格
    private String price_min;
    private String price_max;
    private String price_init;
    private String price_avg;        //持仓均价


    private String hold_coin;
    private String grid_profit;
    private String float_profit;  //钱包浮动盈亏（T+1）
    private String hold_value;
    private String profit;             //总收益
    private String year_profit;
    private String assets_init;
    private String assets_in;
    private String assets_add;
    private int grid_num_buy;
    private int grid_num_sell;
    private String amount_per_grid;
    private String price_force;
    private String hold_coin_max;
    private String hold_init;
    private String price_stop_max;
    private String price_stop_min;
    private long run_time;
    private String price_dx;
    private int live_order;
    private int history_order;
    private String father_id;
    private int status;
    private String reason;
    private int trade_num;
    private String taker_fee;
    private String createdAt;
    private String updatedAt;

    public String getAmount_per_grid() {
        return amount_per_grid;
    }

    public String getAssets_add() {
        return assets_add;
    }

    public String getAssets_in() {
        return assets_in;
    }

    public String getAssets_init() {
        return assets_init;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrent_force_price() {
        return current_force_price;
    }

    public String getFather_id() {
        return father_id;
    }

    /**
     * The stored float_profit is ignored; the value is derived as profit minus grid_profit, e.g.
     * 10.5 - 4.25 = 6.25. A null or non-numeric profit or grid_profit throws, and float arithmetic
     * can add rounding noise.
     */
    public String getFloat_profit() {
        float profitf = Float.parseFloat(profit);
        float gridProfitf = Float.parseFloat(grid_profit);
        return Float.toString(profitf - gridProfitf);
    }

    public int getGrid_num_buy() {
        return grid_num_buy;
    }

    public int getGrid_num_sell() {
        return grid_num_sell;
    }

    public String getGrid_profit() {
        return grid_profit;
    }

    public int getHistory_order() {
        return history_order;
    }

    public String getHold_coin() {
        return hold_coin;
    }

    public String getHold_coin_max() {
        return hold_coin_max;
    }

    public String getHold_init() {
        return hold_init;
    }

    public String getHold_value() {
        return hold_value;
    }

    public String getId() {
        return id;
    }

    public String getIndex_price() {
        return index_price;
    }

    public int getLeverage() {
        return leverage;
    }

    public int getLive_order() {
        return live_order;
    }

    public String getMaintain_rate() {
        return maintain_rate;
    }

    public String getOpen_price() {
        return open_price;
    }

    public String getPair() {
        return pair;
    }

    /**
     * 持仓均价 等同于  开仓均价
     */
    public String getPrice_avg() {
        return price_avg;
    }

    public String getPrice_dx() {
        return price_dx;
    }

    public String getPrice_force() {
        return price_force;
    }

    public String getPrice_init() {
        return price_init;
    }

    public String getPrice_max() {
        return price_max;
    }

    public String getPrice_min() {
        return price_min;
    }

    public String getPrice_stop_max() {
        return price_stop_max;
    }

    public String getPrice_stop_min() {
        return price_stop_min;
    }

    public String getPrice_trigger() {
        return price_trigger;
    }

    public int getPrice_trigger_type() {
        return price_trigger_type;
    }

    public String getProfit() {
        return profit;
    }

    public String getReason() {
        return reason;
    }

    public long getRun_time() {
        return run_time;
    }

    public int getSide() {
        return side;
    }

    public int getStatus() {
        return status;
    }

    public String getTaker_fee() {
        return taker_fee;
    }

    public int getTrade_num() {
        return trade_num;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getYear_profit() {
        return year_profit;
    }

    /**
     * Here every '5' is removed from the base part of pair, unlike the '4' used by the bot order
     * bean; pair must contain "_".
     */
    public String getSymbol() {
        return pair.split("_")[0].replace("5","");
    }

    /**
     * Throws when pair has no "_" part after the base.
     */
    public String getCurrency() {
        return pair.split("_")[1];
    }

    public boolean isUp() {
        return side == 1;
    }

    /**
     * Status 0 to 5 means running, which covers both isInitRunning and isWaitTrigger.
     */
    public boolean isRunning() {
        return status <= 5;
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
        return status == 0 || status == 1 || status == 2;
    }

    //运行时间
    public String millisecondToTime(){
        long day = DateUtils.millisecondToDay(run_time);
        long hour = DateUtils.millisecondToHour(run_time);
        long minute = DateUtils.millisecondToMinute(run_time);

        return BaseApplication.getContext().getString(R.string.btr_bot_running_time,day,hour,minute);
    }

    /**
     * Same ratio as the bot bean: profit divided by assets_in at 8 decimal places with half-down
     * rounding, e.g. 30 / 600 = 0.05.
     */
    public String getEquityPercent() {

        BigDecimal profitDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(getProfit());
        BigDecimal assetsDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(assets_in);

        // Guards the division; a zero or unparsable assets_in yields a fixed zero percent instead
        // of an ArithmeticException.
        if (assetsDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return "0.0%";
        }

        BigDecimal dquityPercent = profitDecimal.divide(assetsDecimal, 8, BigDecimal.ROUND_HALF_DOWN);

        String percen = NumberFormatUtils.percent(dquityPercent, 2);
        return percen;
    }

    /**
     * Transient labels are skipped by Gson and loaded from resources for every new instance, so
     * the application context must exist first.
     */
    private transient String day = BaseApplication.getContext().getString(R.string.grid_already_run_day);
    private transient String hour = BaseApplication.getContext().getString(R.string.grid_already_run_hour);
    private transient String minu = BaseApplication.getContext().getString(R.string.grid_already_run_min);
    /**
     * Joins the day, hour and minute counts with their labels, e.g. 1, 2 and 3 with the localized
     * units; a null view is ignored.
     */
    public void setShowTime(TextView running_time) {
        if (running_time == null) {
            return;
        }
        String days = String.valueOf(DateUtils.millisecondToDay(run_time)).concat(day);
        days = days.concat(String.valueOf(DateUtils.millisecondToHour(run_time))).concat(hour);
        days = days.concat(String.valueOf(DateUtils.millisecondToMinute(run_time))).concat(minu);
        running_time.setText(days);
    }

    /**
     * Below 10000 the raw count is shown, e.g. 9999; from 10000 to 99999 it is divided by 1000
     * with K, e.g. 12000 becomes 12K; from 100000 up it is divided by a million with M.
     */
    public String getComplete_gridEn() {
        if (history_order < 10000) {
            return String.valueOf(history_order);
        } else if (history_order < 100000) {
            float f = history_order / 1000f;
            return NumberFormatUtils.formatdot(String.valueOf(f),2) + "K";
        } else {
            float f = history_order / 1000000f;
            return NumberFormatUtils.formatdot(String.valueOf(f),2) + "M";
        }
    }

    /**
     * Below one million the count is shown in ten-thousands with two decimals, e.g. 150000 becomes
     * 15; larger counts use integer division and lose the fraction, e.g. 1234567 becomes 123.
     */
    public String getComplete_gridZh() {
        if (history_order < 10000) {
            return String.valueOf(history_order);
        } else if (history_order < 1000000) {
            float f = history_order / 10000f;
            return NumberFormatUtils.formatdot(String.valueOf(f),2) + BaseApplication.getContext().getString(R.string.lab_wan);
        } else {
            return history_order / 10000 + BaseApplication.getContext().getString(R.string.lab_wan);
        }
    }

    /**
     * Display name of the pair as resolved by AliasManager.
     */
    public String getShowPair() {
        return AliasManager.getAliasPair(pair,"");
    }

    public void setAmount_per_grid(String amount_per_grid) {
        this.amount_per_grid = amount_per_grid;
    }

    public void setAssets_add(String assets_add) {
        this.assets_add = assets_add;
    }

    public void setAssets_in(String assets_in) {
        this.assets_in = assets_in;
    }

    public void setAssets_init(String assets_init) {
        this.assets_init = assets_init;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrent_force_price(String current_force_price) {
        this.current_force_price = current_force_price;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    /**
     * Stored only; getFloat_profit never reads this field.
     */
    public void setFloat_profit(String float_profit) {
        this.float_profit = float_profit;
    }

    public void setGrid_num_buy(int grid_num_buy) {
        this.grid_num_buy = grid_num_buy;
    }

    public void setGrid_num_sell(int grid_num_sell) {
        this.grid_num_sell = grid_num_sell;
    }

    public void setGrid_profit(String grid_profit) {
        this.grid_profit = grid_profit;
    }

    public void setHistory_order(int history_order) {
        this.history_order = history_order;
    }

    public void setHold_coin(String hold_coin) {
        this.hold_coin = hold_coin;
    }

    public void setHold_coin_max(String hold_coin_max) {
        this.hold_coin_max = hold_coin_max;
    }

    public void setHold_init(String hold_init) {
        this.hold_init = hold_init;
    }

    public void setHold_value(String hold_value) {
        this.hold_value = hold_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex_price(String index_price) {
        this.index_price = index_price;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setLive_order(int live_order) {
        this.live_order = live_order;
    }

    public void setMaintain_rate(String maintain_rate) {
        this.maintain_rate = maintain_rate;
    }

    public void setOpen_price(String open_price) {
        this.open_price = open_price;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPrice_avg(String price_avg) {
        this.price_avg = price_avg;
    }

    public void setPrice_dx(String price_dx) {
        this.price_dx = price_dx;
    }

    public void setPrice_force(String price_force) {
        this.price_force = price_force;
    }

    public void setPrice_init(String price_init) {
        this.price_init = price_init;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public void setPrice_stop_max(String price_stop_max) {
        this.price_stop_max = price_stop_max;
    }

    public void setPrice_stop_min(String price_stop_min) {
        this.price_stop_min = price_stop_min;
    }

    public void setPrice_trigger(String price_trigger) {
        this.price_trigger = price_trigger;
    }

    public void setPrice_trigger_type(int price_trigger_type) {
        this.price_trigger_type = price_trigger_type;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRun_time(long run_time) {
        this.run_time = run_time;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaker_fee(String taker_fee) {
        this.taker_fee = taker_fee;
    }

    public void setTrade_num(int trade_num) {
        this.trade_num = trade_num;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setYear_profit(String year_profit) {
        this.year_profit = year_profit;
    }
}
