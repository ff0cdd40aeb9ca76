package com.quavovex.www.module_quavovex_account.ui.telnevik.reward

import com.frank.www.base_library.base_interface.BaseCallback
import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop.MenuMode
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.SmallExperienceDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.SmallExperienceEmptyDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.SmallExperienceUsingDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.MyLog
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.functions.Action0

@SuppressLint("CheckResult")
class SmallExperienceModel : BaseChildFragmengModel<Any> {
    val TAG = "ExperienceModel"

    /**
     * Default status set matches the "all" filter entry (menu id 4), so the first load and the
     * preselected menu item agree.
     */
    private var status = arrayOf(1, 2, 3, 4, 5, 6, 7, 8)
    private var statusId = 4
    var mDissmissCallback: Action0? = null
    val mCommConfirmTipDialog by lazy {
        CommConfirmTipDialog(mContext)
    }

    private val mActivitiesFilterPop: ActivitiesFilterPop by lazy {
        // The context must be an RxBaseActivity or the cast throws on the first use of the popup.
        ActivitiesFilterPop(mContext as RxBaseActivity).apply {
            // Selecting a filter entry switches the status set and reloads from the first page
            mCallback = BaseCallback { mode ->
                dismmis()
                // The tag holds the status codes that are sent as "status" in the request; menu
                // ids and status codes are separate numbering schemes.
                status = mode.tag as Array<Int>
                statusId = mode.id
                // A new filter restarts at page 1 so that page numbers from the previous filter
                // are not reused.
                onRefresh()
            }
        }
    }

    constructor(context: Context) : super(context, context.getString(R.string.lab_experience)) {
        bgColorId = R.color.transparent
        mPageBean.emptyHint = mContext.getString(R.string.tip_no_experience)
    }

    override fun callbacked() {
        // An empty result is replaced by a placeholder item so the empty delegate draws a hint row
        // instead of a blank list.
        if (CollectionUtils.isEmpty(mPageBean.mData)) {
            mPageBean.mData.add(SmallExperienceEmptyDelegate.NullItem())
        }
        super.callbacked()
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val activityDelegate = SmallExperienceDelegate(mContext)
        activityDelegate.mToUse = BaseCallback { bean ->
            ContractProduct.switchCoin(ContractProduct.getSelectPair(activityDelegate.mContext), true)
        }

        adapter.apply {
            addItemViewDelegate(activityDelegate)
            addItemViewDelegate(SmallExperienceEmptyDelegate())
            addItemViewDelegate(SmallExperienceUsingDelegate(mContext))
        }
    }

    fun onFail(): Boolean {
        mPageBean.status = PageBean.status_fail

        return false
    }

    override fun onLoadMore() {
        // The next page is counted from the last page the server confirmed, not from the last page
        // requested.
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    fun onSuc(bean: CommPageBean<ExperienceBean>) {
        // Page 1 replaces the list and later pages append to it. A refresh therefore never mixes
        // results from an older filter.
        if (bean.page == 1) {
            mPageBean.mData.clear()
        }
        // A null or empty items list leaves the current data untouched, but count and page are
        // still taken from the response.
        if (!CollectionUtils.isEmpty(bean.items)) {
            mPageBean.mData.addAll(bean.items!!)
        }
        mPageBean.count = bean.count
        mPageBean.page = bean.page
        mPageBean.status = PageBean.status_suc
    }

    fun requestData(page: Int) {
        val param: MutableMap<String, Any> = HashMap()
        param["category"] = arrayOf(1)
        param["status"] = status
        param["page"] = page
        param["size"] = 20
        RxHttpV3.cstrategyPostV3("experience/allList", param)
            .map { json ->
                MyLog.info(json)
                // TypeToken keeps the nested generic types at runtime; a plain class literal would
                // leave the items as untyped maps.
                GsonUtils.getGson().fromJson<BaseModelBeanV3<CommPageBean<ExperienceBean>>>(
                    json,
                    object : TypeToken<BaseModelBeanV3<CommPageBean<ExperienceBean>>>() {}.type
                )
            }
            .filter { ErrorUtils.filterError(it) }
            .map { it.result }
            .doFinally()
                {
                    // Runs on success and on failure, so the list is redrawn either way; onSuc or
                    // onFail sets the page status before this fires.
                    callback()
                }
            .doOnError { e: Throwable? -> onFail() }
            .subscribe({ bean ->
                onSuc(bean)
            }
            )
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        val recycler = coin_recycler as XRecyclerView
        // Turns off the host fragment's reload on page change, so this list loads only on refresh,
        // load-more or a filter change.
        mFragment?.setPageChangeFresh(false)
    }

    fun showMenu(view: View) {
        mActivitiesFilterPop.show(view, datasList, statusId)
    }

    /**
     * Each entry pairs a menu id with the status codes it queries; "all" uses id 4 with every code
     * from 1 to 8.
     */
    val datasList: List<MenuMode> by lazy {
        ArrayList<MenuMode>().apply {
            add(MenuMode(4, BaseApplication.getContext().getString(R.string.bill_type_all)).apply {
                tag = arrayOf(1,2,3,4,5,6,7,8)
            })
            add(MenuMode(0, BaseApplication.getContext().getString(R.string.status_unused)).apply {
                tag = arrayOf(1,2,3)
            })
            add(MenuMode(3, BaseApplication.getContext().getString(R.string.status_using_)).apply {
                tag = arrayOf(4)
            })
            add(MenuMode(1, BaseApplication.getContext().getString(R.string.status_has_bean_used)).apply {
                tag = arrayOf(7)
            })
            add(MenuMode(2, BaseApplication.getContext().getString(R.string.status_has_expired)).apply {
                tag = arrayOf(5,6,8)
            })
        }
    }
}
