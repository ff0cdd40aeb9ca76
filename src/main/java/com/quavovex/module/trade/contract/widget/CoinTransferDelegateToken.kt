package com.quavovex.module.trade.contract.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.annotation.Keep

import com.quavovex.module.trade.R
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.utils.UrlUtils
import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row delegate for a coin/currency pair item; like CoinTransferDelegate but also shows the
 * currency side and makes the symbol and currency labels clickable.
 */
class CoinTransferDelegateToken(var mContext: Context) : View.OnClickListener, ItemViewDelegate<Any> {

    private var onClickListener: PendingOnClickListener? = null
    private var mHolder: ViewHolder? = null

    fun setOnClickListener(onClickListener: PendingOnClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun convert(holder: ViewHolder, itemsBean: Any, position: Int) {
        val mBean = itemsBean as CTransferDeleateBean
        // Cached so setData can reach this row's views; it must be assigned before setData is
        // called below.
        mHolder = holder
        holder.setText(R.id.lab_account, mBean.title)
        AppInfoService.isShowBuy {
            holder.setVisible(R.id.tv_left, it)
        }
        setData(mBean)

        // Each clickable view carries the bean as its tag, which onClick forwards; tv_left has no
        // tag set here.
        holder.setTag(R.id.tv_mid, mBean)
        holder.setTag(R.id.tv_right, mBean)
        holder.setTag(R.id.tv_symbol, mBean)
        holder.setTag(R.id.tv_currency, mBean)

        holder.setOnClickListener(R.id.tv_left, this)
        holder.setOnClickListener(R.id.tv_mid, this)
        holder.setOnClickListener(R.id.tv_right, this)
        holder.setOnClickListener(R.id.tv_symbol, this)
        holder.setOnClickListener(R.id.tv_currency, this)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.btr_fragment_c_transfer_item_token
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is CTransferDeleateBean
    }

    override fun onClick(v: View) {
        if (onClickListener != null) onClickListener!!.onClick(v, v.tag)
    }

    fun setData(data: CTransferDeleateBean) {
        // Bails out before touching any view when coin or currency is blank, so the row keeps
        // whatever it showed before.
        if (data.isEmpty()) return
        if (mHolder != null) {
            val coinLogo = mHolder!!.getView<ImageView>(R.id.img_coin_icon)
            val placeholder = R.drawable.vector_token_placeholder
            Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(data.coin)).placeholder(mContext.getDrawable(placeholder)).into(coinLogo)
            val coinAlias = AliasManager.getAliasSymbol(data.coin)
            mHolder?.setText(R.id.tv_symbol, coinAlias)
            // Balances are masked as "--" when logged out instead of showing stale or zero values.
            if (AccountManager.getInstance().isLogin) {
                mHolder?.setText(R.id.tv_symbol_num, data.coinBalance)
                mHolder?.setText(R.id.tv_currency_num, data.currencyBalance)
            } else {
                mHolder?.setText(R.id.tv_symbol_num, "--")
                mHolder?.setText(R.id.tv_currency_num, "--")
            }

            val currencyLogo = mHolder!!.getView<ImageView>(R.id.img_currency_icon)
            // The currency icon uses the same placeholder as the coin icon.
            Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(data.currency)).placeholder(mContext.getDrawable(placeholder)).into(currencyLogo)
            mHolder?.setText(R.id.tv_currency, data.currency)
        }
    }

    @Keep
    class CTransferDeleateBean {
        var coin = ""
        var currency: String? = null
        var title: String? = null
        var coinBalance = ""
        var currencyBalance: String? = null
        /**
         * True when either side of the pair is null or empty; setData skips such beans.
         */
        fun isEmpty(): Boolean {
            return TextUtils.isEmpty(coin) || TextUtils.isEmpty(currency)
        }

    }
}
