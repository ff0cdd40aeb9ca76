package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.bean.FinancialProductBean
import com.quavovex.module.fund.sydavan.v2.detail.ProductCurrentDetailActivity
import com.quavovex.module.fund.sydavan.v2.record.FinancialRecordEyeManager
import com.quavovex.module.fund.walletdetails.ConciseAssetDetailsActivity
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.BotoomChooseDialogV2
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import java.util.LinkedHashMap

import rx.functions.Action0

/**
 * 活钱投资
 */
open class FinancialProductModel(mContext: Context, title: String = mContext.getString(R.string.lab_current_financial)) : BaseChildFragmengModel<Any>(mContext, title),
        NetCallbackSimple<FinancialProductBean> {
    val TAG = "FinancialProductModel"

    var mXRecyclerView: XRecyclerView? = null

    companion object {

    }

    init {
        bgColorId = R.color.transparent
    }

    /**
     * Both request models are created on first use, not when the model is constructed.
     */
    val reqeustCurr: BaseRequestModel<*, *> by lazy(FinancialProductModelReqeustCurrClosure2(mContext))
    val requestActivation: BaseRequestModel<*, *> by lazy(FinancialProductModelRequestActivationClosure2(mContext))

    /**
     * When FinancialRecordEyeManager fires, the current page bean is handed back out unchanged.
     * The list redraws with the new visibility state without a new request.
     */
    val callback by lazy {
        BaseCallback<String> { t -> mCallback.callback(mPageBean) }
    }
    val mLab by lazy { mContext.getString(R.string.lab_hold_financial) }

    /**
     * One placeholder instance is reused for every empty result.
     */
    val nullBean by lazy {
        val nullItem = EmptyDelegate.NullItem()
        nullItem.labTxt = mContext.getString(R.string.chart_null)
        nullItem
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(ProductTitleDelegate())
        adapter.addItemViewDelegate(FinancialProductHeadDelegate(mContext) {
        })
        adapter.addItemViewDelegate(FinancialProductDelegate(mContext) {
            chooseCoinM(it)
        })

        // The codes 1 and 2 are what getType returns for each option in the bottom dialog.
        coinListMargin.add(object : ChooseBean(mContext.getString(R.string.btr_add_amount), 1) {
            override fun clickItem(bean: FinancialProductBean.FinancialProductItemBean) {
                ProductCurrentDetailActivity.Companion.start(mContext, 1, bean.product_id)
            }

        })
        // The progress dialog opened here is closed on both success and failure, so it never stays
        // on screen after the request ends.
        coinListMargin.add(object : ChooseBean(mContext.getString(R.string.lab_activate_earnings), 2) {
            override fun clickItem(bean: FinancialProductBean.FinancialProductItemBean) {
                showProgressDialog()
                val params = LinkedHashMap<String, Any>()
                params["coin_symbol"] = bean.coin_symbol
                requestActivation.request(params, object : NetCallbackSimple<String> {
                    override fun bindLifecycle(): LifecycleTransformer<*>? {
                        return null
                    }

                    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<String>?) {
                        dimissmProgressDialog()

                        val dialog = ReceiveSuccessDialog()
                        // Confirming and cancelling both reload page 1, so the list reflects the
                        // activation. Confirm then also opens the bill screen in profession mode,
                        // or the concise asset details for this coin otherwise.
                        dialog.setOnConfirmListener {
                            requestData(1)
                            if (SharedStatusUtils.isProfession()) {
                                QuavovexRouter.getQuavovexTradeService().startBillActivityV2(mContext, TradeEnumType.AccountType.WALLET)
                            } else {
                                ConciseAssetDetailsActivity.start(mContext, bean.coin_symbol)
                            }
                            dialog.dismiss()
                        }
                        dialog.setOnCancelListener {
                            requestData(1)
                            dialog.dismiss()
                        }
                        // This requires mContext to be an RxBaseActivity, since the dialog needs
                        // its supportFragmentManager.
                        dialog.show((mContext as RxBaseActivity).supportFragmentManager)
                    }

                    override fun onFail(err: ResponseError?): Boolean {
                        dimissmProgressDialog()
                        return false
                    }
                })
            }

        })

        // This is registered in initData, once the delegates and options have been set up.
        FinancialRecordEyeManager.register(callback)
    }

    var coinListMargin = mutableListOf<ChooseBean>()
    var modelCoinTypeMargin: BottomChooseDialog.Model<ChooseBean>? = null
    var mChooseBean: ChooseBean? = null
    var mDissmissCallback: Action0? = null

    fun chooseCoinM(productBean: FinancialProductBean.FinancialProductItemBean) {

        // The model and its option list are built only once and shared by every product. Only the
        // name and the callback change from one call to the next.
        if (modelCoinTypeMargin == null) {
            modelCoinTypeMargin = BottomChooseDialog.Model(mContext.getString(R.string.choose_coin), 2)
            modelCoinTypeMargin!!.setmList(coinListMargin)
        }
        modelCoinTypeMargin?.name = productBean.product_name
        // The callback is set again on every call, even though the model is reused. This way the
        // chosen option acts on the product just tapped and not on the one captured the first
        // time.
        modelCoinTypeMargin!!.setCallback { bean ->
            mChooseBean = bean
            bean.clickItem(productBean)
        }
        showChose(modelCoinTypeMargin, -1)
    }

    open fun showChose(model: BottomChooseDialog.Model<*>?, current: Int) {
        // The dialog is created lazily and then reused for every show.
        if (mBottomChooseDialog == null) {
            mBottomChooseDialog = BotoomChooseDialogV2(mContext)
        }
        mBottomChooseDialog!!.show(model, current)
    }

    private var mBottomChooseDialog: BotoomChooseDialogV2? = null

    abstract inner class ChooseBean(val title: String, val code: Int) : BottomChooseDialog.IBean {
        override fun getName(): String {
            return title
        }

        override fun getType(): Int {
            return code
        }

        override fun getIcon(): String? = null

        abstract fun clickItem(bean: FinancialProductBean.FinancialProductItemBean)
    }

    override fun onRefresh() {
        requestData(1)
    }

    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    open fun requestData(page: Int) {
        val params = LinkedHashMap<String, Any>()
        reqeustCurr.request(params, this)
    }

    /**
     * The cast means this model only works with an XRecyclerView. Load-more is turned off because
     * onSuc always replaces the whole list. Padding is applied with clipToPadding off, so the last
     * row can scroll up past the 32dp bottom space instead of being cut off.
     */
    override fun setRecycler(coin_recycler: RecyclerView) {
        mXRecyclerView = coin_recycler as XRecyclerView
        mXRecyclerView!!.setLoadingMoreEnabled(false)
        mXRecyclerView!!.setClipToPadding(false)
        coin_recycler.setPadding(0, 0, 0, mContext.resources.getDimensionPixelSize(R.dimen.space_32dp))
    }

    override fun bindLifecycle(): LifecycleTransformer<*>? {
        return null
    }

    /**
     * Rebuilds the whole list on every success, in a fixed order: the response bean itself as the
     * header row, then the label string, then each lockList item. When lockList is null or empty,
     * the single shared nullBean row takes its place. The page is reset to 1 because each response
     * replaces the list rather than adding to it.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<FinancialProductBean>) {
        val bean = r.result
        mPageBean.mData.clear()
        mPageBean.mData.add(bean)
        mPageBean.mData.add(mLab)
        if (CollectionUtils.isNotEmpty(bean.lockList)) {
            mPageBean.mData.addAll(bean.lockList)
        } else {
            mPageBean.mData.add(nullBean)
        }
        mPageBean.page = 1
        mPageBean.status = PageBean.status_suc
        mCallback.callback(mPageBean)
    }

    override fun onFail(err: ResponseError?): Boolean {
        // A failure keeps the current rows and only reports the failed status to the callback.
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        return false
    }

    /**
     * Restyles the base bottom dialog after it is created. The parent background is removed, the
     * title, list and cancel button get their own rounded backgrounds, and both dividers are
     * hidden.
     */
    inner class ChooseDialog(context: Context) : BottomChooseDialog<BottomChooseDialog.IBean>(context) {
        override fun onCreate() {
            super.onCreate()
            val findViewById = findViewById<View>(R.id.ll_parent)
            findViewById.background = null
            val dimensionPixelOffset = mContext.resources.getDimensionPixelOffset(R.dimen.space_4dp)
            findViewById.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset)
            tv_title.setTextSize(17f)
            tv_title.setBackgroundResource(R.drawable.shape_bg_e_tertiary_top_12)
            mRecyclerView.setBackgroundResource(R.drawable.shape_bg_e_tertiary_bottom_12)
            cancelTextView.setBackgroundResource(R.drawable.shape_bg_tertiary_radius_12dp)
            findViewById<View>(R.id.v_divider2).visibility = View.INVISIBLE
            findViewById<View>(R.id.v_divider1).visibility = View.GONE
        }
    }

}
