package com.quavovex.module.trade.spot.widget.tradetype.landv2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.quavovex.module.trade.spot.widget.tradetype.SpotBaseStrategy

/**
 * Base of the one-side forms shown in a landscape column: it keeps the transfer click so the
 * form can hand it its usable-balance row when tapped.
 */
abstract class SpotLandBaseStrategy : SpotBaseStrategy {

    var mTransferClick: View.OnClickListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setTransferrClick(ocl: View.OnClickListener?) {
        mTransferClick = ocl
    }
}
