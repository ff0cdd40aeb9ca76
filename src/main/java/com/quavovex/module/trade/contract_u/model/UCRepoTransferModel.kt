package com.quavovex.module.trade.contract_u.model

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.CoinTransferDelegate
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAsset
import com.quavovex.www.quavovex_library.component.quavovex_fund.bean.CoinContractAssetBean
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.product.ContractCoinProduct
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.base_interface.BaseCallback
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Funds card with buy, deposit and transfer actions, showing the contract balance of USDT or of
 * the pair's coin.
 */
class UCRepoTransferModel(mContext: Context, val isUsdt: Boolean) : CPendModel<CoinContractAsset>(mContext, mContext.getString(R.string.trade_item_funds), 5) {

    var beanData: CoinContractAssetBean? = null

    init {
        pendType = 0
        mAccount = TradeEnumType.AccountType.CONTRACT
    }

    val itemBean = CoinTransferDelegate.CTransferDeleateBean()

    /**
     * Any message that is not a CoinContractAssetBean clears the stored assets, so the balance
     * falls back to empty.
     */
    internal var mContractAssetObserve: BaseCallback<Any> = BaseCallback { msg ->
        if (msg is CoinContractAssetBean)
            beanData = msg
        else {
            beanData = null
        }
        loadData()
    }

    /**
     * Resolved lazily, on first use in setRecycler when the observer is registered.
     */
    internal val mContractAssetManager: BaseManager<Any> by lazy {
        QuavovexRouter.getQuavovexFundService().getAssetsManager(1) as BaseManager<Any>
    }


    private fun loadData() {

        if (isUsdt)
            getAssets(beanData)
        else
            getAssetsCoin(beanData)

        // The list always holds exactly one row, the shared itemBean, so status is success even
        // when the balance is empty.
        mPageBean.mData.clear()
        mPageBean.mData.add(itemBean)
        mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
        callback()


    }

    fun getAssets(bean: CoinContractAssetBean?) {
        // Logged out users see an empty balance instead of a stale one.
        if (!AccountManager.getInstance().isLogin) {
            itemBean.balance = ""
            return
        }

        itemBean.balance = bean?.usdtAssets?.balance.orEmpty()

    }

    fun getAssetsCoin(bean: CoinContractAssetBean?) {
        if (!AccountManager.getInstance().isLogin) {
            itemBean.balance = ""
            return
        }
        var assetBalance: CoinContractAsset? = null

        // Matches the coin set by registChanal; before that call itemBean.coin is not set for this
        // pair and no asset matches.
        assetBalance = bean?.coinAssets?.firstOrNull {
            TextUtils.equals(it.coin_symbol, itemBean.coin)
        }

        // No matching asset or no asset data gives an empty balance.
        itemBean.balance = assetBalance?.balance.orEmpty()

    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val delegate = CoinTransferDelegate(mContext)

        delegate.setOnClickListener { view, bean ->
            when (view.id) {
                R.id.tv_left -> {//买币

                    val page = if (isUsdt) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
                    QuavovexRouter.getShortcutBuyService().startBuyPage(mContext, "USDT", page)


                }
                R.id.tv_mid -> {//充币

                    if (bean !is CoinTransferDelegate.CTransferDeleateBean) {
                        return@setOnClickListener
                    }

                    val page = if (isUsdt) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
                    QuavovexRouter.getQuavovexFundService().startRechargeActivity(mContext, null, page, bean.coin, TradeEnumType.AccountType.CONTRACT.flag)
                }
                R.id.tv_right -> {//转币
                    if (bean !is CoinTransferDelegate.CTransferDeleateBean) {
                        return@setOnClickListener
                    }

                    // Transfer opens only after the contract account check passes.
                    if (!ContractUtils.checkAndOpenContract(mContext)) return@setOnClickListener

                    val page = if (isUsdt) ShenCeUtils.TrackPage.BASE_U_TRADE_PAGE else ShenCeUtils.TrackPage.BASE_COIN_TRADE_PAGE
                    QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 2, 8, bean.coin, page)
                }

            }
        }
        adapter.addItemViewDelegate(delegate)
    }

    override fun needDelayedInit(): Boolean {
        return true
    }

    /**
     * Always reports data because the single card is shown even without a balance.
     */
    override fun hasData(): Boolean {
        return true
    }

    override fun clear() {

    }

    override fun onLoadMore() {

    }

    override fun onRefresh() {
        loadData()
    }

    override fun callback(data: Any?) {

    }

    override fun registChanal(pair: String) {
        // A pair such as "BTC_USD" becomes "BTC/USD" before the symbol lookup.
        this.coinPair = pair.replace("_", "/")

        if (isUsdt)
            itemBean.coin = "USDT"
        else {
            itemBean.coin = ContractCoinProduct.getSymbol(coinPair)
        }

        onRefresh()
    }

    /**
     * Registers the asset observer; balances reach this card only through it, since refresh and
     * load-more are disabled.
     */
    override fun setRecycler(coin_recycler: RecyclerView) {
        (coin_recycler as XRecyclerView).setPullRefreshEnabled(false)
        coin_recycler.setLoadingMoreEnabled(false)

        mContractAssetManager.addObserve(mContractAssetObserve)

    }


}
