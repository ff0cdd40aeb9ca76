package com.quavovex.www.quavovex_library.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.utils.SortHelper

open class MarketSortBar : LinearLayout, View.OnClickListener {

    internal lateinit var nameSortRbtn: TextView
    internal lateinit var limitSortRbtn: TextView
    internal lateinit var amountSortRbtn: TextView
    internal lateinit var priceSortRbtn: TextView

    var mSortBean: SortBean? = null
    var mOrderCallback: ((order: SortHelper.MarketOrder?, desc: Boolean) -> Unit)? = null

    open val mNameSortBean: SortBean by lazy {
        object : SortBean(nameSortRbtn, resources.getString(R.string.sort_bar_name_txt), SortHelper.MarketOrder.NAME) {
            override fun clearText() {
                mRadioButton.isSelected = false
                // The name column keeps the trailing space but adds no rank icon when unsorted.
                val spannableString = SpannableString("$tvText ")
                mRadioButton.text = spannableString
            }
        }
    }

    open val mAmountSortBean: SortBean by lazy {
        object : SortBean(amountSortRbtn, resources.getString(R.string.sort_bar_amount_txt), SortHelper.MarketOrder.VALUE_AMOUNT) {
            override fun clearText() {
                mRadioButton.isSelected = false
                mRadioButton.text = tvText
            }
        }
    }

    open val mLimitSortBean: SortBean by lazy {
        object : SortBean(limitSortRbtn, resources.getString(R.string.sort_bar_24h_txt), SortHelper.MarketOrder.UP_AND_DOWN) {
        }
    }

    /**
     * Lazy, so the beans are built on first use in initView, after the buttons are assigned;
     * touching it before then fails on the uninitialized lateinit fields.
     */
    val orderMap: MutableMap<SortHelper.MarketOrder, SortBean> by lazy {
        mutableMapOf<SortHelper.MarketOrder, SortBean>().apply {
            put(SortHelper.MarketOrder.NAME, mNameSortBean)
            put(SortHelper.MarketOrder.VALUE_AMOUNT, mAmountSortBean)
            put(SortHelper.MarketOrder.LAST_PRICE, SortBean(priceSortRbtn, resources.getString(R.string.sort_bar_price_txt), SortHelper.MarketOrder.LAST_PRICE))
            put(SortHelper.MarketOrder.UP_AND_DOWN, mLimitSortBean)
        }
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(getInflateViewResID(), this)

        amountSortRbtn = rootView.findViewById(R.id.amount_sort_rbtn)
        priceSortRbtn = rootView.findViewById(R.id.price_sort_rbtn)
        limitSortRbtn = rootView.findViewById(R.id.limit_sort_rbtn)
        nameSortRbtn = rootView.findViewById(R.id.name_sort_rbtn)
        limitSortRbtn.setOnClickListener(this)
        priceSortRbtn.setOnClickListener(this)
        nameSortRbtn.setOnClickListener(this)
        amountSortRbtn.setOnClickListener(this)

        initOtherBtn(context)

        // Runs after initOtherBtn so that beans a subclass adds to orderMap there also start
        // unsorted with the rank icon drawn.
        orderMap.forEach { (_, u) ->
            u.clearState()
        }
    }

    open fun getInflateViewResID(): Int {
        return R.layout.bmk_include_sort_bar
    }

    open fun initOtherBtn(context: Context) {
    }

    override fun onClick(v: View) {
        val sortBean = when (v.id) {
            R.id.name_sort_rbtn -> {
                orderMap[SortHelper.MarketOrder.NAME]
            }
            R.id.amount_sort_rbtn -> {
                orderMap[SortHelper.MarketOrder.VALUE_AMOUNT]
            }
            R.id.price_sort_rbtn -> {
                orderMap[SortHelper.MarketOrder.LAST_PRICE]
            }
            R.id.limit_sort_rbtn -> {
                orderMap[SortHelper.MarketOrder.UP_AND_DOWN]
            }
            else -> {
                onClickOtherBtn(v)
            }
        }

        // A click on the already active bean only advances its cycle; a click on a different bean
        // resets the old one to unsorted first, so at most one column shows an arrow.
        if (mSortBean?.equals(sortBean) != true) {
            mSortBean?.clearState()
            mSortBean = sortBean
        }
        // If onClickOtherBtn returns null for an unmapped view, mSortBean becomes null here and
        // this line throws; a subclass handling other ids must return a SortBean.
        mSortBean!!.clickOrder()

        // desc is true only in state 1; in state 0 it is false alongside a null order.
        mOrderCallback?.invoke(mSortBean?.getOrder(), mSortBean!!.isDesc())
    }

    open fun onClickOtherBtn(v: View): SortBean? {
        return null
    }

    fun setOnlyCoin(){
        val marketOrder = SortHelper.MarketOrder.NAME
        // Replaces the lazily built name bean with a plain one, so the unsorted name label gains
        // the rank icon; clearState then redraws it.
        orderMap[marketOrder] = SortBean(nameSortRbtn, resources.getString(R.string.sort_bar_name_txt), marketOrder)
        // With the amount button hidden, its bean stays in orderMap but can no longer be clicked.
        amountSortRbtn.visibility = GONE
        orderMap[marketOrder]?.clearState()
    }

    open inner class SortBean(var mRadioButton: TextView, val tvText: String, val mOrders: SortHelper.MarketOrder) {
        var times: Int = 0
        /**
         * maxTime is not read by clickOrder, which wraps on a fixed 3.
         */
        var maxTime: Int = 3

        private val mRank by lazy {
            val vectorRank = resources.getDrawable(R.drawable.vector_rank)
            vectorRank.setBounds(0, 0, vectorRank.intrinsicWidth, vectorRank.intrinsicHeight)
            ImageSpan(vectorRank, ImageSpan.ALIGN_BASELINE)
        }

        open fun clearText() {
            mRadioButton.isSelected = false
            val spannableString = SpannableString("$tvText ")
            // The trailing space exists only to carry the rank icon; the span covers exactly that
            // last character.
            spannableString.setSpan(mRank, spannableString.length - 1, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            mRadioButton.text = spannableString
        }

        fun clearState() {
            times = 0
            updateText()
        }

        // Cycles through unsorted -> descending -> ascending
        fun clickOrder() {
            // times stays in 0..2: 1 is descending, 2 ascending, and the third click wraps back to
            // 0, meaning no order, so getOrder returns null.
            times++
            if (times % 3 == 0) {
                times = 0
            }
            updateText()
        }

        open fun getOrder(): SortHelper.MarketOrder? {
            return if (times == 0) {
                null
            } else mOrders
        }

        open fun isDesc(): Boolean {
            return times == 1
        }

        open fun updateText() {
            when (times) {
                0 -> {
                    clearText()
                }
                1 -> {
                    mRadioButton.isSelected = true
                    mRadioButton.text = "$tvText↓"
                }
                2 -> {
                    mRadioButton.isSelected = true
                    mRadioButton.text = "$tvText↑"
                }
            }
        }
    }
}
