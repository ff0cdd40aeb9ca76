package com.quavovex.module.fund.assettransfer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.quavovex.module.fund.R
import com.quavovex.module.fund.assettransfer.child.AcountTypeBridge
import com.quavovex.module.fund.bean.FundsSymbolBean
import com.quavovex.module.fund.manager.MarginCrossAssetsManager
import com.quavovex.module.fund.widget.GoTradeDialog2
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import java.math.BigDecimal

/**
 * Bridge for the cross margin account, whose balances are pushed in by MarginCrossAssetsManager
 * through callback.
 */
open class MarginCrossAcountTypeBridge(accountType: Int, name: String) : AcountTypeBridge<MarginAccountBean>(accountType, name) {
    override fun getBiName(): String? = "cross"

    /**
     * Loads the margin pair map and keeps only the cross pairs whose name contains coinSymbol,
     * then offers them for trading.
     */
    private fun getMarginCrossPair(coinSymbol: String, activity: Activity) {
        MaginPairManager.instance.getData(object : NetCallback<Map<String, Map<String, List<String>>>> {
            override fun bindLifecycle(): LifecycleTransformer<Map<String, Map<String, List<String>>>>? {
                return null
            }

            override fun onSuc(data: Map<String, Map<String, List<String>>>) {
                val pairList = ArrayList<String>()
                // The outer map is keyed by the string form of the margin type, so the cross entry
                // is looked up with type_margin_cross converted to text.
                val crossMap = data.get(MaginPairManager.type_margin_cross.toString())

                crossMap?.apply {
                    values.forEach {
                        // A plain substring match, so a symbol that appears inside another pair
                        // name also matches.
                        val filtedItem = it.filter {
                            it.contains(coinSymbol)
                        }
                        pairList.addAll(filtedItem)
                    }
                }

                showPairSelectDialog(pairList, activity)
            }

            override fun onFail(err: ResponseError): Boolean {
                return false
            }
        })

    }

    /**
     * With no matching pairs the dialog is never shown.
     */
    private fun showPairSelectDialog(pairList: ArrayList<String>, activity: Activity) {
        if (pairList.size == 0) {
            return
        }
        val dialog = GoTradeDialog2(activity) {
            // A tapped item only leads to the trade screen when its tag holds the pair name as a
            // String.
            if (it.tag != null && it.tag is String) {
                val pairName = it.tag as String
                TradeUtils.toTrade(activity, TradeEnumType.AccountType.MARGIN_CROSS, pairName, true)
            }
        }

        dialog.setData(pairList.toMutableList())

        dialog.show()
    }


    override fun bindData(context: Context, lifecycler: LifecycleTransformer<Any>) {
        MarginCrossAssetsManager.getInstance().addObserve(context, lifecycler, this@MarginCrossAcountTypeBridge)
    }

    /**
     * Returns can_transfer_credit for the coin, or "0" when there is no data, no such coin, or the
     * credit is zero. A non-numeric credit string makes BigDecimal throw.
     */
    override fun getBalance(coinSymbol: String?): String {
        if (getmData() != null && !CollectionUtils.isEmpty(getmData().items)) {
            getmData().items?.apply {
                val find = find {
                    it.coin_symbol == coinSymbol
                }
                find?.apply {
                    // Compared as a double, so "0.00" also counts as zero and yields "0".
                    if (BigDecimal(can_transfer_credit).toDouble() != 0.0) {
                        return can_transfer_credit
                    }
                }
            }
        }
        return "0"
    }

    /**
     * Rebuilds coinList from scratch on each call, listing only coins the other bridge also holds,
     * with the frozen amount fixed at "0".
     */
    override fun getSelectToken(bridge: AcountTypeBridge<*>): MutableList<FundsSymbolBean> {
        coinList.clear()
        getmData().items?.apply {

            forEach {
                if (bridge.containsToken(it.coin_symbol)) {
                    addFundsSymbolBean(it.coin_symbol, it.balance, "0")
                }
            }

        }
        return coinList
    }

    override fun onDestroy() {
        MarginCrossAssetsManager.getInstance().removeObserve(this@MarginCrossAcountTypeBridge)
    }

    override fun refresh() {
        MarginCrossAssetsManager.getInstance().updateDelay(delayTime)
    }


    /**
     * Exact, case-sensitive match on coin_symbol, and false before any data has arrived.
     */
    override fun containsToken(symbol: String?): Boolean {
        getmData().items?.onEach {
            if (TextUtils.equals(it.coin_symbol, symbol)) {
                return true
            }
        }
        return false
    }

    /**
     * Asks for confirmation first. Pair lookup and the pair dialog only happen on confirm.
     */
    override fun showGoTradeDialog(coinSymbol: String, activity: Activity) {
        val utils = TwoBtnDialog(activity)
                .setTitle(activity.getString(R.string.go_trade_margin_cross))
                .setContentVisible(false)
                .setConfirmText(activity.getString(R.string.trade_now))
        utils.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                getMarginCrossPair(coinSymbol, activity)
            }

            override fun cancel() {

            }
        })
        utils.show()
    }

    override fun callback(data: MarginAccountBean?) {
        setmData(data)
    }
}
