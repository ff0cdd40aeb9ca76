package com.quavovex.module.trade.widget.portrait

import android.view.View
import android.content.Context
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.DepthBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.frank.www.base_library.widget.ViewHolder

/**
 * 永续合约深度图
 */
class CoinContractDeepAdapter(context: Context, type: TradeEnumType.DeepType): PoartraitDeepAdapter(context, type) {

    /**
     * When true, the second column shows volume from getBaseCoinVolume; otherwise it comes from
     * getBaseUVolume.
     */
    var isBaseCoin = false

    // 读取时固定返回 4
    var volDigit = 3
        get() = 4

    /**
     * In coin units the volume is divided by price, for example 1000 / 50 = 20. Any exception
     * during the division or formatting shows defTxt.
     */
    fun getBaseCoinVolume(data: DepthBean): String {
        return if (BcContractUnit.isUSDTUnit()) {
            NumberFormatUtils.formatNumber(data.volume)
        } else {
            try {
               NumberFormatUtils.formatNumber(data.volumeDouble / data.priceDouble)
            } catch (e: Exception) {
                defTxt
            }
        }
    }

    /**
     * In USDT units the volume is price times volume, for example 50 * 20 = 1000. Any exception
     * shows defTxt.
     */
    fun getBaseUVolume(data: DepthBean): String {
        return if (UContractUnit.isUSDTUnit()) {
            try {
                NumberFormatUtils.formatNumber(data.priceDouble * data.volumeDouble)
            } catch (e: java.lang.Exception) {
                defTxt
            }
        } else {
            NumberFormatUtils.formatNumber(data.volume)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = getItem(position)
        // A null item shows the placeholder text and no volume.
        val txt = if (data == null) {
            defTxt
        } else if (isBaseCoin) {
            getBaseCoinVolume(data)
        } else {
            getBaseUVolume(data)
        }
        holder.setText(R.id.widget_deep_view_item_coloum_two_tv, txt)

        //调整左右比例
        val llStart = holder.getView(R.id.ll_start) as LinearLayout
        (llStart.layoutParams as ConstraintLayout.LayoutParams).run {
            // A 5.5 : 4.5 weight split gives the start column a bit more width than the end
            // column.
            horizontalWeight = 5.5f
            llStart.layoutParams = this
        }

        val llEnd = holder.getView(R.id.ll_end) as LinearLayout
        (llEnd.layoutParams as ConstraintLayout.LayoutParams).run {
            horizontalWeight = 4.5f
            llEnd.layoutParams = this
        }

        val llStartWrap = holder.getView<View>(R.id.ll_start_wrap)
        (llStartWrap.layoutParams as LinearLayout.LayoutParams).run {
            // Set on every bind, because recycled holders may still carry widths set by the parent
            // adapter.
            width = LinearLayout.LayoutParams.MATCH_PARENT
            llStartWrap.layoutParams = this
        }

        val tv = holder.getView<View>(R.id.widget_deep_view_item_coloum_two_tv)
        (tv.layoutParams as LinearLayout.LayoutParams).run {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            tv.layoutParams = this
        }
    }
}
