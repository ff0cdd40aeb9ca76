package com.quavovex.www.module_quavovex_account.ui.telnevik.reward

import com.frank.www.base_library.base_interface.BaseCallback
import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel.PageBean
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceHeaderBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop.MenuMode
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceHeaderDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceUsingDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

@SuppressLint("CheckResult")
public class QuavovexAllExperienceModel(context: Context) : BaseChildFragmengModel<Any>(context,context.getString(R.string.lab_experience)) {

    public val TAG = "ExperienceModel"

    /**
     * These are the status codes sent to the server. They start as the full set, which matches the
     * "all" entry (id 4) in datasList, and the filter popup replaces them.
     */
    private var status = arrayOf(3,4,5,6,7,8,9,10,11,12,13)
    /**
     * This is the id of the selected menu entry. It is passed to the popup so the current choice
     * shows as selected, and 4 is the "all" entry.
     */
    private var statusId = 4

    val progressDialog by lazy { ProgressDialog(mContext) }
    private val mActivitiesFilterPop: ActivitiesFilterPop by lazy { ActivitiesFilterPop(mContext as RxBaseActivity).apply { mCallback = BaseCallback {
        mActivitiesFilterPop.dismmis()
        // The tag of each MenuMode in datasList is an Array<Int> of status codes, so this cast
        // holds only for entries built there.
        status = it.tag as Array<Int>
        statusId = it.id
        // A new filter reloads from page 1, so rows from the old filter are cleared.
        onRefresh()
    } } }

    val datasList: List<MenuMode> by lazy {
        val arrayList = ArrayList<MenuMode>()
        var mode = MenuMode(4,BaseApplication.getContext().getString(R.string.bill_type_all))
        mode.tag = arrayOf(3,4,5,6,7,8,9,10,11,12,13)
        arrayList.add(mode);
        mode = MenuMode(0,BaseApplication.getContext().getString(R.string.status_unused))
        mode.tag = arrayOf(3)
        arrayList.add(mode)
        mode = MenuMode(5,BaseApplication.getContext().getString(R.string.status_unactivated))
        mode.tag = arrayOf(9)
        arrayList.add(mode)
        mode = MenuMode(3,BaseApplication.getContext().getString(R.string.status_using_))
        mode.tag = arrayOf(4)
        arrayList.add(mode)
        mode = MenuMode(1,BaseApplication.getContext().getString(R.string.status_has_bean_used))
        mode.tag = arrayOf(7)
        arrayList.add(mode)
        mode = MenuMode(2,BaseApplication.getContext().getString(R.string.status_has_expired))
        // One "expired" entry covers several server codes, so the filter sends all five.
        mode.tag = arrayOf(5,6,8,12,13)
        arrayList.add(mode)
        arrayList

    }

    init {
        mPageBean.emptyHint = mContext.getString(R.string.tip_no_experience)
        bgColorId = R.color.transparent
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        var  experienceDelegate=ExperienceDelegate(mContext);
        // Only a received bean is used through the server. Otherwise the user is sent to the
        // currently selected contract pair.
        experienceDelegate.mToUse = BaseCallback { bean ->
            if(bean.isReceive) toUse(bean)
            else ContractProduct.switchCoin(ContractProduct.getSelectPair(experienceDelegate.mContext), true)
        }
         // The header delegate is added first, next to the item delegates, so header rows and
         // items can share one list.
         adapter.addItemViewDelegate(ExperienceHeaderDelegate(mContext))
         adapter.addItemViewDelegate(experienceDelegate)
         adapter.addItemViewDelegate(ExperienceUsingDelegate(mContext))
    }

    fun onFail(): Boolean {
        mPageBean.status = PageBean.status_fail
        return false
    }

    override fun onLoadMore() {
        // This asks for the page after the last one stored by onSuc.
        requestData(mPageBean.page +1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    fun onSuc(bean: CommPageBean<ExperienceBean>) {
        // A page of 1 or less means a refresh, so old rows are dropped. Higher pages are appended
        // to what is already shown.
        if(bean.page <= 1){
            mPageBean.mData.clear()
        }
        val items = bean.items
        if(!CollectionUtils.isEmpty(items)){
            // The header with the active trade amount is shown when any item has status 9
            var hasUsing = false
            for (item in items) {
                // Only status 9 sets the flag, and one match is enough, so the loop stops at the
                // first hit. The header goes before this page's items, so on a later page it lands
                // in the middle of the list.
                if(item.status!=null && item.status==9){
                    hasUsing = true
                    break
                }
            }

            if(hasUsing){
                mPageBean.mData.add(ExperienceHeaderBean(bean.active_trade_amount))
            }
            mPageBean.mData.addAll(items)
        }
        mPageBean.count = bean.count
        mPageBean.page = bean.page
        mPageBean.status = PageBean.status_suc
    }

    fun requestData(page: Int) {
        val query = HashMap<String, Any>()
        // Every query asks for categories 0, 2 and 4 only, whatever the status filter is.
        query["category"] = arrayOf(0,2,4)
        query["status"] = status
        query["page"] = page
        query["size"] = 20

        RxHttpV3.cstrategyPostV3("experience/allList",query)
            .map { GsonUtils.getGson().fromJson<BaseModelBeanV3<CommPageBean<ExperienceBean>>>(it, object : TypeToken<BaseModelBeanV3<CommPageBean<ExperienceBean>>>() {}.type) }
            .filter { ErrorUtils.filterError(it) }
            .map { it.getResult() }
            .doFinally {
                // This runs on success, on error and when the filter drops the response, so the
                // fragment always gets the page state back, even if no status was set.
                mCallback.callback(mPageBean)
            }
            .doOnError { onFail() }
            .subscribe{
                onSuc(it)
            }
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        (coin_recycler as XRecyclerView).run {
            mFragment?.setPageChangeFresh(false)
        }
    }

    fun showMenu(view: View) {
        mActivitiesFilterPop.show(view,datasList,statusId)
    }

    fun toUse(bean: ExperienceBean) {
        progressDialog.show()
        val query = HashMap<String, Any>()
        query["category"] = bean.category
        query["id"] = bean.id
        RxHttpV3.cstrategyPostV3("experience/use",query)
            .map { GsonUtils.getGson().fromJson<BaseModelBeanV3<String>>(it, object : TypeToken<BaseModelBeanV3<String>>() {}.type) }
            .filter { ErrorUtils.filterError(it) }
            .doFinally { progressDialog.dismiss() }
            .doOnError { onFail() }
            .subscribe{
                // On success the list reloads from page 1, so the item shows its new status.
                onRefresh()
                PromptDialog.show(mContext,R.drawable.vector_success,mContext.getString(R.string.lab_get_the_success),mContext.getString(R.string.lab_get_the_mimutes_later),null)
            }
    }

}
