package com.quavovex.www.module_quavovex_account.ui.telnevik.reward

import com.frank.www.base_library.base_interface.BaseCallback
import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.InterestBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.InterestBeanWrapper
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop.MenuMode
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.WealthInterestDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Paged list of the user's wealth coupons, filtered by coupon status; the filter popup restarts
 * the list from page 1.
 */
@SuppressLint("CheckResult")
class QuavovexWealthModel(context: Context) : BaseChildFragmengModel<Any>(context, context.getString(R.string.bac_wealth_coupon)) {
    private var page = 1
    private var status = 0
    private val TAG = "QuavovexWealthModel"

    init {
        bgColorId = R.color.transparent
        mPageBean.emptyHint = context.getString(R.string.bac_no_wealth_coupon)
    }

    fun getTAG(): String {
        return TAG
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(WealthInterestDelegate())
    }

    /**
     * page is advanced before the request and is not rolled back on failure, so a failed load-more
     * skips that page on the next try.
     */
    override fun onLoadMore() {
        page++
        requestData(page)
    }

    override fun onRefresh() {
        page = 1
        requestData(page)
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        // Only checks that the recycler is an XRecyclerView; any other type throws
        // ClassCastException.
        coin_recycler as XRecyclerView
        mFragment?.setPageChangeFresh(false)
    }

    /**
     * Loads one page of 20 coupons for the current status filter. doFinally always hands mPageBean
     * to mCallback, on success, server error or network failure alike.
     */
    fun requestData(page: Int) {
        val map = HashMap<String, Any>()
        map["filterstatus"] = status
        map["page"] = page
        map["size"] = 20

        RxHttp.v1Asset("coupon/listUser", map)
            .map {
                GsonUtils.toBean(it.toString(), InterestBeanWrapper::class.java)
            }
            .filter {
                // A response rejected by ErrorUtils is dropped, so neither onSuc nor onFail runs
                // and mPageBean keeps its previous status.
                ErrorUtils.filterError(it)
            }
            .map {
                val pageBean = CommPageBean<InterestBean>()
                // Only the first entry of result is read; an empty result array throws here and
                // ends up in onFail.
                pageBean.count = it.result[0].count.toInt()
                pageBean.rows = it.result[0].rows
                pageBean
            }.doFinally {
                mCallback.callback(mPageBean)
            }
            .subscribe({
                onSuc(it)
            }, {
                onFail()
            })
    }

    fun onSuc(bean: CommPageBean<InterestBean>) {
        // Page 1 replaces the list; any later page appends to it.
        if (page == 1) {
            mPageBean.mData.clear()
        }
        // An empty or null rows leaves existing data untouched but still updates count and page.
        if (!CollectionUtils.isEmpty(bean.rows)) {
            mPageBean.mData.addAll(bean.rows!!)
        }
        mPageBean.count = bean.count
        mPageBean.page = page
        mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
    }

    fun onFail(): Boolean {
        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
        return false
    }

    fun showpProgressDialog() {
        pProgressDialog.show()
    }

    fun dismisspProgressDialog() {
        pProgressDialog.dismiss()
    }

    private val pProgressDialog by lazy {
        ProgressDialog(mContext).apply {
            setCancel(false)
        }
    }

    fun showMenu(view: View) {
        mActivitiesFilterPop.show(view, datasList, status)
    }

    /**
     * Menu ids 0 to 3 are sent as filterstatus, with 0 meaning all.
     */
    val datasList: List<MenuMode> by lazy {
        ArrayList<MenuMode>().apply {
            add(MenuMode(0, BaseApplication.getContext().getString(R.string.bill_type_all)))
            add(MenuMode(1, BaseApplication.getContext().getString(R.string.status_unused)))
            add(MenuMode(2, BaseApplication.getContext().getString(R.string.status_has_bean_used)))
            add(MenuMode(3, BaseApplication.getContext().getString(R.string.status_has_expired)))
        }
    }

    /**
     * Requires mContext to be an RxBaseActivity. Picking a mode closes the popup, stores its id as
     * the filter and reloads from page 1.
     */
    private val mActivitiesFilterPop: ActivitiesFilterPop by lazy {
        ActivitiesFilterPop(mContext as RxBaseActivity).apply {
            mCallback = BaseCallback { mode ->
                mActivitiesFilterPop.dismmis()
                status = mode.id
                onRefresh()
            }
        }
    }

    val mCommConfirmTipDialog by lazy {
        CommConfirmTipDialog(mContext)
    }
}
