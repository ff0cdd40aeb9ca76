/*
 * Shows a flat list of market pairs whose behaviour depends on the account type read from
 * mFactoryBean. That type picks the tab title and, for margin and cross margin, the product that
 * handles a tapped pair. initViews copies the type into the delegate and shows the coin-only sort
 * bar. The sort bar's callback stores order and isDesc and re-runs onVisible. onVisible turns
 * mDataList into ResultBeans, sorts them when an order is set and passes them to the adapter.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.trade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.product.MarginCrossProduct
import com.quavovex.www.quavovex_library.product.MarginProduct
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionItemFragmentV2
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactoryBean
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketSortBar
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

open class TradeOptionItemFragment : TabCoinOptionItemFragmentV2() {
    var mFactoryBean : IMarketFactoryBean ?= null

    /**
     * A null account type falls back to the parent title; only the two margin types get their own
     * string resource.
     */
    override fun getTitleName(): String {
        val accountType = mAccountType ?: return super.getTitleName()
        when(accountType) {
            TradeEnumType.AccountType.MARGIN ->{
                return QuavovexBaseApplication.getInstance().resources.getString(R.string.c_repo_type_one)
            }
            TradeEnumType.AccountType.MARGIN_CROSS -> {
                return QuavovexBaseApplication.getInstance().resources.getString(R.string.c_repo_type_all)
            }
            else -> {
                return super.getTitleName()
            }
        }
    }

    /**
     * Set only by the sort bar callback; while it is null, onVisible keeps the list in its
     * incoming order, and isDesc sets the direction passed to SortHelper.
     */
    var order : SortHelper.MarketOrder ?= null
    var isDesc = false

    /**
     * The result intent carries the pair as coin/currency, for example BTC/USDT, under
     * intent_code, so the activity's caller can read it; the K-line then opens with the flag of
     * the product's account type.
     */
    override fun goKLine(bean: MarketBean.ResultBean) {
        val intent = Intent()
        intent.putExtra("intent_code","${bean.coin_symbol}/${bean.currency_symbol}")
        activity?.setResult(Activity.RESULT_OK,intent)
        val quavovexProduct = getQuavovexProduct(bean.pair_type)
        QuavovexRouter.getKlineService().startPortraitKline(mActivity,
            "${bean.coin_symbol}/${bean.currency_symbol}",
            quavovexProduct.getAccountType().getFlag())
    }

    /**
     * Margin and cross margin always map to their fixed product, whatever pairType is; any other
     * account type, including null, gets the QuavovexProduct instance for pairType.
     */
    private fun getQuavovexProduct(pairType: Int): QuavovexProduct {
        return when {
            mAccountType === TradeEnumType.AccountType.MARGIN -> {
                MarginProduct
            }
            mAccountType === TradeEnumType.AccountType.MARGIN_CROSS -> {
                MarginCrossProduct
            }
            else -> {
                QuavovexProduct.getInstance(pairType)
            }
        }
    }

    override fun goTrade(bean: MarketBean.ResultBean) {
        getQuavovexProduct(bean.pair_type).switchCoin("${bean.coin_symbol}/${bean.currency_symbol}", true)
    }

    override fun initViews(state: Bundle?) {
        // This is copied into the delegate before setmAdapter and super.initViews run.
        mCoinOptionDelegate.mAccountType = mFactoryBean?.getmAccountType()
        setmAdapter()
        view!!.findViewById<MarketSortBar>(R.id.sortbar_).visibility = View.VISIBLE
        view!!.findViewById<MarketSortBar>(R.id.sortbar_).setOnlyCoin()
        super.initViews(state)
        // The callback is attached after super.initViews; with one row or none, a new order is
        // only stored and takes effect on the next onVisible.
        view!!.findViewById<MarketSortBar>(R.id.sortbar_).mOrderCallback = { order, b ->
            this@TradeOptionItemFragment.order = order
            isDesc = b
            if (mAdapter.datas.size >1){
                onVisible()
            }
        }
    }

    /**
     * Open so subclasses can change this step; here it only turns on the delegate's trade
     * selection flag.
     */
    open fun setmAdapter(){
        mCoinOptionDelegate.isTradeSelect = true
    }
    override fun onVisible() {
        // A null or empty list still clears the adapter by passing an empty list.
        if (CollectionUtils.isEmpty(mDataList)) {
            notifyDatesetChanged(ArrayList())
            return
        }
        // If the list already holds ResultBeans it is not converted; the beans are shown as they are.
        if (mDataList!![0] is MarketBean.ResultBean) {
            // Only the first element is checked; filterIsInstance drops later entries of other
            // types, and sorting runs on the calling thread.
            val beans = ArrayList(mDataList!!.filterIsInstance<MarketBean.ResultBean>())
            notifyDatesetChanged(if (order == null) beans else SortHelper.getInstance().sort(beans, order, isDesc))
            return
        }
        // Other element types are converted on the single RxJava scheduler, and the adapter is
        // updated back on the main thread.
        Flowable.just(mDataList)
                .map {listData ->
                    val result = ArrayList<MarketBean.ResultBean> ()
                    for (aMDataList in listData!!) {
                        // Entries that getMarketBean maps to null are skipped, so [a, b, c] with b
                        // unmappable yields [a, c].
                        result.add(getMarketBean(aMDataList!!) ?: continue)
                    }
                    if (order == null){
                        return@map result
                    }
                    return@map SortHelper.getInstance().sort(result, order, isDesc)
                }
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { throwable -> }
                .subscribe { list ->
                    notifyDatesetChanged(list)
                }
    }

    // Always read from the factory bean; the stored value is never returned.
    var mAccountType: TradeEnumType.AccountType? = null
        get() = mFactoryBean?.mAccountType

}
