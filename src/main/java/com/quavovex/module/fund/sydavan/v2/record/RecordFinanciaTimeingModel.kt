package com.quavovex.module.fund.sydavan.v2.record

import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.mytrusteeship.TrusteeshipKeepAdapter
import com.quavovex.module.fund.sydavan.mytrusteeship.UnlockAssetProductTrusteeshipBean
import com.quavovex.module.fund.sydavan.mytrusteeship.UnlockAssetProductTrusteeshipModel
import com.quavovex.module.fund.sydavan.mytrusteeship.UserKeepAssetProductBean
import com.quavovex.module.fund.sydavan.mytrusteeship.UserKeepAssetProductModel
import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.ProductNetWorthPop
import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.QueryAssetProductNetWorthBean
import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.QueryAssetProductNetWorthModel
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.functions.Action0

open class RecordFinanciaTimeingModel(mContext: Context, title: String = mContext.getString(R.string.custodying)) : BaseChildFragmengModel<Any>(mContext,title) {
    var queryAssetProductNetWorthModel: QueryAssetProductNetWorthModel? = null
    var unlockAssetProductTrusteeshipModel: UnlockAssetProductTrusteeshipModel? = null
    var mXRecyclerView: XRecyclerView? = null
    override fun setRecycler(coin_recycler: RecyclerView) {
        // Assumes the supplied view is an XRecyclerView; any other RecyclerView throws
        // ClassCastException here.
        mXRecyclerView = coin_recycler as XRecyclerView
        mXRecyclerView!!.clipToPadding = false
        // Bottom padding with clipToPadding off lets the last row scroll clear of the bottom edge.
        mXRecyclerView!!.setPadding(0, 0, 0, mContext.resources.getDimensionPixelSize(R.dimen.space_32dp))
    }

    var pp: ProductNetWorthPop? = null
    var mDissmissCallback: Action0? = null
    /**
     * 获取基金净值详情列表成功
     */
    fun getNetWorthDetailSuccess(bean: QueryAssetProductNetWorthBean, itemBean: UserKeepAssetProductBean.ItemsBean) {
        dimissmProgressDialog()
        // The popup is built only on the first page; while it is open, later pages are appended to
        // it, and clearing pp on dismiss lets the next tap build a new one.
        if (pp == null) {
            // The cast requires mContext to be an Activity, since the popup needs one to attach
            // to.
            pp = ProductNetWorthPop(mContext as Activity, bean,itemBean)
            pp?.setListener { itemsBean, i ->
                netWorthListDetail(itemsBean, i)
            }
            // Without this reset, a reopened net-worth view would feed page 1 into the dismissed
            // popup via loadMoreSuccess.
            pp?.setmDismissCallBack { pp = null }
            pp?.showAsDropDown(mFragment?.parentView)
        } else {
            pp?.loadMoreSuccess(bean)
        }
    }
    /**
     * 净值列表
     */
    fun netWorthListDetail(itemBean: UserKeepAssetProductBean.ItemsBean, page: Int) {
        if (null == queryAssetProductNetWorthModel) {
            queryAssetProductNetWorthModel = QueryAssetProductNetWorthModel()
        }
        val map: MutableMap<String, Any> = HashMap()
        map["id"] = itemBean.id
        map["product_id"] = itemBean.productId
        map["mode"] = itemBean.mode
        map["page"] = page
        map["size"] = 20
        queryAssetProductNetWorthModel?.getData(map, object : ModelCallBackImp<QueryAssetProductNetWorthBean>(true) {
            override fun dataSuc(bean: QueryAssetProductNetWorthBean) {
                getNetWorthDetailSuccess(bean, itemBean)
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                dimissmProgressDialog()
            }

            override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
                return null
            }
        })
    }
    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(RedordFinancialTimeingDelegate(mContext, object : TrusteeshipKeepAdapter.OnKeepItemClickListener {
            override fun onNetWorthClick(bean: UserKeepAssetProductBean.ItemsBean) {
                // The progress dialog opens here, not in netWorthListDetail, so popup paging
                // doesn't show it; success and failure both dismiss it.
                showProgressDialog()
                netWorthListDetail(bean, 1)
            }

            override fun onUnlockClick(bean: UserKeepAssetProductBean.ItemsBean) {
                unlock(bean)
            }

        }))
    }

    override fun onLoadMore() {
        // Continues from the last page the server confirmed, since dataSuc stores bean.page in
        // mPageBean.
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }
    val TAG: String = "FinancialProductModel"

    init {
        bgColorId = R.color.transparent
    }

    val userKeepAssetProductModel: UserKeepAssetProductModel by lazy {
        UserKeepAssetProductModel()
    }

    /**
     * 请求保管数据
     */
    open fun requestData(page:Int) {
        val map: MutableMap<String, Any> = HashMap()
        map["page"] = page
        // Holdings are fetched 100 per page, while net-worth history uses 20 per page.
        map["size"] = 100
        userKeepAssetProductModel.getData(map, object : ModelCallBackImp<UserKeepAssetProductBean>(true) {
            override fun dataSuc(bean: UserKeepAssetProductBean) {
                // Page 1 replaces the list; any other page is appended, so a refresh after unlock
                // drops entries that are no longer held.
                if(bean.page == 1){
                    mPageBean.mData.clear()
                }
                // An empty or null item list still updates count, page and status below, so the
                // callback always fires.
                if (CollectionUtils.isNotEmpty(bean.items)) {
                    mPageBean.mData.addAll(bean.items)
                }
                mPageBean.count = bean.count
                mPageBean.page = bean.page
                mPageBean.status = PageBean.status_suc
                mCallback.callback(mPageBean)
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                mPageBean.status = PageBean.status_fail
                mCallback.callback(mPageBean)
            }

            override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
                return null
            }
        })
    }

    /**
     * 解押
     */
    fun unlock(bean: UserKeepAssetProductBean.ItemsBean) {
        val twoBtnDialog = TwoBtnDialog(mContext)
        twoBtnDialog.setTitle(mContext.getString(R.string.uncustody))
        twoBtnDialog.setContent(mContext.getString(R.string.unlock_confirm_message))
        twoBtnDialog.setConfirmText(mContext.getString(R.string.unlock_confirm))
        twoBtnDialog.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                // Cancelling does nothing, so no request is sent and no dialog is left open.
                showProgressDialog()
                unlockRequest(bean)
            }

            override fun cancel() {}
        })
        twoBtnDialog.show()
    }

    /**
     * 解除
     */
    fun unlockRequest(bean: UserKeepAssetProductBean.ItemsBean) {
        if (null == unlockAssetProductTrusteeshipModel) {
            unlockAssetProductTrusteeshipModel = UnlockAssetProductTrusteeshipModel()
        }
        val map: MutableMap<String, Any> = HashMap()
        map["id"] = bean.id
        unlockAssetProductTrusteeshipModel?.getData(map, object : ModelCallBackImp<UnlockAssetProductTrusteeshipBean>(true) {
            override fun dataSuc(bean: UnlockAssetProductTrusteeshipBean) {
                unlockSuccess()
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                unlockError()
            }

            override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
                return null
            }
        })
    }

    /**
     * 解除成功
     */
    fun unlockSuccess() {
        ToastUtils.showShort(R.string.operate_suc)
        // Reloads from page 1 so the unlocked item's new state replaces the old list.
        onRefresh()
        dimissmProgressDialog()
    }

    /**
     * 解除失败
     */
    fun unlockError() {
        dimissmProgressDialog()
    }

    companion object
}
