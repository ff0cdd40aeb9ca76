package com.quavovex.www.module_quavovex_account.ui.telnevik.reward

import com.frank.www.base_library.base_interface.BaseCallback
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BoxNetErrBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.product.TokenProduct
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.RewardBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop.MenuMode
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.QuavovexRewardDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import rx.functions.Action0

class QuavovexRewardModel(context: Context) : BaseChildFragmengModel<Any>(context,context.getString(R.string.lab_voucher)){

    val mCommConfirmTipDialog : CommConfirmTipDialog by lazy {
        CommConfirmTipDialog(mContext)
    }

    private val mActivitiesFilterPop : ActivitiesFilterPop by lazy {
        val activitiesFilterPop = ActivitiesFilterPop(mContext as RxBaseActivity);
        activitiesFilterPop.mCallback = object : BaseCallback<MenuMode>{
            override fun callback(data: MenuMode) {
                mActivitiesFilterPop.dismmis()
                // The chosen menu id becomes use_status for every later request; the refresh
                // restarts from page 1 because the old rows belong to another status.
                status = data.id
                onRefresh()
            }
        }
        activitiesFilterPop
    }

    /**
     * Ids are the use_status values sent to coupon/userList; list order only sets the menu order.
     */
    val datasList : MutableList<MenuMode> by lazy {
        val res = mutableListOf<MenuMode>()
        res.add(MenuMode(4, BaseApplication.getContext().getString(R.string.bill_type_all)))
        res.add(MenuMode(0, BaseApplication.getContext().getString(R.string.status_unused)))
        res.add(MenuMode(3, BaseApplication.getContext().getString(R.string.status_unactivated)))
        res.add(MenuMode(1, BaseApplication.getContext().getString(R.string.status_has_bean_used)))
        res.add(MenuMode(2, BaseApplication.getContext().getString(R.string.status_has_expired)))
        res
    }

    val TAG = "RewardModel"

    /**
     * Starts at 4, the "all" entry in datasList, so the first load and the popup's initial
     * selection match.
     */
    private var status = 4

    init{
        bgColorId = R.color.transparent
        mPageBean.emptyHint = mContext.getString(R.string.tip_no_reward)
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val quavovexRewardDelegate = QuavovexRewardDelegate(mContext)
        quavovexRewardDelegate.mGoDetail = BaseCallback {
            if(it.isSpot){

                mCommConfirmTipDialog.show(mContext.getString(R.string.dialog_title_spot_reward), mContext.getString(R.string.dialog_content_spot_reward, "${it.face_value}", "USDT"))
            }else{
                mCommConfirmTipDialog.show(mContext.getString(R.string.dialog_title_c_reward), mContext.getString(R.string.dialog_content_c_reward, "${it.face_value}", "USDT"))
            }
        }

        quavovexRewardDelegate.mToReceive = BaseCallback {
            // An unreceived reward is activated first; a received one opens the spot or contract
            // trading screen for the currently selected pair.
            if(it.isUnReceived){
                activity(it)
            }else{
                if(it.isSpot){
                    TokenProduct.switchCoin(TokenProduct.getSelectPair(mContext), true)
                }else{
                    ContractProduct.switchCoin(ContractProduct.getSelectPair(mContext), true)
                }
            }
        }

        adapter.addItemViewDelegate(quavovexRewardDelegate)
    }

    override fun onRefresh(){
        requestData(1)
    }

    override fun onLoadMore() {
        // Asks for the page after the last one the server confirmed in onSuc, not after the last
        // one requested, so a failed load-more retries the same page.
        requestData(mPageBean.page+1)
    }

    /**
     * 激活
     */
    private fun activity(data : RewardBean){

        var map = HashMap<String,Any>()
        val id = data.id
        map["id"] = id

        showpProgressDialog()

        RxHttp.v1Bettor("coupon/active", map)
                .map {
                    GsonUtils.getGson().fromJson<BaseModelBeanV1<String, BoxNetErrBean>>(it, object : TypeToken<BaseModelBeanV1<String, BoxNetErrBean>>() {}.type)
                }
                .filter {
                    ErrorUtils.filterError(it)
                }
                .map {
                    it.result[0].result
                }
                .doFinally{
                    dismisspProgressDialog()
                }
                .subscribe({
                    ToastUtils.show(mContext.getString(R.string.btr_bot_actived))
                    // Marks only the local bean as received and redraws the current page, with no
                    // new request, so the row switches from activate to go-to-trade right away.
                    data.setReceived()
                    mCallback.callback(mPageBean)
                }, {
                    ErrorUtils.onFailure(it)
                })
    }

    /**
     * 按当前 status（use_status）分页请求奖励列表
     */
    fun requestData(page : Int){

        var map = HashMap<String, Any?>()

        map["use_status"] = status
        map["page"] = page
        // Page size is fixed at 20 for every request.
        map["size"] = 20

        RxHttp.v1Bettor("coupon/userList", map)
                .map {
                    GsonUtils.getGson().fromJson<BaseModelBeanV1<CommPageBean<RewardBean>,BoxNetErrBean>>(it,object : TypeToken<BaseModelBeanV1<CommPageBean<RewardBean>,BoxNetErrBean>>() {}.type)
                }
                .filter {
                    ErrorUtils.filterError(it)
                }
                .map {
                    it.result[0].result
                }
                .doFinally{
                    // Runs on success and on error, so the list view is told to redraw even when
                    // the request fails; onSuc or onFail has already set the page status by then.
                    mCallback.callback(mPageBean)
                }
                .doOnError {
                    onFail()
                }
                .subscribe {
                    onSuc(it)
                }
    }

    fun onFail() : Boolean{
        mPageBean.status = PageBean.status_fail
        return false
    }

    fun onSuc(bean: CommPageBean<RewardBean>){
        // Only page 1 replaces the list; later pages append, so a refresh after a filter change
        // drops rows from the old status.
        if(bean.page == 1){
            mPageBean.mData.clear()
        }
        // An empty or null rows list leaves the existing items untouched, while count and page
        // still update from the response.
        if(!CollectionUtils.isEmpty(bean.rows)){
            mPageBean.mData.addAll(bean.rows)
        }
        mPageBean.count = bean.count
        mPageBean.page = bean.page
        mPageBean.status = PageBean.status_suc
    }

    fun showMenu(view: View){
        mActivitiesFilterPop.show(view, datasList, status)
    }

    private val pProgressDialog : ProgressDialog by lazy {
        val progressDialog = ProgressDialog(mContext)
        progressDialog.setCancel(false)
        progressDialog
    }

    fun showpProgressDialog(){
        pProgressDialog.show()
    }

    fun dismisspProgressDialog(){
        pProgressDialog.dismiss()
    }


    override fun setRecycler(coin_recycler: RecyclerView) {
        // The cast throws if the fragment's list is not an XRecyclerView.
        val realRecycler = coin_recycler as XRecyclerView
        // Keeps the host fragment from refreshing this page when it becomes visible again.
        mFragment?.setPageChangeFresh(false)

    }

    var mDissmissCallback : Action0? = null
}
