package com.quavovex.module.trade.contract.widget

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.annotation.Keep

import com.quavovex.module.trade.R
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for a single-coin transfer item; claims every CTransferDeleateBean in the list and
 * hands clicks on the three action buttons to the pending listener.
 */
class CoinTransferDelegate(var mContext: Context) : View.OnClickListener, ItemViewDelegate<Any> {

    private var onClickListener: PendingOnClickListener? = null
    private var mHolder: ViewHolder? = null

    fun setOnClickListener(onClickListener: PendingOnClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        val mBean = itemsBean as CTransferDeleateBean
        // The holder is cached so setData can reach the row views; setData does nothing until
        // convert has run once.
        mHolder = holder
        setData(mBean)

        // Visibility of the left button is set from whatever AppInfoService reports to the
        // callback, so it may change after binding.
        AppInfoService.isShowBuy {
            holder.setVisible(R.id.tv_left, it)
        }
        // The bean is stored as the view tag so onClick can pass it to the listener; tv_left gets
        // no tag here, so its click carries whatever tag the view already had.
        holder.setTag(R.id.tv_mid, mBean)
        holder.setTag(R.id.tv_right, mBean)

        holder.setOnClickListener(R.id.tv_left, this)
        holder.setOnClickListener(R.id.tv_mid, this)
        holder.setOnClickListener(R.id.tv_right, this)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_fragment_c_transfer_item
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CTransferDeleateBean
    }

    override fun onClick(v: View) {
        // Clicks are dropped while no listener has been set.
        if (onClickListener != null) onClickListener!!.onClick(v, v.tag)
    }

    fun setData(data: CTransferDeleateBean) {
        if (mHolder != null) {
            val coinLogo = mHolder!!.getView<ImageView>(R.id.img_coin_icon)
            Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(data.coin)).placeholder(mContext.getDrawable(R.drawable.vector_token_placeholder)).into(coinLogo)
            mHolder?.setText(R.id.tv_symbol, AliasManager.getAliasSymbol(data.coin))
            // Balance is shown with thousand separators and at most 4 decimals, trailing zeros
            // dropped.
            mHolder?.setText(R.id.tv_symbol_num, DataUtils.formatThousandNoZero(data.balance, 4, false));
        }
    }

    @Keep
    class CTransferDeleateBean {
        /**
         * Defaults to BTC, so an unset coin still loads an icon and alias.
         */
        var coin = "BTC"
        var balance: String? = null
        var currency: String? = null
    }
}
