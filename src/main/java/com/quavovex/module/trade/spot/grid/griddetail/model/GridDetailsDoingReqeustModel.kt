package com.quavovex.module.trade.spot.grid.griddetail.model

import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Callers set the transformer and both listeners before replies arrive; requestData reports
 * through onSusListener or onFailListener.
 */
abstract class GridDetailsDoingReqeustModel {


    var mLifecycleTransformer: LifecycleTransformer<Any>? = null
    var onSusListener: ((GridDoingBean) -> Unit)? = null
    var onFailListener: (() -> Unit)? = null


     abstract fun requestData()


}
