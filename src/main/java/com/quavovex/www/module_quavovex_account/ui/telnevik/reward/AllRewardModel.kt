package com.quavovex.www.module_quavovex_account.ui.telnevik.reward

import com.frank.www.base_library.base_interface.BaseCallback
import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.model.BoxNetErrBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.product.TokenProduct
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.InterestBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.RewardBean
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ActivitiesFilterPop
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.QuavovexRewardDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.ExperienceUsingDelegate
import com.quavovex.www.module_quavovex_account.ui.telnevik.holder.WealthInterestDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

@SuppressLint("CheckResult")
class AllRewardModel(context: Context) : BaseChildFragmengModel<Any>(context, context.getString(R.string.all)) {
    private var rewardType = 0
    private val mCommConfirmTipDialog by lazy { CommConfirmTipDialog(mContext) }
    /**
     * The filter popup closes itself and then reloads from page 1 using the chosen type id.
     * rewardType is sent as "type" in requestData.
     */
    private val mActivitiesFilterPop: ActivitiesFilterPop by lazy {
        ActivitiesFilterPop(mContext as RxBaseActivity).apply {
            mCallback = BaseCallback {
                mActivitiesFilterPop.dismmis()
                rewardType = it.id
                onRefresh()
            }
        }
    }

    init {
        bgColorId = R.color.transparent
        mPageBean.emptyHint = mContext.getString(R.string.chart_null)
    }

    private fun activity(data: RewardBean) {
        val map = HashMap<String, Any>()
        map["id"] = data.id
        showpProgressDialog()
        RxHttp.v1Bettor("coupon/active", map)
                .map {
                    GsonUtils.getGson().fromJson<BaseModelBeanV1<String?, BoxNetErrBean?>>(it, object : TypeToken<BaseModelBeanV1<String?, BoxNetErrBean?>?>() {}.type)
                }
                .filter {
                    ErrorUtils.filterError(it)
                }
                .map {
                    // This reads the first entry of result. An empty array throws here, and the
                    // error goes to ErrorUtils.onFailure.
                    it.result[0].result as String
                }
                .doFinally {
                    dismisspProgressDialog()
                }
                .subscribe({
                    ToastUtils.show(mContext.getString(R.string.btr_bot_actived))
                    // The bean is marked received in place, and the same list is pushed to the
                    // callback, so the row redraws without a refetch.
                    data.setReceived()
                    mCallback.callback(mPageBean)
                }) { ErrorUtils.onFailure(it) }
    }

    fun dismisspProgressDialog() {
        pProgressDialog.dismiss()
    }

    private val pProgressDialog by lazy {
        ProgressDialog(mContext).apply {
            // The dialog cannot be cancelled, so it stays up until doFinally dismisses it when the
            // request ends.
            setCancel(false)
        }
    }

    public override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(QuavovexRewardDelegate(mContext).apply {
            mGoDetail = BaseCallback {
                if (it.isSpot) {
                    mCommConfirmTipDialog.show(mContext.getString(R.string.dialog_title_spot_reward),
                            mContext.getString(R.string.dialog_content_spot_reward, "${it.getFace_value()}", "USDT"))
                } else {
                    mCommConfirmTipDialog.show(mContext.getString(R.string.dialog_title_c_reward),
                            mContext.getString(R.string.dialog_content_c_reward, "${it.getFace_value()}", "USDT"))
                }
            }
            mToReceive = BaseCallback {
                // An unreceived reward is activated first. A received one switches to the
                // currently selected spot or contract pair.
                if (it.isUnReceived) {
                    activity(it)
                } else {
                    if (it.isSpot) {
                        TokenProduct.switchCoin(TokenProduct.getSelectPair(mContext), true)
                    } else {
                        ContractProduct.switchCoin(ContractProduct.getSelectPair(mContext), true)
                    }
                }
            }
        })

        adapter.addItemViewDelegate(ExperienceDelegate(mContext).apply {
            mToUse = BaseCallback {
                // A received experience bean is put to use. Any other state opens the selected
                // contract pair.
                if (it.isReceive()) {
                    toUse(it)
                } else {
                    ContractProduct.switchCoin(ContractProduct.getSelectPair(this.mContext), true)
                }
            }
        })
        adapter.addItemViewDelegate(ExperienceUsingDelegate(mContext))
        adapter.addItemViewDelegate(WealthInterestDelegate())
    }

    /**
     * This returns false so that it can stand in for a filter result. The page is only marked
     * failed.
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


    fun onSuc(bean: CommPageBean<Any>) {
        // The list is cleared on every success, so loading another page replaces the items instead
        // of appending to them.
        mPageBean.mData.clear()
        if (!CollectionUtils.isEmpty(bean.rows)) {
            mPageBean.mData.addAll(bean.rows)
        }
        mPageBean.count = bean.count
        mPageBean.page = bean.page
        mPageBean.status = PageBean.status_suc
    }

    fun requestData(page: Int) {
        val map = HashMap<String, Any>()
        map["fType"] = 1
        map["type"] = rewardType
        map["lang"] = LanguageUtils.getLangForJson()
        RxHttpV3.cstrategyPostV3("various/couponsList", map)
                .map {
                    GsonUtils.getGson().fromJson(it.toString(), object : TypeToken<BaseModelBeanV3<JsonArray>>() {}.type) as BaseModelBeanV3<JsonArray>
                }
                .filter {
                    ErrorUtils.filterError(it)
                }
                .map {
                    val result = it.result
                    val listOf = mutableListOf<Any>()
                    result.forEach {
                        // Each row's category_type chooses its bean: 1 becomes RewardBean, 2
                        // ExperienceBean and 3 InterestBean. Any other value is dropped without
                        // error, and a row with no category_type throws, which fails the whole
                        // page.
                        val tracalty = it.asJsonObject.get("category_type").asInt
                        if (tracalty == 1) {//奖励
                            val toBean = GsonUtils.toBean(it.toString(), RewardBean::class.java)
                            listOf.add(toBean)
                        } else if (tracalty == 2) {//体验金
                            listOf.add(GsonUtils.toBean(it.toString(), ExperienceBean::class.java))
                        } else if (tracalty == 3) {//理财券
                            listOf.add(GsonUtils.toBean(it.toString(), InterestBean::class.java))
                        }
                    }
                    // Only rows are set here, so the count and page that onSuc copies come from a
                    // fresh CommPageBean rather than from the response.
                    CommPageBean<Any>().apply {
                        setRows(listOf)
                    }
                }
                .doFinally {
                    // doFinally runs after success and after failure, so the callback always sees
                    // the final status set by onSuc or onFail.
                    mCallback.callback(mPageBean)
                }
                .doOnError {
                    onFail()
                }
                .subscribe { data -> onSuc(data) }
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        val xRecyclerView = coin_recycler as XRecyclerView
        // Page-change refresh is turned off for this child fragment.
        mFragment?.setPageChangeFresh(false)
    }

    /**
     * These ids (0 to 3) are the values sent as rewardType. 0 is labelled as all types.
     */
    val datasList: List<ActivitiesFilterPop.MenuMode> by lazy {
        var mutableListOf = mutableListOf<ActivitiesFilterPop.MenuMode>()
        mutableListOf.add(ActivitiesFilterPop.MenuMode(0, BaseApplication.getContext().getString(R.string.bill_type_all)))
        mutableListOf.add(ActivitiesFilterPop.MenuMode(1, BaseApplication.getContext().getString(R.string.lab_voucher)))
        mutableListOf.add(ActivitiesFilterPop.MenuMode(2, BaseApplication.getContext().getString(R.string.lab_experience)))
        mutableListOf.add(ActivitiesFilterPop.MenuMode(3, BaseApplication.getContext().getString(R.string.bac_wealth_coupon)))
        mutableListOf
    }

    fun showMenu(view: View) {
        // rewardType is passed in so the popup can mark the current choice.
        mActivitiesFilterPop.show(view, datasList, rewardType)
    }

    fun showpProgressDialog() {
        pProgressDialog.show()
    }

    fun toUse(bean: ExperienceBean) {
        pProgressDialog.show()
        val map: MutableMap<String, Any> = HashMap()
        map["category"] = bean.category
        map["id"] = bean.id
        RxHttpV3.cstrategyPostV3("experience/use", map)
                .map {
                    GsonUtils.getGson().fromJson<BaseModelBeanV3<String?>>(it, object : TypeToken<BaseModelBeanV3<String?>?>() {}.type)
                }
                .filter { ErrorUtils.filterError(it) }
                .doFinally { pProgressDialog.dismiss() }
                .doOnError { onFail() }
                .subscribe {
                    // After a successful use, page 1 is reloaded so the item shows its new state.
                    onRefresh()
                    PromptDialog.show(mContext, R.drawable.vector_success, mContext.getString(R.string.lab_get_the_success), mContext.getString(R.string.lab_get_the_mimutes_later), null);
                }
    }
}
