package com.quavovex.module.trade.bot.grid.middle.bean;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;

import java.util.concurrent.TimeUnit;

/**
 * Field names are camelCase versions of the snake_case keys in the sample below, so the JSON
 * parser must map names that way.
 */
public class MiddleGridInfoBean {

    /**
     * all_grid_profit : 0.02
     * all_grid_profit_rate : 0.00%
     * amount_per_grid : 0.00011352
     * assets_init : 8.9429
     * create_time : 2019-04-29 08:02:56
     * grid_size : 100
     * history_order_number : 0
     * id : 26663100412419
     * leverage : 10
     * pair : ETH_BTC
     * per_grid_profit : 0.00000161
     * price_max : 0.031333
     * price_min : 0.030333
     * price_stop_max : 0.00000000
     * price_stop_min : 0.00000000
     * price_stop_type : 2
     * price_trigger : 0.00923500
     * price_trigger_type : 1
     * price_force : 0.00000000
     * running_order_number : 0
     * state : 3
     * updated_at : 2019-04-29 08:03:06
     * whole_asset : 8.9629
     */

    public String allgridProfit;

    public String allgridProfitRate;

    public String amountPerGrid;

    public String assetsInit;

    public String createTime;

    public String gridSize;

    public String historyOrderNumber;

    public String id;

    public String leverage;

    public String pair;

    public String perGridProfit;

    public String priceMax;

    public String priceMin;

    public String priceStopMax;

    public String priceStopMin;

    public String priceStopType;

    public String priceTrigger;

    public String priceForce;

    public Integer priceTriggerType;

    public String runningOrderNumber;

    public String state;

    public String updatedAt;

    public String wholeAsset;

    public Integer status;

    private Long runTime;

    public Integer gridType;

    public String getGridTypeText(Context context) {
        // Any gridType other than 1, including 2, shows the equal-difference label; a null
        // gridType throws on unboxing.
        return context.getString(gridType == 1 ? R.string.btr_equal_ratio : R.string.btr_equal_difference);
    }

    public String getPriceTriggerTypeText(Context context) {
        // A null priceTriggerType throws on unboxing here.
        return context.getString(priceTriggerType == 1 ? R.string.lab_mark_price : R.string.market_price);
    }

    /**
     * 获取总收益颜色
     *
     * @return
     */
    public int getProfitColor() {
        // An empty or missing profit uses the rise colour, the same as a positive one.
        if (TextUtils.isEmpty(allgridProfit)) {
            return KResManager.INSTANCE.getTcRiseColor();
        } else if (allgridProfit.startsWith("-")) {
            return KResManager.INSTANCE.getTcFallColor();
        } else {
            return KResManager.INSTANCE.getTcRiseColor();
        }
    }

    /**
     * 收益率(年化)：总收益/本金/(运行天数+1)*365
     *
     * @return
     */
    public String getProfitRateYear() {
        // Any missing input gives "0%"; text that is not a number makes parseFloat throw.
        if (allgridProfit != null && assetsInit != null && runTime != null) {
            float profit = Float.parseFloat(allgridProfit);
            float init = Float.parseFloat(assetsInit);
            // The +1 on days avoids dividing by zero on the first day. Example: profit 0.02, init
            // 8.9429, 0 full days gives 0.02/8.9429/1*365, about 0.816, shown as a percent with 2
            // decimals.
            float v = (profit / init) / (DateUtils.getTimeByUnit(runTime, TimeUnit.DAYS) + 1) * 365;
            return NumberFormatUtils.percent(v + "", 2);
        }
        return "0%";
    }

    /**
     * 总收益+收益率
     *
     * @return
     */
    public String getProfitText() {
        // The rate is added as given, so a null rate shows as "(null)".
        return NumberFormatUtils.format4HalfUp(allgridProfit) + "(" + allgridProfitRate + ")";
    }

    public String getRunTime(Context context) {
        long d = DateUtils.getTimeByUnit(runTime, TimeUnit.DAYS);
        long h = DateUtils.getTimeByUnit(runTime, TimeUnit.HOURS);
        long m = DateUtils.getTimeByUnit(runTime, TimeUnit.MINUTES);
        String day = context.getString(R.string.btr_remain_unit);
        String hour = context.getString(R.string.hour);
        String miniter = context.getString(R.string.minute);
        StringBuilder sb = new StringBuilder();
        // Days are left out when zero, but hours and minutes are always written, even when zero.
        if (d > 0) {
            sb.append(d).append(day);
        }
        sb.append(h).append(hour).append(m).append(miniter);
        return sb.toString();
    }

    public String getStatusText(Context context) {
        // Switching on a null status throws; unknown codes give an empty string.
        switch (status) {
            case 1:
                return context.getString(R.string.btr_initializing);
            case 2:
                return context.getString(R.string.btr_despositing);
            case 3:
                return context.getString(R.string.plan_no_trigger);
            case 4:
                return context.getString(R.string.btr_building);
            case 5:
                return context.getString(R.string.in_operation);
            case 6:
                return context.getString(R.string.cancel);
            case 7:
                return context.getString(R.string.btr_settlement);
            case 8:
                return context.getString(R.string.row_record_done);
            case 9:
                return context.getString(R.string.btr_bot_state_fail);
            case 10:
                return context.getString(R.string.btr_rebuilding);
            default:
                return "";
        }
    }
}
