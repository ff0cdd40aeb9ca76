package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.bean.GridOrderDetailBean

/**
 * Orders grid order items by ascending price.
 */
class GridDetailActivityDoingRequestModelRequestDataProcessComparatorClosure1x1 : Comparator<GridOrderDetailBean.ResultBean.ItemsBean> {
    override fun compare(o1: GridOrderDetailBean.ResultBean.ItemsBean?, o2: GridOrderDetailBean.ResultBean.ItemsBean?): Int {
        try {
            // A null item or null price counts as 0.
            val aFloat = o1?.price?.toFloat()?:0f
            val bFloat = o2?.price?.toFloat()?:0f
            return if (aFloat > bFloat) 1 else -1
        } catch (e: Exception) {
            // A price that is not a number makes toFloat throw, and the pair is then treated as
            // equal.
            return 0
        }
    }

}
