package com.quavovex.module.trade.spot

import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BergPendBean
import com.quavovex.module.trade.bean.DynamicPendBean
import com.quavovex.module.trade.bean.PlanPendBean
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.frank.www.base_library.dialog.BaseDialogUtils

/**
 * Handles taps on pending order rows: pair labels switch markets, other taps cancel the order.
 */
class SpotTradeTabFragmentPendCancelClickClosure2x1(private val fragment: SpotTradeTabFragment) : PendingOnClickListener {
    override fun onClick(view: View, data: Any?) {
        if (view.id == R.id.pending_pair || view.id == R.id.item_pending_berg_pair_tv || view.id == R.id.item_pending_plan_pair_tv) {
            // Tapping the pair switches to that market unless it is already shown
            val tag = view.tag ?: return
            var coinSymbol: String = ""
            var currencySymbol: String = ""
            var account: Int = 0
            // A tag of any other type leaves both symbols empty and the account at zero.
            when {
                tag is PlanPendBean.ResultBeanX.ResultBean.ItemsBean -> {
                    coinSymbol = tag.coin_symbol
                    currencySymbol = tag.currency_symbol
                    account = tag.account_type
                }
                tag is PendBean.ResultBeanX.ResultBean.ItemsBean -> {
                    coinSymbol = tag.coin_symbol
                    currencySymbol = tag.currency_symbol
                    account = tag.account_type
                }
                tag is BergPendBean.ResultBeanX.ResultBean.ItemsBean -> {
                    coinSymbol = tag.coin_symbol
                    currencySymbol = tag.currency_symbol
                    account = tag.account_type
                }
            }
            // An empty coinSymbol contains any shown text only if that text is empty, so an
            // unknown tag usually still reaches switchCoin with "/".
            if (coinSymbol.contains(fragment.view?.findViewById<TextView>(R.id.tv_coin_symbol)?.text.toString())) return
            // The pair is passed as "coin/currency", for example "BTC/USDT".
            QuavovexProduct.getInstance(account).switchCoin("$coinSymbol/$currencySymbol", true)
            return
        }
        if (data is PendBean.ResultBeanX.ResultBean.ItemsBean) {
            // Orders with order_from 99 ask for confirmation first; the cancel only runs from the
            // dialog's ok button.
            if (data.order_from == 99) {
                val dialog = TwoBtnDialog(fragment.context)
                dialog.setTitle(fragment.getString(R.string.grid_detail_item_cancel_title_notice))
                dialog.setContentVisible(false)
                dialog.setCallBack(object : BaseDialogUtils.CallBack {
                    override fun cancel() {
                        dialog.dismiss()
                    }

                    override fun ok() {
                        fragment.mPresenter?.cancelTrade(data.id)
                        dialog.dismiss()
                    }

                })
                dialog.show()
            } else if (data.isStrategyOrder) {
                fragment.mPresenter?.cancelStrategyTrade(data.id)
            } else {
                fragment.mPresenter?.cancelTrade(data.id)
            }
        } else if (data is BergPendBean.ResultBeanX.ResultBean.ItemsBean) {
            fragment.mPresenter?.cancelPlanAndBerg(data.id)
        } else if (data is PlanPendBean.ResultBeanX.ResultBean.ItemsBean) {
            fragment.mPresenter?.cancelPlanAndBerg(data.id)
        } else if (data is DynamicPendBean) {
            fragment.mPresenter?.cancelTradeDPL(data.id)
        }
    }
}
