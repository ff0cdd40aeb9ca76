package com.quavovex.module.trade.bean;

import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class GridPendBean {

    private String equity;
    private String force_price;
    private String updatedAt;
    private int grid_mode;
    private String interest;
    private int stop_mode;
    private String pair;
    private int margin;
    private String createdAt;
    private double ratio;
    private double slot;
    private String max_price;
    private int status;
    private double profit_stop;
    private double loss_stop;
    private String profit;
    private String min_price;
    private String finish_time;
    private String coin_symbol_balance;
    private double base;
    private String currency_symbol_balance;
    private int quote;
    private long running_time;
    private String funds;
    private int order_side;//1=买，2=卖
    private ArrayList<GridBorrowInfoBean> borrowInfo;
    private String id;
    private int pending_count;
    private int sell_count;//平仓次数
    private int buy_count;//开仓次数
    private int grid_type;
    private String baseNum;
    private double ticker_price;//最新价格
    private String quoteNum;
    private String unRealizedPL; //未实现盈亏
    private int cancel_count;//撤回次数
    /**
     * These are transient so Gson neither reads nor writes them; the constructor fills them with
     * localized labels.
     */
    private transient String day;
    private transient String hour;
    private transient String minu;

    /**
     * Reads resource strings, so BaseApplication's context must already exist when Gson creates an
     * instance.
     */
    public GridPendBean() {
        day = BaseApplication.getContext().getString(R.string.grid_already_run_day);
        hour = BaseApplication.getContext().getString(R.string.grid_already_run_hour);
        minu = BaseApplication.getContext().getString(R.string.grid_already_run_min);
    }

    /**
     * Formats the total trade count for English, e.g. 9999 gives "9999" and 12345 gives "12.35K"
     * after formatdot to 2 places. From 100000 upward it switches to M, so 150000 shows as
     * "0.15M".
     */
    public String getAllTradeEn() {
        // int addition; very large counts would overflow silently.
        int times = buy_count + sell_count;
        String allTrade;
        if (times < 10_000) {
            allTrade = String.valueOf(times);
        } else if (times < 100_000) {
            allTrade = NumberFormatUtils.formatdot(times / 1000f + "", 2) + "K";
        } else {
            allTrade = NumberFormatUtils.formatdot(times / 1000000f + "", 2) + "M";
        }
        return allTrade;
    }

    /**
     * Chinese style grouping by ten thousand (wan), e.g. 12345 gives "1.23" plus the wan label.
     * From 1,000,000 upward, integer division drops the decimals, so 1234567 shows as "123" plus
     * the wan label.
     */
    public String getAllTradeZh() {
        int times = buy_count + sell_count;
        String allTrade;
        if (times < 10_000) {
            allTrade = String.valueOf(times);
        } else if (times < 1000_000) {
            allTrade = NumberFormatUtils.formatdot(times / 1_0000f + "", 2) + BaseApplication.getContext().getString(R.string.lab_wan);
        } else {
            allTrade = times / 1_0000 + BaseApplication.getContext().getString(R.string.lab_wan);
        }
        return allTrade;
    }

    public double getTicker_price() {
        return ticker_price;
    }

    public void setTicker_price(double ticker_price) {
        this.ticker_price = ticker_price;
    }

    public String getUnRealizedPL() {
        return unRealizedPL;
    }

    public void setUnRealizedPL(String unRealizedPL) {
        this.unRealizedPL = unRealizedPL;
    }

    /**
     * profit divided by funds to 8 decimal places with HALF_DOWN. Zero funds, or funds that cannot
     * be parsed, return "0.0" so divide never throws.
     */
    public String getGridEquityRatio() {
        BigDecimalUtils bigDecimalUtils = BigDecimalUtils.INSTANCE;
        // getBigDecimalSafe is used so that a null or malformed funds value does not throw here.
        BigDecimal denominator = bigDecimalUtils.getBigDecimalSafe(funds); //分母

        if (denominator.compareTo(BigDecimal.ZERO) == 0) {
            return "0.0";
        }
        BigDecimal numerator = bigDecimalUtils.getBigDecimalSafe(profit);//分子
        // Without a scale, divide would throw on non-terminating quotients such as 1/3.
        BigDecimal rateBigDecimal = numerator.divide(denominator, 8, RoundingMode.HALF_DOWN);
        String rate = rateBigDecimal.toPlainString();
        return rate;
    }


    public String getQuoteNum() {
        return quoteNum;
    }

    public void setQuoteNum(String quoteNum) {
        this.quoteNum = quoteNum;
    }

    /**
     * The same ratio as above, but with equity as the numerator; for example equity "110" over
     * funds "100" gives "1.10000000".
     */
    public String getEquityRatio() {
        BigDecimalUtils bigDecimalUtils = BigDecimalUtils.INSTANCE;
        BigDecimal denominator = bigDecimalUtils.getBigDecimalSafe(funds); //分母

        if (denominator.compareTo(BigDecimal.ZERO) == 0) {
            return "0.0";
        }
        BigDecimal numerator = bigDecimalUtils.getBigDecimalSafe(equity);//分子
        BigDecimal rateBigDecimal = numerator.divide(denominator, 8, RoundingMode.HALF_DOWN);
        String rate = rateBigDecimal.toPlainString();
        return rate;
    }

    /**
     * Formats the arg/funds ratio as a percentage with 2 decimals.
     */
    public String getPercent(String arg) {
        return NumberFormatUtils.percent(getEquityRatio(arg), 2);
    }


    /**
     * Bit 0 of stop_mode, take profit upward; several modes can be set at once.
     */
    public boolean isModel_up() {
        if ((stop_mode & model_up) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A general version of the ratio methods that divides any numeric string by funds, using the
     * same zero guard and rounding.
     */
    public String getEquityRatio(String arg) {
        BigDecimalUtils bigDecimalUtils = BigDecimalUtils.INSTANCE;
        BigDecimal denominator = bigDecimalUtils.getBigDecimalSafe(funds); //分母

        if (denominator.compareTo(BigDecimal.ZERO) == 0) {
            return "0.0";
        }
        BigDecimal numerator = bigDecimalUtils.getBigDecimalSafe(arg);//分子
        BigDecimal rateBigDecimal = numerator.divide(denominator, 8, RoundingMode.HALF_DOWN);
        String rate = rateBigDecimal.toPlainString();
        return rate;
    }

    /**
     * Bit 1 of stop_mode, forced close; it is checked on its own, apart from model_up.
     */
    public boolean isModel_sell() {
        if ((stop_mode & model_sell) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getEquity() {
        return equity;
    }

    public String getEquityPercent() {
        return NumberFormatUtils.percent(getEquityRatio(equity), 2);
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getForce_price() {
        return force_price;
    }

    public void setForce_price(String force_price) {
        this.force_price = force_price;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    /**
     * grid_mode 1 marks an infinite grid; any other value counts as not infinite.
     */
    public boolean isInfinite() {
        return grid_mode == 1;
    }

    public int getStop_mode() {
        return stop_mode;
    }

    public void setStop_mode(int stop_mode) {
        this.stop_mode = stop_mode;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getSlot() {
        return slot;
    }

    /**
     * Returns the part of pair before the first "_"; a null pair is caught and gives "". A pair
     * with no "_" comes back whole.
     */
    public String getSymbol() {
        try {
            String arr[] = pair.split("_");
            return arr[0];
        } catch (Exception e) {
            return "";
        }
    }

    public void setSlot(double slot) {
        this.slot = slot;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getProfit_stop() {
        return profit_stop;
    }

    public void setProfit_stop(double profit_stop) {
        this.profit_stop = profit_stop;
    }

    public double getLoss_stop() {
        return loss_stop;
    }

    public void setLoss_stop(double loss_stop) {
        this.loss_stop = loss_stop;
    }


    public boolean isNewGrid() {
        return grid_type == 1;
    }


    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    /**
     * Both status 0 and status 1 count as running.
     */
    public boolean isRunning() {
        return status == 0 || status == 1;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getCoin_symbol_balance() {
        return coin_symbol_balance;
    }

    public void setCoin_symbol_balance(String coin_symbol_balance) {
        this.coin_symbol_balance = coin_symbol_balance;
    }

    public double getBase() {
        return base;
    }

    public void setBase(double base) {
        this.base = base;
    }

    public String getCurrency_symbol_balance() {
        return currency_symbol_balance;
    }

    public void setCurrency_symbol_balance(String currency_symbol_balance) {
        this.currency_symbol_balance = currency_symbol_balance;
    }

    public int getQuote() {
        return quote;
    }

    public void setQuote(int quote) {
        this.quote = quote;
    }

    public long getRunning_time() {
        return running_time;
    }

    public void setRunning_time(long running_time) {
        this.running_time = running_time;
    }

    public String getFunds() {
        return funds;
    }

    public void setFunds(String funds) {
        this.funds = funds;
    }

    public int getOrder_side() {
        return order_side;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPending_count() {
        return pending_count;
    }

    public void setPending_count(int pending_count) {
        this.pending_count = pending_count;
    }


    public ArrayList<GridBorrowInfoBean> getBorrowInfo() {
        return borrowInfo;
    }

    public void setBorrowInfo(ArrayList<GridBorrowInfoBean> borrowInfo) {
        this.borrowInfo = borrowInfo;
    }

    public int getSell_count() {
        return sell_count;
    }

    public void setSell_count(int sell_count) {
        this.sell_count = sell_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public int getGrid_type() {
        return grid_type;
    }

    public void setGrid_type(int grid_type) {
        this.grid_type = grid_type;
    }

    public String getBaseNum() {
        return baseNum;
    }

    public void setBaseNum(String baseNum) {
        this.baseNum = baseNum;
    }

    /**
     * The sum of open and close counts, the same total that the formatted trade-count methods
     * display.
     */
    public int getTradeTimes() {
        int grid_Count = sell_count + buy_count;
        return grid_Count;
    }

    /**
     * Splits running_time in milliseconds into day, hour and minute parts for the formatted
     * running-time string.
     */
    public String millisecondToTime() {
        long day = DateUtils.millisecondToDay(running_time);
        long hour = DateUtils.millisecondToHour(running_time);
        long min = DateUtils.millisecondToMinute(running_time);
        String timeStr = BaseApplication.getContext().getString(R.string.btr_bot_running_time,day,hour,min);
        return timeStr;
    }

    /**
     * Writes the same text as millisecondToTime into the view; a null view is ignored.
     */
    public void setShowTime(TextView textView) {
        if (textView == null) {
            return;
        }

        long day2 = DateUtils.millisecondToDay(Long.valueOf(running_time));
        long hour2 = DateUtils.millisecondToHour(Long.valueOf(running_time));
        long min2 = DateUtils.millisecondToMinute(Long.valueOf(running_time));
        String timeStr2 = BaseApplication.getContext().getString(R.string.btr_bot_running_time,day2,hour2,min2);
        textView.setText(timeStr2);
    }

    public int getCancel_count() {
        return cancel_count;
    }

    public void setCancel_count(int cancel_count) {
        this.cancel_count = cancel_count;
    }

    /**
     * Instance fields rather than static; Gson serializes them like any other field, and these bit
     * values must stay in step with the server's stop_mode encoding.
     */
    public final int model_up = 1; //向上止盈
    public final int model_sell = 1 << 1; //强制平仓
    /**
     * Public and non-transient, so Gson reads it from a JSON key named isAutoOut.
     */
    public boolean isAutoOut;//是否自动出金
}
