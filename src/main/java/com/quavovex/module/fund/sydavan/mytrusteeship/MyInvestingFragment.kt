package com.quavovex.module.fund.sydavan.mytrusteeship

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.ProductNetWorthPop
import com.quavovex.module.fund.sydavan.mytrusteeship.productnetworth.QueryAssetProductNetWorthBean
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.bmf_fragment_my_trusteeship.*

class MyInvestingFragment : RxBaseFragment(), MyTrusteeshipContract.View {
    private var pProgressDialog: ProgressDialog? = null
    lateinit var adapter: TrusteeshipKeepAdapter
    var pp: ProductNetWorthPop? = null
    var presenter = MyTrusteeshipPresenter(this)
    var page = 1
    // Backing list handed to the adapter; it is mutated in place, so it must stay the same
    // instance.
    val keepList = arrayListOf<UserKeepAssetProductBean.ItemsBean>()

    companion object {
        fun instance(): RxBaseFragment {
            return MyInvestingFragment()
        }

        // Starts this class as if it were an activity through an explicit Intent.
        fun start(context: Context) {
            val starter = Intent(context, MyInvestingFragment::class.java)
            context.startActivity(starter)
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return super.bindToLifecycle()
    }

    override fun bindView() {
        adapter = TrusteeshipKeepAdapter(requireActivity(), keepList)
        recordRv.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        recordRv.adapter = adapter
        adapter.setOnKeepItemClickListener(object : TrusteeshipKeepAdapter.OnKeepItemClickListener {
            override fun onNetWorthClick(bean: UserKeepAssetProductBean.ItemsBean) {
                showProgressDialog()
                presenter.netWorthListDetail(bean, 1)
            }

            override fun onUnlockClick(bean: UserKeepAssetProductBean.ItemsBean) {
                unlock(bean)
            }
        })
    }

    // Safe to call when the dialog was never created.
    fun dismissProgressDialog(){
        if(pProgressDialog!=null){
            pProgressDialog?.dismiss()
        }
    }

    // The dialog is created once, cannot be cancelled by the user, and is reused on later shows.
    fun showProgressDialog(){
        if(pProgressDialog == null){
            pProgressDialog = ProgressDialog(activity)
            pProgressDialog?.setCancel(false)
        }
        pProgressDialog?.show()
    }


    // Asks for confirmation first; cancel does nothing, and only ok shows progress and sends the
    // request.
    private fun unlock(bean: UserKeepAssetProductBean.ItemsBean) {
        val dialog = TwoBtnDialog(activity)
        dialog.setTitle(getString(R.string.uncustody))
        dialog.setContent(getString(R.string.unlock_confirm_message))
        dialog.setConfirmText(getString(R.string.unlock_confirm))
        dialog.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                showProgressDialog()
                presenter.unlock(bean)
            }

            override fun cancel() {

            }
        })
        dialog.show()
    }

    override fun getKeepListSuccess(bean: UserKeepAssetProductBean) {
        // Page 1 replaces the list; any other page is appended to what is already shown.
        if(bean.page == 1){
            keepList.clear()
        }
        // A null items list is treated as empty, so the adapter is still refreshed.
        keepList.addAll(bean.items?:listOf())
        adapter.notifyDataSetChanged()
    }

    override fun getKeepListError() {

    }

    override fun getNetWorthDetailError(error: BaseModelBean.Error) {
        dismissProgressDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_my_trusteeship
    }

    // The first result opens the popup; while it is open, later results are pages the popup itself
    // asked for and are appended to it.
    override fun getNetWorthDetailSuccess(
        bean: QueryAssetProductNetWorthBean,
        itemBean: UserKeepAssetProductBean.ItemsBean
    ) {
        dismissProgressDialog()
        if (pp == null) {
            // Holding the popup here is what routes later pages into loadMoreSuccess instead of
            // opening a second popup.
            pp = ProductNetWorthPop(activity!!, bean, itemBean)
            pp?.setListener { itemsBean, page ->
                presenter.netWorthListDetail(itemsBean, page)
            }
            // Clearing the reference on dismiss makes the next tap on an item open a fresh popup.
            pp?.setmDismissCallBack {
                pp = null
            }

            pp?.showAsDropDown(parentView)
        } else {
            pp?.loadMoreSuccess(bean)
        }
    }

    override fun getProductProfitDaySuccess(bean: TrusteeshipProductProfitDayBean) {

    }

    override fun initData() {
        presenter.requestData()
    }

    override fun initToolbar() {

    }

    override fun initViews(state: Bundle?) {

    }

    override fun getProductProfitDayError() {

    }

    override fun unlockError() {
        dismissProgressDialog()
    }

    // After an unlock, the list is reloaded from page 1 so the unlocked product drops out, and the
    // title data is fetched again.
    override fun unlockSuccess() {
        ToastUtils.showShort(R.string.operate_suc)
        page = 1
        presenter.getListData(page)
        presenter.getTitleData()
        dismissProgressDialog()
    }

}
