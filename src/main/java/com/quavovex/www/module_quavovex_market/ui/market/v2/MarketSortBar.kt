/*
 * Shows four sortable header views, each of which steps through unsorted, descending and ascending
 * on repeated taps. Each header is wrapped in a SortBean stored in orderMap and keyed by
 * MarketOrder. A tap looks up its bean, resets the previously active bean, advances the tapped one
 * and reports the result through mOrderCallback. Only one bean is active at a time, and mSortBean
 * tracks it. The header views must be bound in initView before orderMap is first read, because its
 * lazily built beans capture those views.
 */
package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quavovex.www.quavovex_library.utils.SortHelper.MarketOrder
import com.quavovex.www.module_quavovex_market.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Every constructor calls initView, so the layout is inflated and the headers are reset whichever
 * inflation path is used.
 */
class MarketSortBar : LinearLayout, View.OnClickListener {
    internal lateinit var amountSortRbtn: TextView
    internal lateinit var priceSortRbtn: TextView
    internal lateinit var limitSortRbtn: TextView
    internal lateinit var nameSortRbtn: TextView
    /**
     * Holds the currently active bean. It is null until the first tap and is replaced when a
     * different header is tapped.
     */
    var mSortBean : SortBean? = null
    /**
     * Called after each tap with the active order and direction. The order is null once the bean
     * cycles back to unsorted, and the flag is true only in the descending step.
     */
    var mOrderCallback : ((MarketOrder?, Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.bmk_include_sort_bar, this)
        amountSortRbtn = rootView.findViewById(R.id.amount_sort_rbtn)
        priceSortRbtn = rootView.findViewById(R.id.price_sort_rbtn)
        limitSortRbtn = rootView.findViewById(R.id.limit_sort_rbtn)
        nameSortRbtn = rootView.findViewById(R.id.name_sort_rbtn)
        limitSortRbtn.setOnClickListener(this)
        priceSortRbtn.setOnClickListener(this)
        nameSortRbtn.setOnClickListener(this)
        amountSortRbtn.setOnClickListener(this)
        // This is the first read of orderMap, which builds every bean from the views bound above,
        // so it must stay after the findViewById calls. clearState then draws each header in its
        // unsorted look.
        orderMap.map {
            it.value.clearState()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        var sortBean: SortBean? = null
        when {
            v.id == R.id.name_sort_rbtn -> {
                sortBean = orderMap[MarketOrder.NAME]
            }
            v.id == R.id.amount_sort_rbtn -> {
                sortBean = orderMap[MarketOrder.VALUE_AMOUNT]
            }
            v.id == R.id.price_sort_rbtn -> {
                sortBean = orderMap[MarketOrder.LAST_PRICE]
            }
            v.id == R.id.limit_sort_rbtn -> {
                sortBean = orderMap[MarketOrder.UP_AND_DOWN]
            }
        }
        // Switching headers resets the old one to unsorted so only one column shows an arrow.
        // Tapping the same header keeps its count and just advances it.
        if(mSortBean != sortBean){
            mSortBean?.clearState()
            mSortBean = sortBean
        }
        mSortBean!!.clickOrder()
        // Example: three taps on price report (LAST_PRICE, true), then (LAST_PRICE, false), then
        // (null, false).
        mOrderCallback?.invoke(mSortBean?.order, mSortBean!!.isDesc)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Replaces the name entry with a plain SortBean whose unsorted look keeps the rank icon, hides
     * the amount header and draws the new bean unsorted. Later taps on the name header resolve to
     * this new bean through orderMap.
     */
    fun setOnlyCoin() {
        orderMap[MarketOrder.NAME] = SortBean(nameSortRbtn, resources.getString(R.string.sort_bar_name_txt), MarketOrder.NAME)
        amountSortRbtn.visibility = View.GONE
        val mNameSortBean = orderMap[MarketOrder.NAME]
        mNameSortBean?.clearState()
    }

    /**
     * Wraps one header view with a tap counter, where times 0 is unsorted, 1 is descending and 2
     * is ascending. Subclasses may override clearText to change the unsorted look.
     */
    open inner class SortBean constructor(
        var mRadioButton: TextView,
        val tvText: String,
        val mOrders: MarketOrder
    ) {
        /**
         * Built once per bean on the first unsorted redraw. The bounds are set to the drawable's
         * intrinsic size because an ImageSpan draws within the drawable's bounds.
         */
        private val mRank: ImageSpan by lazy {
            val drawable: Drawable = resources.getDrawable(R.drawable.vector_rank)
            drawable.setBounds(
                0,
                0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight
            )
            ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
        }
        var times = 0
        var maxTime = 3

        fun clearState() {
            times = 0
            updateText()
        }

        open fun clearText(){
            mRadioButton.isSelected = false
            val sb = SpannableString("$tvText ")
            // The trailing space is the character the icon replaces, so the span covers only the
            // last index.
            sb.setSpan(mRank, sb.length - 1, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            mRadioButton.text = sb
        }

        // Cycles through unsorted, descending and ascending
        fun clickOrder() {
            // Trace: the count goes 0, 1, 2, then 3 wraps to 0, so the third tap clears the sort.
            times++
            if (times % 3 == 0) {
                times = 0
            }
            updateText()
        }

        /**
         * Null while unsorted, otherwise this bean's own MarketOrder whatever the direction.
         */
        open val order : MarketOrder?
            get() {
                return if (times == 0) {
                    null
                } else {
                    mOrders
                }
            }

        open val isDesc : Boolean
            get() = times == 1

        /**
         * The sorted states mark the view selected and put an arrow after the label instead of the
         * icon. State 0 defers to clearText.
         */
        open fun updateText(){
            when (times) {
                1 -> {
                    mRadioButton.isSelected = true
                    mRadioButton.text = tvText + "↓"
                }
                2 -> {
                    mRadioButton.isSelected = true
                    mRadioButton.text = tvText + "↑"
                }
                0 -> {
                    clearText()
                }
            }
        }
    }

    /**
     * This name header variant shows the label plus a space, without the icon, when unsorted.
     */
    val mNameSortBean: SortBean by lazy {
        object: SortBean(nameSortRbtn, resources.getString(R.string.sort_bar_name_txt), MarketOrder.NAME) {
            override fun clearText() {
                mRadioButton.isSelected = false
                val sb = SpannableString("$tvText ")
                mRadioButton.text = sb
            }
        }
    }

    /**
     * This amount header variant shows only the bare label, with no icon or trailing space, when
     * unsorted.
     */
    val mAmountSortBean: SortBean by lazy {
        object: SortBean(amountSortRbtn, resources.getString(R.string.sort_bar_amount_txt), MarketOrder.VALUE_AMOUNT) {
            override fun clearText() {
                mRadioButton.isSelected = false
                mRadioButton.text = tvText
            }
        }
    }

    /**
     * A linked map keeps insertion order, which fixes the order of the reset loop in initView. The
     * map is lazy so that it is created only after the views are bound.
     */
    val orderMap : MutableMap<MarketOrder, SortBean> by lazy {
        linkedMapOf<MarketOrder, SortBean>().also { map ->
            map[MarketOrder.NAME] = mNameSortBean
            map[MarketOrder.VALUE_AMOUNT] = mAmountSortBean
            map[MarketOrder.LAST_PRICE] = SortBean(priceSortRbtn, resources.getString(R.string.sort_bar_price_txt), MarketOrder.LAST_PRICE)
            map[MarketOrder.UP_AND_DOWN] = SortBean(limitSortRbtn, resources.getString(R.string.sort_bar_24h_txt), MarketOrder.UP_AND_DOWN)
        }
    }
}
