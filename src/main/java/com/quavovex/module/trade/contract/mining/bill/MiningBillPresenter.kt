package com.quavovex.module.trade.contract.mining.bill

import android.app.Activity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CMiningIntroBean
import com.quavovex.module.trade.contract.mining.CMiningIntroModel
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.CMiningInfoBean
import com.quavovex.www.quavovex_library.mvp.child.ContractMiningInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.frank.www.base_library.utils.CollectionUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import app.network.urls.ApiUrls

/**
 * Presenter for the mining bill screen; the list it sends to the view always starts with the
 * header bean, followed by either the loaded records or one placeholder.
 */
class MiningBillPresenter(val mActivity: Activity, view: MiningContract.View) : BasePresenter(), MiningContract.Presenter {

    private var mView: MiningContract.View = view

    /**
     * Page number sent on the next record request; reset to 1 by refresh and advanced only after a
     * response that returned rows.
     */
    private var page = 1
    /**
     * 0 loads mining records; any other value loads profit records.
     */
    private var mType = 0
    private var header: CMiningIntroBean = CMiningIntroBean()
    val infoModel: CMiningIntroModel by lazy { CMiningIntroModel() }
    val miningModel: MiningRecordModel by lazy { MiningRecordModel() }
    val profitModel: ProfitRecordModel by lazy { ProfitRecordModel() }
    val statusModel: ContractMiningInfoModel by lazy { ContractMiningInfoModel() }
    val contractGroupMiningTeamModel: ContractGroupMiningTeamModel by lazy { ContractGroupMiningTeamModel() }



    private val mRecord: MutableList<Any> = ArrayList();
    private val nulBean: MiningNullBean = MiningNullBean()
    private val mDatas: MutableList<Any> = ArrayList()

    /**
     * Rebuilds the whole list each time, so the header stays at position 0 and the placeholder
     * appears only when no records are held.
     */
    private fun setList(isMore: Boolean) {
        mDatas.clear()
        mDatas.add(header)
        if (CollectionUtils.isNotEmpty(mRecord)) {
            mDatas.addAll(mRecord)
        } else {
            mDatas.add(nulBean)
        }
        mView.setList(isMore, mDatas)
    }

    override fun aboutHX() {
        QuavovexRouter.getQuavovexAccount().startWebActivity(mActivity, ApiUrls.boxCoreUrl(), mActivity.getString(R.string.btr_about_hx), true)
    }

    /**
     * Clears the old type's records before the reload so mining and profit rows are never mixed.
     */
    override fun checkRecordType(type: Int) {
        this.mType = type;
        this.mRecord.clear();
        this.refresh();

    }

    /**
     * Records are requested only after the header succeeds; on failure the view still gets the
     * current header plus a placeholder.
     */
    override fun getHeaderInfo() {
        infoModel.getData(mapOf(), mapOf(), object : PModeCallBack<CMiningIntroBean>(true) {

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataSuc(bean: CMiningIntroBean) {
                header = bean
                loadingMore()
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                setList(false)
                mView.failed()
            }
        })
    }

    override fun joinHX() {
        QuavovexRouter.getQuavovexAccount().startWebActivity(mActivity, ApiUrls.boxCoreUrl(), mActivity.getString(R.string.btr_join_hx), true)
    }

    override fun loadingMiningRecord() {
        miningModel.getData(getParams(), object : PModeCallBack<MiningRecordBean>(true) {

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataSuc(bean: MiningRecordBean) {
                // An empty or missing row list means no further pages, so the page counter is not
                // advanced.
                val isMore = CollectionUtils.isNotEmpty(bean.result?.rows ?: listOf<Any>())
                if (bean.result?.page == 1 && !isMore) {
                    // first page came back empty: drop any stale records
                    mRecord.clear();
                } else {
                    mRecord.addAll(bean.result?.rows ?: listOf())
                }
                setList(isMore)
                // Example: page 1 returns 20 rows, so the next request asks for page 2; an empty
                // page 2 leaves it at 2.
                if (isMore) page++
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                setList(false)
                mView.failed()
            }
        })
    }

    override fun loadingMore() {
        if (mType == 0) {
            this.loadingMiningRecord()
        } else {
            this.loadingProfitRecord()
        }
    }

    override fun loadingProfitRecord() {
        profitModel.getData(getParams(), object : PModeCallBack<ProfitRecordBean>(true) {

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

            override fun dataSuc(bean: ProfitRecordBean) {
                val isMore = CollectionUtils.isNotEmpty(bean.result?.rows ?: listOf<Any>())
                if (bean.result?.page == 1 && !isMore) {
                    // first page came back empty: drop any stale records
                    mRecord.clear();
                } else {
                    mRecord.addAll(bean.result?.rows ?: listOf())
                }
                setList(isMore)
                if (isMore) page++
            }

            override fun dataFailed(error: BaseModelBean.Error?) {
                setList(false)
                mView.failed()
            }
        })
    }

    /**
     * Order matters: the page and records are reset before the header request, whose success
     * triggers the first record load.
     */
    override fun refresh() {
        page = 1
        this.mRecord.clear()
        this.getHeaderInfo()
    }

    override fun requestStatusInfo() {
        statusModel.getData(mutableMapOf(), object: PModeCallBack<CMiningInfoBean>(false) {

            // Copies the mining flags into the stored account only when both a result and a
            // logged-in account exist; a null status throws.
            override fun dataSuc(bean: CMiningInfoBean?) {
                if (bean?.result == null) return
                val account = AccountManager.getInstance().account
                account?.let {
                    account.is_biboxcore = bean.result!!.is_biboxcore
                    account.contract_mining = bean.result!!.status!!
                    AccountManager.getInstance().updateAccount(account)
                }
            }

            // Failures are ignored here; the account keeps its previous flags.
            override fun dataFailed(error: BaseModelBean.Error?) {

            }
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                return mView.bindLifecycle()
            }

        })
    }

    private fun getParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().also {
            it["page"] = page
        }
    }

}
