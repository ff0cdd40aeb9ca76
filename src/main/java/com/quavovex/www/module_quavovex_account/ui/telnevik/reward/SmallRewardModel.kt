package com.quavovex.www.module_quavovex_account.ui.telnevik.reward

import com.frank.www.base_library.base_interface.BaseCallback
import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1.ResultBeanX
import com.quavovex.www.quavovex_library.model.BoxNetErrBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.product.TokenProduct
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel.PageBean
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.RewardBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop.MenuMode
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.SmallRewardDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.MyLog
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.functions.Action0

@SuppressLint("CheckResult")
class SmallRewardModel : BaseChildFragmengModel<Any> {

    /**
     * This starts at 4, the id of the "all" entry in datasList, so the first load is unfiltered.
     */
    private var status = 4
    val TAG = "SmallRewardModel"
    /**
     * The dialog cannot be cancelled by the user. It is built on first use from mContext.
     */
    private val pProgressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext).apply {
            setCancel(false)
        }
    }

    var mDissmissCallback: Action0? = null

    val mCommConfirmTipDialog: CommConfirmTipDialog by lazy {
        CommConfirmTipDialog(mContext)
    }

    private val mActivitiesFilterPop: ActivitiesFilterPop by lazy {
        ActivitiesFilterPop(mContext as RxBaseActivity).apply {
            // Picking a filter closes the popup, stores the chosen MenuMode id as the status sent
            // with each request, and reloads from page 1.
            mCallback = BaseCallback {
                mActivitiesFilterPop.dismmis()
                status = it.id
                onRefresh()
            }
        }
    }


    /**
     * These are the filter entries whose ids become the status value. Entry 4 is all, then 0, 1
     * and 2 as labelled by their strings.
     */
    val datasList: MutableList<MenuMode> by lazy {

        val datalist = ArrayList<MenuMode>()
        datalist.add(MenuMode(4, BaseApplication.getContext().getString(R.string.bill_type_all)))
        datalist.add(MenuMode(0, BaseApplication.getContext().getString(R.string.status_unused)))
        datalist.add(MenuMode(1, BaseApplication.getContext().getString(R.string.status_has_bean_used)))
        datalist.add(MenuMode(2, BaseApplication.getContext().getString(R.string.status_has_expired)))
        datalist

    }

    constructor(context: Context) : super(context, context.getString(R.string.lab_voucher)) {
        bgColorId = R.color.transparent
        mPageBean.emptyHint = mContext.getString(R.string.tip_no_reward)
    }

    /**
     * The map built here is not sent anywhere, and the progress dialog is shown.
     */
    private fun activity(data: RewardBean) {
        val map = HashMap<String, Any>()
        val id = data.id
        map.put("id", id)

        showpProgressDialog()

    }

    fun dismisspProgressDialog() {
        pProgressDialog?.dismiss()
    }

    fun showpProgressDialog() {
        pProgressDialog?.show()
    }


    @SuppressLint("SetTextI18n")
    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val ddd = SmallRewardDelegate(mContext).apply {
            mGoDetail = BaseCallback {
                if (it.isSpot) {
                    mCommConfirmTipDialog.show(mContext.getString(R.string.dialog_title_spot_reward), mContext.getString(R.string.dialog_content_spot_reward, it.face_value.toString(), "USDT"))
                } else {
                    mCommConfirmTipDialog.show(mContext.getString(R.string.dialog_title_c_reward), mContext.getString(R.string.dialog_content_c_reward, it.face_value.toString(), "USDT"))
                }
            }


            // For a received reward, this switches the spot or contract product to its selected
            // pair. Otherwise activity is called with the reward.
            mToReceive = BaseCallback {
                if (!it.isUnReceived) {
                    if (it.isSpot) {
                        TokenProduct.run {
                            switchCoin(TokenProduct.getSelectPair(mContext), true)
                        }
                    } else {
                        ContractProduct.run {
                            switchCoin(ContractProduct.getSelectPair(mContext), true)
                        }
                    }
                } else {
                    activity(it)
                }
            }
        }
        adapter.addItemViewDelegate(ddd)

    }

    /**
     * This marks the page as failed and always returns false.
     */
    fun onFail(): Boolean {
        mPageBean.status = PageBean.status_fail
        return false
    }

    override fun onLoadMore() {
        requestData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        requestData(1)
    }

    fun onSuc(bean: CommPageBean<RewardBean>) {

        // A page-1 response replaces the list. This covers a refresh and a filter change, which
        // also request page 1. Later pages are appended.
        if (bean.page == 1) {
            mPageBean.mData.clear()
        }
        // An empty or missing rows list still updates count, page and status below, so the list
        // keeps what it had.
        if (!CollectionUtils.isEmpty(bean.rows)) {
            mPageBean.mData.addAll(bean.rows!!)
        }


        mPageBean.count = bean.count
        // The page number is taken from the response, so the next onLoadMore asks for that page
        // plus one. For example, after page 3 the next request is for page 4.
        mPageBean.page = bean.page
        mPageBean.status = PageBean.status_suc
    }

    fun requestData(page: Int) {
        val map = HashMap<String, Any>()
        map.put("use_status", status)
        map.put("userType", 5)
        map.put("page", page)
        map.put("size", 20)

        // Each request sends the current status filter, a fixed userType of 5, the requested page
        // and a page size of 20. The first map parses the raw JSON, filter drops responses that
        // ErrorUtils rejects, and the second map takes the page out of the first result entry.
        RxHttp.v1Bettor("coupon/userList", map)
            .map { MyLog.info(it);GsonUtils.getGson().fromJson<BaseModelBeanV1<CommPageBean<RewardBean>, BoxNetErrBean>>(it, object : TypeToken<BaseModelBeanV1<CommPageBean<RewardBean>, BoxNetErrBean>>() {}.type) }
            .filter { ErrorUtils.filterError(it) }
            .map { (it.result[0] as ResultBeanX).result as CommPageBean<RewardBean> }
            .doFinally {
                // This runs after success or error, so the page state is handed back to mCallback
                // either way, once onSuc or onFail has set the status.
                mCallback.callback(mPageBean)
            }
            .doOnError {
                onFail()
            }
            .subscribe {
                onSuc(it)
            }
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        val xrecyclerview: XRecyclerView = coin_recycler as XRecyclerView
        mFragment?.setPageChangeFresh(false)
    }

    fun showMenu(view: View) {
        mActivitiesFilterPop.show(view, datasList, status)
    }

}
