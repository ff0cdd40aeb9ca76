package com.quavovex.module.trade.spot.pend

import android.content.Context
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.CoinTransferDelegateToken
import com.quavovex.module.trade.spot.bean.OperationAssetsBean
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.network.net.getOrderpendinglist
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.google.gson.reflect.TypeToken
import com.quavovex.module.trade.bean.DynamicPendBean

/**
 * Funds tab inside the pending-order list; it shows a single local item instead of pages fetched
 * from the server.
 */
class CurTransferPendPresenter(context: Context, accountType: TradeEnumType.AccountType) : CurPendPresenter<PendBean.ResultBeanX.ResultBean.ItemsBean>(context, context.getString(R.string.trade_item_funds), accountType) {

    /**
     * The only row this tab ever holds; init adds it to mData once and setData refills its fields
     * in place.
     */
    val itemBean = CoinTransferDelegateToken.CTransferDeleateBean()

    override fun getParams(params: HashMap<String, Any>): HashMap<String, Any> {
        super.getParams(params)
        return params
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        val type = object : TypeToken<CommPageBean<DynamicPendBean>>() {

        }.type
        return getOrderpendinglist.build(context, type)
    }

    /**
     * Left empty so a clear never removes the single row added by init.
     */
    override fun clear() {

    }

    /**
     * Always true, so the tab counts as having content even before setData fills the row.
     */
    override fun haveData(): Boolean {
        return true
    }

    /**
     * Never calls the server; a refresh or load-more just tells the listener to redraw the row it
     * already holds.
     */
    override fun request(page: Int) {
        mCallBck?.invoke(this)
    }

    override fun updateTextView() {
        mTextView?.text = name
    }

    fun click(v: View, d: Any?) {

        when (v.id) {
            R.id.tv_mid -> {//充值
                // The tracking page is SPOT only for TOKEN; every other account type reports as
                // the margin page.
                val map = when(accountType) {
                    TradeEnumType.AccountType.TOKEN -> ShenCeUtils.TrackPage.SPOT_TRADE_PAGE
                    else -> ShenCeUtils.TrackPage.MARGIN_TRADE_PAGE
                }
                QuavovexRouter.getQuavovexFundService().startRechargeDorleRioActivity(context, 1231, map)
            }
            R.id.tv_right -> {//划转
                // A null or other type of d is ignored, since the transfer needs the row's coin.
                if(d !is CoinTransferDelegateToken.CTransferDeleateBean) {
                    return
                }
                val bean = d
                // MARGIN and MARGIN_CROSS pass the extra codes 4 and 128 to the transfer screen;
                // other types use the overload without it.
                when(accountType) {
                    TradeEnumType.AccountType.MARGIN -> QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(context,2, 4, bean.coin, ShenCeUtils.TrackPage.MARGIN_TRADE_PAGE)
                    TradeEnumType.AccountType.MARGIN_CROSS -> QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(context, 2, 128,bean.coin, ShenCeUtils.TrackPage.MARGIN_TRADE_PAGE)
                    else -> QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(context, 2,bean.coin, ShenCeUtils.TrackPage.SPOT_TRADE_PAGE)
                }
            }
            R.id.tv_left -> {//买币
                val map = if (accountType.isMargin()) {
                    ShenCeUtils.TrackPage.MARGIN_TRADE_PAGE
                } else {
                    ShenCeUtils.TrackPage.SPOT_TRADE_PAGE
                }
                QuavovexRouter.getShortcutBuyService().startBuyPage(context, "USDT", map)
            }
            R.id.tv_symbol->{
                if (d is CoinTransferDelegateToken.CTransferDeleateBean) {
                    val bean = d
                    // An empty row has no coin to recharge, so the tap does nothing.
                    if (!bean.isEmpty()) {
                        QuavovexRouter.getQuavovexFundService().startRechargeActivity(context, null, bean.coin, accountType.flag)
                    }
                }
            }
            R.id.tv_currency->{
                if (d is CoinTransferDelegateToken.CTransferDeleateBean) {
                    val bean = d
                    if (!bean.isEmpty()) {
                        QuavovexRouter.getQuavovexFundService().startRechargeActivity(context, null, bean.currency, accountType.flag)
                    }
                }
            }
        }
    }

    /**
     * Copies the pair and both balances into the shared row, then tells the listener to redraw.
     */
    fun setData(bean: OperationAssetsBean) {
        itemBean.coin = bean.symbol
        itemBean.coinBalance = bean.showSymbolBalance()
        itemBean.currency = bean.currency
        itemBean.currencyBalance = bean.showCurrencyBalance()
        mCallBck?.invoke(this)
    }

    /**
     * Call once only; each call adds the same row to mData again.
     */
    fun init() {
        itemBean.title = getTitle()
        mData.add(itemBean)
    }

    fun getTitle(): String {

        // An account type not listed here gets an empty title.
        return when(accountType) {
            TradeEnumType.AccountType.TOKEN -> context.getString(R.string.name_coin_coin)
            TradeEnumType.AccountType.MARGIN -> context.getString(R.string.btr_lever_isolated_account)
            TradeEnumType.AccountType.MARGIN_CROSS -> context.getString(R.string.btr_lever_cross_account)
            else -> ""
        }
    }
}
