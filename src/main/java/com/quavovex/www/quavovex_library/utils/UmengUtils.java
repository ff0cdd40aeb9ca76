package com.quavovex.www.quavovex_library.utils;

/**
 * 事件分析统计
 */
public class UmengUtils {
    public static final String KEY_CHANGE_THEME_DAY = "ymtj_change_theme_day";      //白天模式
    public static final String KEY_CHANGE_THEME_NIGHT = "ymtj_change_theme_night";  //夜间模式

    public static final String KEY_LIMIT_BUY = "ymtj_xjmr_12341234";//限价买入
    public static final String KEY_LIMIT_SELL = "ymtj_xjmc_234123412";//限价卖出
    public static final String KEY_ICE_BUY = "ymtj_bsmr_2342314";//冰山买入
    public static final String KEY_ICE_SELL = "ymtj_bsmc_23441234";//冰山卖出
    public static final String KEY_TRIGGER_BUY = "ymtj_jhmr_2342134134";//计划买入
    public static final String KEY_TRIGGER_SELL = "ymtj_jhmc_23412341";//计划卖出

    public static final String KEY_COIN_C_BUY = "ymtj_coin_contract_buy";
    public static final String KEY_COIN_C_SELL = "ymtj_coin_contract_sell";

    public static final String KEY_C_BUY = "ymtj_contract_buy";//合约买入
    public static final String KEY_C_SELL = "ymtj_contract_sell";//合约卖出
    public static final String KEY_C_DEPOSIT = "ymtj_contract_deposit";//合约充值
    public static final String KEY_C_JSQ = "ymtj_contract_jsq";//合约计算器
    public static final String KEY_C_LEVERAGE = "ymtj_contract_leverage";//合约加杠杆
    public static final String KEY_C_CLOSE_SPACE = "ymtj_contract_close_space";//合约平仓

    public static final String KEY_DEPOSIT = "ymtj_czym_32341234";//充值页面
    public static final String KEY_FANYONG = "ymtj_fyym_13242341";//返佣页面
    public static final String KEY_NOTE_INTO = "ymtj_note_into";//多语言公告 //显示：点开展示的公告
    public static final String KEY_WITHDRAW = "ymtj_txan_134234231";//提币按钮
    public static final String KEY_WITHDRAWAL = "ymtj_txym_234213421";//提币页面
    public static final String KEY_CUNBIBAO = "ymtj_cbbym_2342412";//存币宝页面

    public static final String KEY_VOTE = "ymtj_tpsb_234213412";//投票上币

    public static final String KEY_MAEGIN_LIMIT_BUY = "ymtj_ggjy_xjmr_234342";//杠杆交易-限价买入
    public static final String KEY_MAEGIN_LIMIT_SELL = "ymtj_ggjy_xjmc_2342134";//杠杆交易-限价卖出

    public static final String KEY_LEND_PAGE_START = "ymtn_ggjy_fkym_start_23423423";//杠杆交易-放款页面 启动
    public static final String KEY_LEND_BTN = "ymtj_ggjy_fkym_fkan_243412342";//杠杆交易-放款页面 放款按钮

    public static final String KEY_LOAN_PAGE_START = "ymtj_ggjy_jkym_start_234787234";//杠杆交易-借款页面 启动
    public static final String KEY_LOAN_BTN = "ymtj_ggjy_jkym_jkan_23424234";//杠杆交易-借款页面 借款按钮

    public static final String KEY_MAEGIN_ICE_BUY = "ymtj_ggjy_bsmr_23424134";//杠杆交易-冰山买入
    public static final String KEY_MAEGIN_ICE_SELL = "ymtj_ggjy_bsmc_2341234123";//杠杆交易-冰山卖出
    public static final String KEY_MAEGIN_TRIGGER_BUY = "ymtj_ggjy_jhmr_24324112";//杠杆交易-计划买入
    public static final String KEY_MAEGIN_TRIGGER_SELL = "ymtn_ggjy_jhmc_23432412";//杠杆交易-计划卖出

    public static final String KEY_PORTRAITKLINE_START = "ymtj_spkx_start_23412223";//竖排k线，启动页面
    public static final String KEY_LANDSCAPEKLINE_START = "ymtj_hpkx_start_24214214";//横排k线，启动页面

    public static final String KEY_UNLOCK_BTN = "ymtj_unlock_btn_242141234";//使用金尽，附近解锁按钮的点击事件
    public static final String KEY_LOCK_BTN = "ymtj_ggjy_scan_2342334";//使用金尽，附近锁仓按钮的点击事件

    public static final String KEY_GULIJIN = "ymtj_gljym_23412323";//使用金尽，附近买币挖矿，"国内挖矿"的界面点击事件

    public static final String KEY_UPDATTE_TO_WEB = "ymtj_update_to_web";//强制更新界面，点击'去web更新"时进行统计

    //合约云埋点事件
    public static final String YMTJ_HXJH_INTO = "ymtj_hxjh_into";//合约计划事件_深度tab_打开火箭按钮
    public static final String YMTJ_HXJH_INTO_DRAWAR = "ymtj_hxjh_into_drawar";//合约计划事件_侧滑_打开火箭按钮
    public static final String YMTJ_HXJH_INTO_BY_BANNER = "ymtj_hxjh_into_by_banner";//合约计划事件_Banner事件_打开火箭按钮
    public static final String YMTJ_HXJH_LOCK = "ymtj_hxjh_lock";//合约计划事件_进入锁仓页面_打开火箭按钮

    //交易页面的埋点
    public static final String YMTJ_TRADE_CLICK_PRICE = "ymtj_trade_click_price";//交易界面点击"价格"进行输入
    public static final String YMTJ_TRADE_CLICK_AMOUNT_INPUT = "ymtj_trade_click_amount_input";//点击"数量"进行输入
    public static final String YMTJ_TRADE_CLICK_MONEY_INPUT = "ymtj_trade_click_money_input";//点击"金额"进行输入

    public static void OnEvent(String KEY_C_BUY) {
    }
}
