package com.quavovex.module.trade.activity.pend;

/**
 * Holds two code sets. Pend types are 0, 10, 20, 30, 40 and 70; order types are 1, 2, 4, and 6 to
 * 11 plus 15. Interface fields are static final either way.
 */
public @interface PendType {
    int limit = 0;//限价
    int ice = 20;//冰山
    int plan = 10;//计划委托
    int stop_limit = 40;//止盈止损
    int transfer = 70;
    int trace = 30;//追踪
    int order_type_conditions = 4;//条件委托币币
    public final static int order_type_market = 1;//市价
    public final static int order_type_limit = 2;  //限价
    public final static int order_type_conditions_margin = 7;//条件委托杠杆
    public final static int order_type_conditions_cross = 8; //全仓条件单
    public final static int order_type_trailing = 6; //跟踪委托
    public final static int order_type_limit_fake = 9;  //仿真委托
    public final static int order_type_limit_maker = 10;  //只做maker
    public final static int order_type_conditions_margin_all = 15; //杠杆全部条件订单
    public final static int order_type_dynamic_sp = 11;
}
