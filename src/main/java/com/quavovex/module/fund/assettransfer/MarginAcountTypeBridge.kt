package com.quavovex.module.fund.assettransfer

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.quavovex.module.fund.R
import com.quavovex.module.fund.assettransfer.child.AcountTypeBridge
import com.quavovex.module.fund.bean.FundsSymbolBean
import com.quavovex.module.fund.manager.MarginAssetsManager
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Margin 账户的资产信息列表
 *
 *
 */
open class MarginAcountTypeBridge(accountType: Int, name: String) : AcountTypeBridge<List<MarginAccountBean>>(accountType, name) {

    override fun bindData(context: Context, lifecycler: LifecycleTransformer<*>) {
        MarginAssetsManager.getInstance().addObserve(context, lifecycler as LifecycleTransformer<Any>, this)
    }

    /**
     * Null or empty updates are ignored, keeping the last non-empty data.
     */
    override fun callback(data: List<MarginAccountBean>?) {
        if (CollectionUtils.isEmpty(data)) return
        setmData(data)
    }

    override fun containsToken(symbol: String?): Boolean {
        // USDT is always reported as supported, whatever the loaded margin data holds.
        if (TextUtils.equals("USDT", symbol)) {
            return true
        } else {
            if (mData != null) {

                for (bean in mData!!) {
                    if (TextUtils.equals(getCoinItem(bean).coin_symbol, symbol)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun getBalance(coinSymbol: String?): String {
        return ""
    }

    override fun getSelectToken(bridge: AcountTypeBridge<*>): MutableList<FundsSymbolBean> {
        coinList.clear()
        // Every target except account type 16 is offered USDT first, with balance "0".
        if (bridge.accountType != 16) {
            addFundsSymbolBean("USDT", "0", "0")
        }
        if (mData != null)
            for (bean in mData!!) {
                val coinAssetsBean = getCoinItem(bean)
                if (bridge.containsToken(coinAssetsBean.coin_symbol)) {
                    // Only coins the other bridge also supports are listed, using this account's
                    // balance for each.
                    addFundsSymbolBean(coinAssetsBean.coin_symbol, coinAssetsBean.balance, "0")
                }
            }
        return coinList
    }

    override fun getBiName(): String? {
        return "fixed"
    }

    /**
     * Each margin pair is taken to hold two items; whichever one is not USDT is returned. Fewer
     * than two items throws.
     */
    private fun getCoinItem(bean: MarginAccountBean): MarginCoinAsseteBean {

        return if (TextUtils.equals("USDT", bean.items!!.get(1).coin_symbol)) {
            bean.items!!.get(0)
        } else {
            bean.items!!.get(1)
        }
    }

    override fun onDestroy() {
        MarginAssetsManager.getInstance().removeObserve(this)
    }

    override fun refresh() {
        // The refresh is scheduled after delayTime rather than run at once.
        MarginAssetsManager.getInstance().updateDelay(delayTime)
    }

    override fun showGoTradeDialog(coinSymbol: String?, activity: Activity) {
        val dialogUtils = TwoBtnDialog(activity).setTitle(activity.getString(R.string.go_trade_margin)).setContentVisible(false).setConfirmText(activity.getString(R.string.trade_now))
        dialogUtils.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                TradeUtils.toTrade(activity, TradeEnumType.AccountType.MARGIN, TradeUtils.transValid(coinSymbol), true)
            }

            override fun cancel() {

            }
        })
        dialogUtils.show()
    }
}
