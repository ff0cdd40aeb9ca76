package com.quavovex.module.fund.child.bean

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.pie.PieAccountBot
import com.quavovex.module.fund.bean.AssetHearBean
import com.quavovex.module.fund.bean.BotAssetBean
import com.quavovex.module.fund.bean.FundAutuBixBean
import com.quavovex.module.fund.child.adapter.AutoBixItemDelagate
import com.quavovex.module.fund.child.adapter.BotHeaderItemDelegate
import com.quavovex.module.fund.child.adapter.BotItemDelagate
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.gridBotAssets
import com.quavovex.www.quavovex_library.network.net.gridBotInfo
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Fund child page for bot assets: the list always starts with a header bean at index 0 and a
 * FundAutuBixBean at index 1, followed by any asset entries.
 */
class BotBean : FundChildModel {

    companion object {
        /**
         * Parcel reconstruction goes through BotBean(parcel), which leaves mContext uninitialized,
         * so anything that reads mContext fails on such an instance.
         */
        @SuppressLint("ParcelCreator")
        val CREATOR: Parcelable.Creator<ChildFragmentBean> = object : Parcelable.Creator<ChildFragmentBean> {
            override fun createFromParcel(parcel: Parcel): ChildFragmentBean {
                return BotBean(parcel)
            }

            override fun newArray(size: Int): Array<ChildFragmentBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Type 7 with lazy load off; the pie entry is labelled from the application context, not from
     * the passed context.
     */
    constructor(context: Context) : super(context.getString(R.string.bmf_trade_bot_text), 7, false) {
        mContext = context
        mPieAccountBean = PieAccountBot(
            BaseApplication.getContext().getString(R.string.bmf_account_bot),
            R.color.bmf_pie_token_theme,
            256
        )
    }


    constructor(parcel: Parcel) : super(parcel)

    lateinit var mContext: Context

    private fun createSearchBean(): Any {
        return FundAutuBixBean()
    }

    private val mAutoBixItemDelagate by lazy {
        AutoBixItemDelagate(mContext)
    }

    var mList: MutableList<Any> = arrayListOf()
    var mCallback: DataCallback? = null

    override fun initData(): MutableList<Any> {
        // Returns the same list once built, so the header, the search bean and the bot info
        // request happen only on the first call.
        if (CollectionUtils.isNotEmpty(mList)) {
            return mList
        }

        AssetHearBean().apply {
            type = this@BotBean.type
            unit = "BTC"
            title = mContext.getString(R.string.bmf_assets_bot)
            mList.add(this)
        }

        mList.add(createSearchBean())

        // No lifecycle is bound, so the callback can arrive after the page is gone; it writes only
        // into mList and the optional callback.
        mRequestBotInfo.request(object : NetCallbackSimple<Map<String, Int>> {
            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

            override fun onFail(err: ResponseError?): Boolean {
                return true
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Map<String, Int>>) {
                // Relies on index 1 holding the FundAutuBixBean added just above; refreshes keep
                // that slot, so the cast holds.
                val item: FundAutuBixBean = mList[1] as FundAutuBixBean
                // The flag is null when the map has no "pay_bix" key.
                item.setFlag(r.result["pay_bix"])
                // Does nothing until requestData has set mCallback.
                mCallback?.onCallback(mList)
            }
        })

        return mList
    }

    override fun initItemView(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(BotHeaderItemDelegate())
        adapter.addItemViewDelegate(mAutoBixItemDelagate)
        adapter.addItemViewDelegate(BotItemDelagate())
    }

    override fun onClickItem(obj: Any) {

    }

    override fun addToList() {

    }

    override fun removeFromList() {

    }

    override fun onRefresh() {
        // Refresh is skipped until requestData has run once and stored a callback.
        if (mCallback == null) return
        mRequestTokenAssets.request(object : NetCallbackSimple<BotAssetBean> {
            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<BotAssetBean>) {
                val result: BotAssetBean? = r.result
                val itemLead: AssetHearBean = mList[0] as AssetHearBean
                val flagBean: Any = mList[1]
                // The list is rebuilt in place: the two leading items are kept and the old asset
                // rows are dropped before the new ones are added.
                mList.clear()
                mList.add(itemLead)
                mList.add(flagBean)
                if (null != result) {
                    // mPieAccountBean is set only by the Context constructor, so an instance built
                    // from a Parcel fails here.
                    mPieAccountBean!!.setTotal(result.total_btc, result.total_cny, result.total_usd)
                    mPieAccountBean!!.unit = "BTC"
                    itemLead.unit = "BTC"
                    itemLead.totalBit = result.total_btc
                    // The total value is formatted with thousands separators and two decimals.
                    itemLead.rmbMoney = DataUtils.formatThousand(mPieAccountBean!!.getAllValue(), 2, false)

                    result.assets_list?.forEach {
                        mList.add(it)
                    }
                }
                mCallback?.onCallback(mList)
            }

            override fun onFail(err: ResponseError?): Boolean {
                // Unlike the bot info request, a failure here is not reported as handled.
                return false
            }
        })
    }

    //总资产
    internal val mRequestTokenAssets: BaseRequestModel<*, *> by lazy {
        gridBotAssets.build(mContext, BotAssetBean::class.java)
    }
    internal val mRequestBotInfo: BaseRequestModel<*, *> by lazy {
        gridBotInfo.build(mContext, object : TypeToken<Map<String, Int>>() {}.type)
    }

    /**
     * Stores the callback for later refreshes and binds this first request to the caller's
     * lifecycle.
     */
    override fun requestData(list: List<Any>, lifecycle: LifecycleTransformer<*>, callback: DataCallback) {
        mCallback = callback
        mRequestTokenAssets.request(object : NetCallbackSimple<BotAssetBean> {
            override fun bindLifecycle(): LifecycleTransformer<*> {
                return lifecycle
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<BotAssetBean>) {
                val result: BotAssetBean? = r.result
                val itemLead: AssetHearBean = mList[0] as AssetHearBean
                val flagBean: Any = mList[1]
                mList.clear()
                mList.add(itemLead)
                mList.add(flagBean)
                if (null != result) {
                    mPieAccountBean!!.setTotal(result.total_btc, result.total_cny, result.total_usd)
                    mPieAccountBean!!.unit = "BTC"
                    itemLead.unit = "BTC"
                    itemLead.totalBit = result.total_btc
                    itemLead.rmbMoney = DataUtils.formatThousand(mPieAccountBean!!.getAllValue(), 2, false)

                    result.assets_list?.forEach {
                        mList.add(it)
                    }
                }
                mCallback?.onCallback(mList)
            }

            override fun onFail(err: ResponseError?): Boolean {
                return false
            }
        })
    }
}
