/*
 * Loads the user's experience list from the "experience/list" endpoint one page at a time and
 * keeps the rows, counts and load status in the shared mPageBean. The list fragment drives it
 * through onRefresh and onLoadMore, which both go through requestData; the reply is parsed,
 * filtered, merged by onSuc or flagged by onFail, and then handed to mCallback. A filter popup
 * built from datasList swaps the status codes sent with each request and reloads from page 1.
 */
package com.quavovex.www.module_quavovex_account.ui.telnevik.reward

import com.frank.www.base_library.base_interface.BaseCallback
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
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceUsingDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.functions.Action0

class QuavovexExperienceModel(context: Context) : BaseChildFragmengModel<Any>(context, context.getString(R.string.lab_experience)) {

    val TAG = "ExperienceModel"

    /**
     * Status codes sent with every request; starts as the same six codes as the "all" menu entry
     * and is replaced by the tag of whichever filter entry is picked.
     */
    private var status = arrayOf(3, 4, 5, 6, 7, 8)
    /**
     * Id of the selected filter entry, handed to the popup to mark the current choice; 4 matches
     * the "all" entry's id, so the starting codes and the starting selection agree.
     */
    private var statusId = 4

    init {
        bgColorId = R.color.transparent
        mPageBean.emptyHint = mContext.getString(R.string.tip_no_experience)


    }

    /**
     * Two row delegates share the adapter; tapping "to use" on an experience row switches the
     * contract view to the currently selected pair.
     */
    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val delegate = ExperienceDelegate(mContext)
        delegate.mToUse = BaseCallback {
            ContractProduct.switchCoin(ContractProduct.getSelectPair(delegate.mContext), true)
        }
        adapter.addItemViewDelegate(delegate)

        adapter.addItemViewDelegate(ExperienceUsingDelegate(mContext))
    }

    /**
     * Sends the current status codes with a fixed page size of 20, parses the JsonObject with a
     * TypeToken so the nested generic types survive, and drops replies that ErrorUtils.filterError
     * rejects before they reach onSuc.
     */
    fun requestData(page: Int) {


        val map = HashMap<String, Any>()
        map["status"] = status
        map["page"] = page
        map["size"] = 20

        RxHttpV3.cstrategyPostV3(
            "experience/list",
            map
        )
            .map { jsonObj: JsonObject ->

                GsonUtils.getGson().fromJson<BaseModelBeanV3<CommPageBean<ExperienceBean>>>(
                    jsonObj,
                    object : TypeToken<BaseModelBeanV3<CommPageBean<ExperienceBean>>>() {

                    }.type
                )
            }
            .filter { v: BaseModelBeanV3<CommPageBean<ExperienceBean>> ->
                ErrorUtils.filterError(v)
            }
            .map { v -> v.result }
            .doFinally {
                // Runs once the stream ends in any way, so the listener always receives mPageBean;
                // if the filter drops a reply, neither onSuc nor onFail runs and the status keeps
                // its earlier value.
                mCallback.callback(mPageBean)
            }
            .doOnError { e: Throwable? ->
                onFail()
            }
            .subscribe({ bean: CommPageBean<ExperienceBean> ->
                onSuc(bean)
            }, { _: Throwable? -> })


    }

    /**
     * Marks the shared page state as failed, so the callback that follows reports a failed load.
     */
    fun onFail(): Boolean {
        mPageBean.status = PageBean.status_fail
        return false
    }


    /**
     * Page 1 replaces the list and later pages append to it: a page 1 of 20 items followed by a
     * page 2 of 5 leaves 25 rows. Count and page always come from the server reply.
     */
    fun onSuc(bean: CommPageBean<ExperienceBean>) {

        if (bean.page == 1) {
            mPageBean.mData.clear()
        }

        if (!CollectionUtils.isEmpty(bean.items)) {
            mPageBean.mData.addAll(bean.items!!)
        }

        mPageBean.count = bean.count
        mPageBean.page = bean.page
        mPageBean.status = PageBean.status_suc
    }


    /**
     * Builds on the last page the server confirmed, so after a failed load the retry asks for the
     * same page again.
     */
    override fun onLoadMore() {
        requestData(mPageBean.page + 1)

    }

    override fun onRefresh() {
        requestData(1)
    }


    override fun setRecycler(coin_recycler: RecyclerView) {
        val xRecyclerView = coin_recycler as XRecyclerView
        mFragment?.setPageChangeFresh(false)

    }


    /**
     * Created on first use. A pick dismisses the popup, stores that entry's tag as the status
     * codes and its id as the selection, then reloads from page 1. The cast holds because every
     * entry in datasList carries an Array<Int> tag.
     */
    private val mActivitiesFilterPop: ActivitiesFilterPop by lazy {
        ActivitiesFilterPop(mContext as RxBaseActivity).apply {
            mCallback = BaseCallback {
                dismmis()
                this@QuavovexExperienceModel.status = it.tag as Array<Int>
                this@QuavovexExperienceModel.statusId = it.id
                onRefresh()
            }
        }
    }

    /**
     * Each entry maps an id and a label to the status codes it sends; "expired", for example,
     * sends 5, 6 and 8. The ids do not follow list order.
     */
    val datasList: List<ActivitiesFilterPop.MenuMode> by lazy {
        val data = ArrayList<ActivitiesFilterPop.MenuMode>()
        data.add(
            ActivitiesFilterPop.MenuMode(
                4,
                BaseApplication.getContext().getString(R.string.bill_type_all)
            ).apply {
                tag = arrayOf(3, 4, 5, 6, 7, 8)
            }
        )
        data.add(
            ActivitiesFilterPop.MenuMode(
                0,
                BaseApplication.getContext().getString(R.string.status_unused)
            ).apply {
                tag = arrayOf(3)
            }
        )
        data.add(
            ActivitiesFilterPop.MenuMode(
                3,
                BaseApplication.getContext().getString(R.string.status_using_)
            ).apply {
                tag = arrayOf(4)
            }
        )
        data.add(
            ActivitiesFilterPop.MenuMode(
                1,
                BaseApplication.getContext().getString(R.string.status_has_bean_used)
            ).apply {
                tag = arrayOf(7)
            }
        )
        data.add(
            ActivitiesFilterPop.MenuMode(
                2,
                BaseApplication.getContext().getString(R.string.status_has_expired)
            ).apply {
                tag = arrayOf(5, 6, 8)
            }
        )

        data
    }

    var mDissmissCallback: Action0? = null

    /**
     * The popup is anchored to the given view, and the last picked id is passed so that choice
     * shows as selected.
     */
    fun showMenu(view: View) {
        mActivitiesFilterPop.show(view, datasList, statusId)
    }


    val mCommConfirmTipDialog: CommConfirmTipDialog by lazy {
        CommConfirmTipDialog(mContext)
    }
}
