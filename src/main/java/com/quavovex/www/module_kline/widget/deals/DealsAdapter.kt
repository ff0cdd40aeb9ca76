package com.quavovex.www.module_kline.widget.deals

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.privolix.data.bean.DealData
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.module_kline.R

import kotlin.math.min

class DealsAdapter(var context: Context) : RecyclerView.Adapter<DealsAdapter.DealsHolder>() {
    /**
     * getItemCount always returns this, so the list never grows or shrinks and rows past
     * mData.size show placeholder text.
     */
    private val COUNT = 12
    private var mData: MutableList<DealData> = ArrayList()
    private var mInflater: LayoutInflater

    // Always shows a fixed number of rows; rows without data get placeholder text
    override fun getItemCount(): Int {
        return COUNT
    }

    fun setData(items: List<DealData>, isClear: Boolean) {
        if (isClear) {
            mData.clear()
        }
        // New items go in front, so the newest deals sit at the top; with isClear false the older
        // rows slide down behind them.
        mData.addAll(0, items)
        val min = min(mData.size, COUNT)
        // Capped at COUNT. With 5 old rows and 10 new rows, the first 12 of the 15 are kept and
        // the 3 oldest are dropped. subList is a view backed by the list before it, and the next
        // call edits that view in place.
        mData = mData.subList(0, min)
    }

    override fun onBindViewHolder(holder: DealsHolder, position: Int) {
        if (position < mData.size) {
            val data = mData[position]
            holder.price.text = NumberFormatUtils.clearZero(data.price)
            holder.amount.text = NumberFormatUtils.clearZero(data.amount)
            holder.time.text = DateUtils.getMyDate(data.time, "HH:mm:ss")
            // Side 2 is drawn in the fall colour; every other side value is drawn in the rise
            // colour.
            holder.price.setTextColor(
                if (data.side == 2) KResManager.getTcFallColor() else KResManager.getTcRiseColor()
            )
        } else {
            // Recycled holders may still hold an earlier trade, so rows without data must be reset
            // explicitly.
            holder.price.setText(R.string.default_show_text)
            holder.amount.setText(R.string.default_show_text)
            holder.time.setText(R.string.default_show_text)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealsHolder {
        val view = mInflater.inflate(R.layout.kl_item_deals, parent, false)
        return DealsHolder(view)
    }

    class DealsHolder(item: View) : RecyclerView.ViewHolder(
        item
    ) {
        val price: TextView = item.findViewById(R.id.tv_deals_price)
        val amount: TextView = item.findViewById(R.id.tv_deals_amount)
        val time: TextView = item.findViewById(R.id.tv_deals_time)

    }

    init {
        mInflater = LayoutInflater.from(context)
    }
}
