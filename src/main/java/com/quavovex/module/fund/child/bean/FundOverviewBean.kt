package com.quavovex.module.fund.child.bean

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.pie.PieAccountTotal
import com.quavovex.module.fund.child.overview.OverViewHeadDelegate
import com.quavovex.module.fund.child.overview.OverViewItemDelegate
import com.quavovex.module.fund.child.overview.OverviewFooterDelegate
import com.quavovex.module.fund.child.overview.OverviewHeadBean
import com.quavovex.module.fund.child.overview.OverviewItemBean
import com.quavovex.www.quavovex_library.base.QuavovexPresenter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.TotalAssetsBean
import com.quavovex.www.quavovex_library.model.TotalAssetsBean.ResultBeanX.TotalAssets
import com.quavovex.www.quavovex_library.network.cache.CacheManager
import com.frank.www.base_library.utils.GsonUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Observable

/**
 * 资产总览
 */
@SuppressLint("CheckResult")
class FundOverviewBean : FundChildModel {

    lateinit var mContext: Context
    val mProgress: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }
    var dataList: MutableList<Any> = ArrayList()
    var models: MutableList<FundChildModel>? = null

    var callback: DataCallback? = null

    constructor(context: Context, models: MutableList<FundChildModel>) : super(context.getString(R.string.overview), 0, false) {
        mContext = context
        this.models = models
        mPieAccountBean = PieAccountTotal()
        // The pie chart always uses BTC as its unit, while setTotal still passes the BTC, CNY and
        // USD totals.
        mPieAccountBean!!.setUnit("BTC")
    }

    private fun getData(isFirst: Boolean): Observable<TotalAssets> {
        var observable = if (isFirst) {
            Observable.concat(getDataFromCache(), QuavovexPresenter.totalAssets())
        } else {
            QuavovexPresenter.totalAssets()
        }
        return observable
    }

    /**
     * 从缓存获取
     */
    private fun getDataFromCache(): Observable<TotalAssets> {
        // The cache key carries the account user ID, so one user never sees another user's cached
        // totals.
        val cache = CacheManager.readCache("transfer/totalAssets" + AccountManager.getInstance().accountUserID)
                ?: return Observable.empty()
        val t = GsonUtils.toBean(cache.json, TotalAssetsBean::class.java) ?: return Observable.empty()
        // An absent or empty result array, or a null first entry, yields an empty stream, so
        // concat falls straight through to the network request.
        return if (t.result == null || t.result.isEmpty() || t.result[0].result == null) Observable.empty() else Observable.just(t.result[0].result)
    }

    override fun initData(): MutableList<Any> {
        return dataList
    }

    override fun initItemView(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(OverViewHeadDelegate(models))
        adapter.addItemViewDelegate(OverViewItemDelegate())
        adapter.addItemViewDelegate(OverviewFooterDelegate())
    }

    override fun onRefresh() {
        // Reuses the callback saved by the public requestData; a refresh before that call passes
        // null, and the list is still rebuilt without anyone being notified.
        requestData(callback)
    }

    override fun requestData(lst: MutableList<out Any>?, fundFragment: LifecycleTransformer<*>?, callback: DataCallback) {
        this.callback = callback
        requestData(callback)
    }

    private fun requestData(callback: DataCallback?) {
        // A spinner is shown only when nothing is displayed yet; a refresh over existing rows
        // updates them silently. The same emptiness check picks whether the cache is tried first.
        if (dataList.isEmpty()) {
            mProgress.show()
        }
        // On the first load the cache is emitted before the network, so the subscriber can run
        // twice: once with cached totals and again with live ones. Clearing dataList at the start
        // of each emission keeps the second pass from appending to the first.
        getData(dataList.isEmpty()).doFinally {
            mProgress.dismiss()
        }.subscribe({ t ->
            dataList.clear()
            mPieAccountBean!!.apply {
                setTotal(t.total_btc, t.total_cny, t.total_usd)
            }
            // The head bean comes first in dataList, ahead of the per-account rows.
            val bean = OverviewHeadBean(t.total_btc,
                    t.total_usd, t.total_cny)
            dataList.add(bean)
            var item: OverviewItemBean = OverviewItemBean()
            item.title_icon = R.drawable.ic_wallet_v2
            item.title_text = R.string.title_my_wallet
            item.total_btc = t.details.main_assets.total_btc
            item.total_usd = t.details.main_assets.total_usd
            item.total_cny = t.details.main_assets.total_cny
            dataList.add(item)

            item = OverviewItemBean()
            item.title_icon = R.drawable.ic_exchange_v2
            item.title_text = R.string.fund_coin_tab_title
            item.total_btc = t.details.spot_assets.total_btc
            item.total_usd = t.details.spot_assets.total_usd
            item.total_cny = t.details.spot_assets.total_cny
            dataList.add(item)

            // The margin row is added only for accounts with a credit account open; wallet, spot
            // and bot rows are always present.
            if (AccountManager.getInstance().account.isOpenCreditAccount) {
                item = OverviewItemBean()
                item.title_icon = R.drawable.ic_margin_v2
                item.title_text = R.string.trade_margin_title
                item.total_btc = t.details?.credit_assets?.total_btc
                item.total_usd = t.details.credit_assets.total_usd
                item.total_cny = t.details.credit_assets.total_cny
                dataList.add(item)
            }

            // Both the perpetual row and the delivery row depend on the same contract flag, so
            // they appear or disappear together.
            if (AccountManager.getInstance().account.isOpenContract) {
                item = OverviewItemBean()
                item.title_icon = R.drawable.ic_contract_v2
                item.title_text = R.string.bmf_contract_perpetual
                item.total_btc = t.details.contract_assets.total_btc
                item.total_usd = t.details.contract_assets.total_usd
                item.total_cny = t.details.contract_assets.total_cny
                dataList.add(item)
            }

            if (AccountManager.getInstance().account.isOpenContract) {
                item = OverviewItemBean()
                item.title_icon = R.drawable.ic_assets_delivery_contract
                item.title_text = R.string.bmf_future_delivery
                item.total_btc = t.details.delivery_margin_assets.total_btc
                item.total_usd = t.details.delivery_margin_assets.total_usd
                item.total_cny = t.details.delivery_margin_assets.total_cny
                dataList.add(item)
            }

            item = OverviewItemBean()
            item.title_icon = R.drawable.ic_bot_v2
            item.title_text = R.string.main_nav_bot
            item.total_btc = t.details.quatition_assets.total_btc
            item.total_usd = t.details.quatition_assets.total_usd
            item.total_cny = t.details.quatition_assets.total_cny
            dataList.add(item)

            // The callback receives the same list object that initData returns, so the adapter and
            // the callback share one instance.
            callback?.onCallback(dataList)
        }, {})
    }

    /**
     * Restores the fields handled by the parent from the parcel; mContext and models are not set
     * here.
     */
    constructor(da: Parcel) : super(da)


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildFragmentBean> = object : Parcelable.Creator<ChildFragmentBean> {
            override fun createFromParcel(parcel: Parcel): ChildFragmentBean {
                return FundOverviewBean(parcel)
            }

            override fun newArray(size: Int): Array<ChildFragmentBean?> {
                return arrayOfNulls(0)
            }
        }
    }
}
