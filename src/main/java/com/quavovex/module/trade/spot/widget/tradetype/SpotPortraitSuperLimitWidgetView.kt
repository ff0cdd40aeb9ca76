package com.quavovex.module.trade.spot.widget.tradetype

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.quavovex.module.trade.R

/**
 * The limit form plus a maker choice group.
 */
class SpotPortraitSuperLimitWidgetView : SpotPortraitLimitWidgetView {

    override fun initView() {
        super.initView()
        // The group starts out hidden in the layout and is shown only for this variant.
        findViewById<RadioGroup>(R.id.rg_call_desc).visibility = View.VISIBLE
    }

    override fun isMaker(): Boolean {
        // The order counts as maker only when the maker button is checked.
        return findViewById<RadioButton>(R.id.rg_maker).isChecked
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
