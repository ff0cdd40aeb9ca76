package com.quavovex.www.quavovex_library.model

class BotMakerBean {
    var position: MakerPosition? = null;
    var id = 0L;        // 跟单策略id
    var createdAt = ""  // 跟单时间
    var leverage = 0;   // 杠杆倍数
    var unFinishedProfit = ""; // 当前的浮动盈亏
    var dealCount = 0;
    var profit_rate = 0.0;

    var botRunningTime: Long = 0; // 策略跟单时间  毫秒数
    var pair = ""// 交易对
    var benefitPercentYear = ""// 年化收益率
    var benefitPercent = ""// 收益率百分比

    /**
     * Status code; isDoing groups these values, so adding a code means deciding whether it counts
     * as active.
     */
    var status = 0;//  策略跟单中 0:未启动,1:正在启动,2:运行中,3:关闭中,4:关闭失败,5:已关闭,6:启动失败

    var benefit = 0.0; // 跟单盈亏
    var amount = 0.0; // 跟单成本
    var begin_money = 0.0; // 起始净值
    var stop_good = 0.0;// 止盈线
    var stop_bad = 0.0;// 止损线

    /**
     * Counts as still active for statuses 0 (not started), 1 (starting), 2 (running) and 4 (close
     * failed); 3 (closing), 5 (closed) and 6 (start failed) return false.
     */
    fun isDoing(): Boolean {
        return status == 0 || status == 1 || status == 2 || status == 4;
    }
}
