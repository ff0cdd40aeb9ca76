package com.quavovex.module.trade.widget.portrait

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.utils.BaseUtils
import com.frank.www.base_library.widget.ViewHolder

@SuppressLint("ClickableViewAccessibility")
open class PoartraitDeepAdapter(mContext: Context, var mDeepType: TradeEnumType.DeepType) : RecyclerView.Adapter<ViewHolder>() {

    internal var mContext: Context = mContext
    private var mInflater: LayoutInflater? = null
    var mDeepDefalutNum: Int = 5
    var mDataList: List<DepthBean>? = null
    var mDataListTemp: List<DepthBean>? = null
    val pend8dp by lazy { this.mContext.resources.getDimensionPixelSize(R.dimen.space_8dp) }

    var textGray: Int = 0
    var defTxt: String = ""

    var childHeight = 0
    var ocl: View.OnClickListener? = null
    var isClick = false
    var isReverse = false
    private var isGr = false
    private var isCvd = false

    internal var bgGreen: Int = 0
    internal var bgCroci: Int = 0

    internal var textGreen: Int = 0
    internal var textCroci: Int = 0

    init {
        textGray = mContext.resources.getColor(R.color.tc_primary)
        defTxt = mContext.resources.getString(R.string.default_show_text)
        resetGR()
    }

    /**
     * Never called here. Flushing the held list on release relies on the next setData call, which
     * sees isClick false and overwrites mDataListTemp anyway.
     */
    private fun actionChange(isClick: Boolean) {

        if (!isClick) {
            if (mDataListTemp != null) {
                mDataList = mDataListTemp
                mDataListTemp = null
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns false so the touch is not consumed and the click listener still fires. isClick only
     * tracks whether a finger is down, and it holds setData updates back until release.
     */
    val onTouchLisener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> isClick = true
            MotionEvent.ACTION_UP -> isClick = false
            MotionEvent.ACTION_CANCEL -> isClick = false
        }

        false
    }

    fun getItem(position: Int): DepthBean? {
        var bean: DepthBean? = null
        if (isReverse) {
            // With isReverse, position 0 maps to the last element, e.g. size 5: position 0 ->
            // index 4, position 4 -> index 0.
            bean = mDataList?.get((mDataList?.size ?: 0) - 1 - position)
        } else {
            bean = mDataList?.get(position)
        }

        return bean
    }

    /**
     * Reloads colours when either the kline or the cvd setting has changed since the last resetGR.
     * It runs on every bind so a preference change shows without recreating the adapter.
     */
    fun checkGR() {
        if (isGr xor SharedStatusUtils.isKlineGR()) {
            resetGR()
        }

        if (isCvd xor SharedStatusUtils.isCvdGR()) {
            resetGR()
        }
    }

    fun resetGR() {
        isGr = SharedStatusUtils.isKlineGR()
        isCvd = SharedStatusUtils.isCvdGR()
        textGreen = KResManager.getTcRiseColor()
        textCroci = KResManager.getTcFallColor()

        bgGreen = KResManager.processRiseColorRes
        bgCroci = KResManager.processFallColorRes
    }

    override fun getItemCount(): Int {
        // A null list still shows mDeepDefalutNum placeholder rows. getItem then returns null for
        // them, so they bind defTxt and a zero-width bar.
        return mDataList?.size ?: mDeepDefalutNum
    }

    fun setData(list: List<DepthBean>?) {

        // While a row is pressed, keep the new data aside instead of refreshing
        if (isClick) {
            // Only the latest list is kept while pressed, so earlier pending updates are dropped.
            mDataListTemp = list
            return
        } else {
            mDataListTemp = null
            mDataList = list
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(ocl: View.OnClickListener) {
        this.ocl = ocl
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item: DepthBean? = getItem(position)

        val view = holder.getView<View>(R.id.view_percent)

        val param = view.layoutParams as ConstraintLayout.LayoutParams

        // BID rows use the rise colour and other rows use the fall colour, for both the bar and
        // the price text.
        view.setBackgroundColor(ContextCompat.getColor(mContext, if (mDeepType == TradeEnumType.DeepType.BID) bgGreen else bgCroci))
        // Anchors the bar to the parent's end and clears its start constraint, so it grows from
        // the right edge.
        param.endToEnd = 0
        param.startToStart = -1


        var priceTxt: String? = defTxt
        var volumeTxt: String? = defTxt
        var isHasPend = false

        if (item == null) {
            priceTxt = defTxt
            volumeTxt = defTxt
            isHasPend = false
            param.matchConstraintPercentWidth = 0f
        } else {
            priceTxt = item.price
            volumeTxt = NumberFormatUtils.formatNumber(item.volume )
            isHasPend = item.isHasPend()
            // item.percent is used as the fraction of the parent width, e.g. 0.25 fills a quarter
            // of the row.
            param.matchConstraintPercentWidth = item.percent
        }
        checkGR()

        val view_exchange_point = holder.getView<View>(R.id.widget_deep_view_item_coloum_one_flag_left_iv)

        holder.setVisible(R.id.widget_deep_view_item_coloum_one_flag_right_iv, false)
        holder.setVisible(R.id.widget_deep_view_item_coloum_two_flag_left_iv, false)
        holder.setVisible(R.id.widget_deep_view_item_coloum_two_flag_right_iv, false)
        view_exchange_point.visibility = if (isHasPend == false) View.INVISIBLE else View.VISIBLE

        holder.setText(R.id.widget_deep_view_item_coloum_one_tv, priceTxt)
        holder.setTextColor(R.id.widget_deep_view_item_coloum_one_tv, if (mDeepType == TradeEnumType.DeepType.BID) textGreen else textCroci)
        holder.setText(R.id.widget_deep_view_item_coloum_two_tv, volumeTxt)
        holder.setTextColor(R.id.widget_deep_view_item_coloum_two_tv, textGray)

        var view0: TextView = holder.getView<View>(R.id.widget_deep_view_item_coloum_one_tv) as TextView
        var view1: TextView = holder.getView<View>(R.id.widget_deep_view_item_coloum_two_tv) as TextView

        BaseUtils.setFont(view0, 1)
        BaseUtils.setFont(view1, 2)

        val parent = holder.getView<View>(R.id.ll_item_deep_parent)
        // Heights of 10 px or less are ignored and the layout's own height is kept.
        if (childHeight > 10) {
            val param = parent.layoutParams

            param.height = childHeight
        }
        // The bound DepthBean, or null for placeholders, is stored on the row so the click
        // listener can read it.
        parent.tag = item

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext)
        }
        val holder: ViewHolder
        holder = ViewHolder(mContext, mInflater!!.inflate(R.layout.widget_deep_view_item_portrait, parent, false))
        val ll_item_deep_parent = holder.getView<View>(R.id.ll_item_deep_parent)
        ll_item_deep_parent.setOnTouchListener(onTouchLisener)
        // Uses the listener set at creation time. setOnItemClickListener must be called before
        // rows are created, or those rows get no click handler.
        ll_item_deep_parent.setOnClickListener(ocl)

        return holder
    }
}
