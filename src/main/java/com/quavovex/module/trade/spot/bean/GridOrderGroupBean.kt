package com.quavovex.module.trade.spot.bean

//分组类型
public class GridOrderGroupBean: GridBaseGroupBean<GridOrderChildBean>() {
    /**
     * Not shown to feed list, so list stays whatever was set directly.
     */
    var order_id: String? = null
    var profit:String = "0"
    var createdAt:String? = null
}
