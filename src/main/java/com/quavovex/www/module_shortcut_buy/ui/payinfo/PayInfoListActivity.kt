package com.quavovex.www.module_shortcut_buy.ui.payinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.UserPayInfo
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.module_shortcut_buy.R
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * @Description: 支付方式列表
 */
class PayInfoListActivity:RxBaseActivity(),PayInfoListConstract.View{
    /**
     * The presenter is created lazily on first use, which happens in initViews through getList.
     */
    internal val presenter:PayInfoListConstract.Presenter by lazy { PayInfoListPresenter(this) }
    private val proDialog:ProgressDialog by lazy { ProgressDialog(this) }
    private var userPop:BasePopupWindow?=null
    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context,PayInfoListActivity::class.java))
        }
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle<T>()
    }

    override fun closeRequestStatus() {
        proDialog.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.scb_activity_pay_info_list
    }

    override fun initData() {

    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The list view is looked up by id each time it is used; showList and kycError depend on
        // initViews having attached a PayInfoListAdapter first.
        findViewById<RecyclerView>(R.id.rv_pay_info_list).layoutManager=LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        val adapter=PayInfoListAdapter(mContext)
        findViewById<RecyclerView>(R.id.rv_pay_info_list).adapter=adapter
        adapter.setOnItemClickListener(object :MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                val info=adapter.datas[position]
                // A click opens details with the item's flag, its payment_type string and its id,
                // read from the adapter's current data at that position.
                presenter.startDetailsActivity(mContext,info.payment_flag,info.payment_type,info.id)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        presenter.getList()
    }

    override fun kycError() {
        (findViewById<RecyclerView>(R.id.rv_pay_info_list).adapter as PayInfoListAdapter).setOnItemClickListener(object :MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                ToastUtils.showShort(QuavovexBaseApplication.getInstance().getErrMsgByCode("10226"))
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    override fun kycSupport() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the progress dialog on destroy keeps it from outliving the activity when a
        // request is still pending.
        closeRequestStatus()
    }

    override fun onPause() {
        super.onPause()
        // The popup may be null here; it is only dismissed if one was set.
        userPop?.dismmis()
    }

    override fun onRestart() {
        super.onRestart()
        // The list is reloaded whenever the activity comes back to the foreground, e.g. after
        // returning from the details screen.
        presenter.getList()
    }

    override fun showList(list: MutableList<UserPayInfo>) {
        // The type check skips the update if the adapter is not a PayInfoListAdapter; otherwise
        // the data is replaced in place and the whole list is redrawn.
        if(findViewById<RecyclerView>(R.id.rv_pay_info_list).adapter is PayInfoListAdapter){
            (findViewById<RecyclerView>(R.id.rv_pay_info_list).adapter as PayInfoListAdapter).datas.clear()
            (findViewById<RecyclerView>(R.id.rv_pay_info_list).adapter as PayInfoListAdapter).datas.addAll(list)
            (findViewById<RecyclerView>(R.id.rv_pay_info_list).adapter as PayInfoListAdapter).notifyDataSetChanged()
        }
    }

    override fun showRequestStatus() {
        proDialog.show()
    }
}
