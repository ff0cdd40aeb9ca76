package com.quavovex.module.trade.spot.bean

class CoinGridOrderGroupBean : GridBaseGroupBean<CCoinGridOrderChildBean>(){
    /**
     * The list property reads from this field, so group rows are filled only through orders.
     */
    var orders:List<CCoinGridOrderChildBean>? = null
    var profit:String = "0"
    var tm:String? = null
    var is_close:Boolean = false

    // 列表数据直接取自 orders, 赋值被忽略
    override var list: List<CCoinGridOrderChildBean>?
        get() = orders
        set(value) {}
}
