package com.quavovex.module.fund.sydavan.v2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.BankFinancialCardBean
import com.quavovex.module.fund.sydavan.v2.bean.ProductMainEvent
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.frank.www.base_library.net.NetCallback
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain
import com.quavovex.www.quavovex_library.network.net.queryFinancialProduct
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import org.greenrobot.eventbus.EventBus

class ProductBCardModel(mContext: Context) :
    BaseChildFragmengModel<Any>(
        mContext, mContext.getString(R.string.lab_financial_card)
    ), NetCallback<Any?> {
    val TAG = "ProductBCardModel"
    /**
     * 领取弹层
     */
    val mBCardApllyDialog: BCardApllyDialog by lazy {
        BCardApllyDialog(mContext).apply {
            // Confirming in the dialog runs the same apply flow as the list button.
            setOkCallBack(::bApply)
        }
    }
    val reqeustCurr: BaseRequestModel<*, *> by lazy {
        queryFinancialProduct.build(
            mContext,
            object : TypeToken<List<BankFinancialCardBean>>() {}.type
        )
    }
    val progressDialog: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }
    /**
     * 领取产品
     */
    fun bApply(bean: BankFinancialCardBean) {
        progressDialog.show()

        val map = HashMap<String, Any>()
        map["card_id"] = bean.id

        // Apply request; the progress dialog opened above is always closed in doFinally, whether
        // the request succeeds, fails or is filtered out.
        RxHttp.v1Bettor("bCard/apply", map)
            .map {
                Gson().fromJson(it, BaseModelBean::class.java)
            }
            .filter { result ->
                if (result.error != null) {
                    // Code 25322 is answered with a card_type-specific dialog, and any other error
                    // goes to the shared handler; card types outside 1–6 show nothing.
                    when (result.error.code) {
                        "25322" -> {
                            when (bean.card_type) {
                                1 -> {
                                    DialogUtils.cDialogOne(
                                        mContext,
                                        mContext.getString(R.string.err_product_bcard_1),
                                        ""
                                    )
                                }
                                2 -> {
                                    DialogUtils.cDialogOne(
                                        mContext,
                                        mContext.getString(R.string.err_product_bcard_2),
                                        ""
                                    )
                                }
                                3 -> {
                                    DialogUtils.cDialogTwo(
                                        mContext,
                                        mContext.getString(R.string.err_product_bcard_3), "",
                                        mContext.getString(R.string.lab_level_of_details),
                                        {
                                            JSBridgeWebActivity.startActivity(
                                                mContext,
                                                DynamicDomain.getDynamicDomain() + "/" + LanguageUtils.getLangForCookie2() + "/rate-list",
                                                mContext.getString(R.string.lab_level_of_details),
                                                ProductBCardModel::class.java.name,
                                                false,
                                                false
                                            )
                                        }
                                    )
                                }
                                4 -> {
                                    DialogUtils.cDialogTwo(
                                        mContext,
                                        mContext.getString(R.string.err_product_bcard_4), "",
                                        mContext.getString(R.string.lab_immediate_financial),
                                        { EventBus.getDefault().postSticky(ProductMainEvent(2, 2, 0)) }
                                    )
                                }
                                5 -> {
                                    DialogUtils.cDialogTwo(
                                        mContext,
                                        mContext.getString(R.string.err_product_bcard_5), "",
                                        mContext.getString(R.string.bmf_private_bank_lock_dialog_ok),
                                        {
                                            JSBridgeWebActivity.startActivity(
                                                mContext,
                                                DynamicDomain.getDynamicDomain() + "/" + LanguageUtils.getLangForCookie2() + "/rate-list",
                                                mContext.getString(R.string.bmf_private_bank_lock_dialog_ok),
                                                ProductBCardModel::class.java.name,
                                                false,
                                                false
                                            )
                                        }
                                    )
                                }
                                6 -> {
                                    DialogUtils.cDialogTwo(
                                        mContext,
                                        mContext.getString(R.string.err_product_bcard_6), "",
                                        mContext.getString(R.string.lab_level_of_details),
                                        {JSBridgeWebActivity.startActivity(
                                            mContext,
                                            DynamicDomain.getDynamicDomain() + "/" + LanguageUtils.getLangForCookie2() + "/rate-list",
                                            mContext.getString(R.string.lab_level_of_details),
                                            ProductBCardModel::class.java.name,
                                            false,
                                            false
                                        ) }
                                    )
                                }
                            }
                        }
                        else -> {
                            ErrorUtils.handleError(result.error)
                        }
                    }
                    // Filtering out an error result skips the refresh, so the list is reloaded
                    // only after a successful apply.
                    return@filter false
                }
                ToastUtils.show(R.string.lab_get_the_success)
                return@filter true
            }
            .doFinally { progressDialog.dismiss() }
            .subscribe(
                {
                    // Refreshing triggers onRefresh, which reloads the cards so the received state
                    // is shown.
                    mXRecyclerView?.refresh()
                }, ErrorUtils::onFailure
            )
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        adapter.addItemViewDelegate(
           ProductBCardDelegate(
                mContext
            ) {
                bApply(it)
            }
        )
    }

    init {
        bgColorId = R.color.transparent
    }

    var mXRecyclerView: XRecyclerView? = null

    override fun setRecycler(coin_recycler: RecyclerView) {
        coin_recycler.let {
            // The cast throws if the host supplies a plain RecyclerView instead of an
            // XRecyclerView.
            mXRecyclerView = it as XRecyclerView
        }
        mFragment?.setPageChangeFresh(false)
        mXRecyclerView?.apply {
            // The list comes back in one response with no paging, so load-more is turned off.
            setLoadingMoreEnabled(false)
            // With clipping off, the bottom padding adds space below the last card without cutting
            // it off while scrolling.
            clipToPadding = false
            setPadding(
                0, 0, 0, mContext.resources.getDimensionPixelSize(R.dimen.space_32dp)
            )
        }
    }

    override fun bindLifecycle(): LifecycleTransformer<*>? = null
    override fun onRefresh() {
        requestData(1)
    }

    override fun onLoadMore() {
        // The page number is not sent by requestData, so this reloads the full list again.
        requestData(mPageBean.page + 1)
    }

    fun requestData(page: Int) {
        // Only the language is sent; the page argument does not reach the request.
        val map = LinkedHashMap<String, Any>()
        map["lang"] = NewsUnreadManager.getLangForCookie()

        reqeustCurr.request(map, this)
    }

    override fun onSuc(r: Any?) {
        // Unchecked cast; it assumes reqeustCurr always delivers a ResultBeanX wrapping a card
        // list.
        onSuc(r as BaseModelBeanV1.ResultBeanX<MutableList<BankFinancialCardBean>>)
    }

    fun onSuc(r: BaseModelBeanV1.ResultBeanX<MutableList<BankFinancialCardBean>>) {
        val result: MutableList<BankFinancialCardBean>? = r.result
        mPageBean.let {
            // The list is replaced rather than appended; a null result leaves it empty but still
            // reports success.
            it.mData.clear()
            result?.let { data ->
                it.mData.addAll(data)
            }
            // Always reset to 1, because the whole list is received in one response.
            it.page = 1
            it.status = PageBean.status_suc
            mCallback.callback(it)
        }
    }

    override fun onFail(err: ResponseError?): Boolean {
        mPageBean.status = PageBean.status_fail
        mCallback.callback(mPageBean)
        // Returning false appears to leave the error for the request layer's own handling once
        // this failure state is set.
        return false
    }

}
