package com.quavovex.module.fund.child.presenter

import com.quavovex.www.quavovex_library.base.IBaseView
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.pie.PieAccountMagin
import com.quavovex.module.fund.child.bean.ChildFragmentBean
import com.quavovex.module.fund.child.bean.FundChildModel
import com.quavovex.module.fund.child.bean.MarginBean
import com.quavovex.module.fund.child.bean.MarginCrossBean
import com.quavovex.module.fund.child.fragment.MarginFundFragment
import com.quavovex.module.fund.bean.CreditAssetBean
import com.quavovex.www.quavovex_library.mvp.RequestModel
import com.quavovex.www.quavovex_library.network.IRequestInterface
import com.quavovex.www.quavovex_library.network.RequestParms
import com.frank.www.base_library.application.BaseApplication
import com.google.gson.JsonObject
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.Observable

/**
 * Parent model for the margin fund tab: owns the two child models, the total-asset request and the
 * fragment that shows them.
 */
class MarginPresenter : FundChildModel {

    lateinit var mContext: Context
    var currentPage = 0
    private val mapParam = HashMap<String, Any>()

    /**
     * List order fixes the page indices: 0 is mMarginBean, 1 is mMarginCrossBean. Being lazy, it
     * first builds both children, which need mContext.
     */
    private val childs: MutableList<FundChildModel> by lazy { mutableListOf(mMarginBean, mMarginCrossBean) }


    val mMarginBean: MarginBean by lazy { MarginBean(mContext) }
    val mMarginCrossBean: MarginCrossBean by lazy { MarginCrossBean(mContext) }

    val mRequestModel: RequestModel<*, *>  by lazy {
        // Request code "33020" with command transfer/creditAssets; the result fills the pie totals
        // in BTC, CNY and USD.
        val questModel = object : RequestModel<JsonObject, CreditAssetBean.Result>(null as IBaseView?, "33020") {
            override fun call(requestInterface: IRequestInterface, parms: RequestParms): Observable<JsonObject> {
                return requestInterface.transfer(parms.build())
            }

            override fun onSuc(result: CreditAssetBean.Result) {
                // mPieAccountBean is set in the Context constructor; the Parcel constructor does
                // not set it, so here it throws on a restored presenter.
                mPieAccountBean!!.setTotal(result.result.total_btc, result.result.total_cny, result.result.total_usd)
                mPieAccountBean!!.setUnit("BTC")
            }

            override fun process(data: JsonObject): CreditAssetBean.Result {
                return gson.fromJson(data, CreditAssetBean.Result::class.java)
            }
        }
        questModel.setCmd("transfer/creditAssets")
        questModel
    }

    /**
     * Valid only while currentPage is 0 or 1, matching the two entries of childs.
     */
    val currentModel: FundChildModel
        get() = childs[currentPage]

    /**
     * Restores only what the parent writes; mContext stays unset, so touching any lazy child after
     * this throws.
     */
    constructor(parcel: Parcel) : super(parcel)

    constructor(context: Context) : super(context.getString(R.string.trade_margin_text), 2, false) {
        mContext = context
        // The fragment and presenter hold each other, so the fragment always shares this
        // presenter's page state.
        mFragment = MarginFundFragment.newInstance(this)
        mPieAccountBean = PieAccountMagin(
                BaseApplication.getContext().getString(R.string.credit_account),
            R.color.bmf_pie_margin_theme, 4)
    }

    override fun addToList() {
        for (model in childs
        ) {
            model.addToList()
        }
    }

    /**
     * Refreshes the totals and both children, not just the visible one.
     */
    override fun onRefresh() {
        mRequestModel.request(mapParam)
        mMarginBean.onRefresh()
        mMarginCrossBean.onRefresh()
    }

    /**
     * Refreshes only the totals; the child lists are left as they are.
     */
    fun onVisible() {
        mRequestModel.request(mapParam)
    }

    override fun removeFromList() {
        for (model in childs
        ) {
            model.removeFromList()
        }
    }

    override fun initData(): List<Any>? {
        return null
    }

    override fun initItemView(adapter: MultiItemTypeAdapter<Any>?) {
    }

    override fun requestData(list: List<Any>, lifecycle: LifecycleTransformer<*>, callback: ChildFragmentBean.DataCallback) {}


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<MarginPresenter> {
        override fun createFromParcel(parcel: Parcel): MarginPresenter {
            return MarginPresenter(parcel)
        }

        override fun newArray(size: Int): Array<MarginPresenter?> {
            return arrayOfNulls(size)
        }
    }

}
