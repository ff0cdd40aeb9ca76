package com.quavovex.module.fund.bean

import android.view.View
import android.widget.CompoundButton

/**
 * isOnlyShow holds the state of the filter checkbox.
 */
abstract class FundSearchBean {

    var isOnlyShow: Boolean = false

    abstract fun clickSearch(): View.OnClickListener

    abstract fun onCheckedChange(): CompoundButton.OnCheckedChangeListener
}
