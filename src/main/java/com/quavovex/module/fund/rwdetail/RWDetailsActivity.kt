package com.quavovex.module.fund.rwdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.utils.LogUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.bmf_activity_rwdetails.*
import java.util.ArrayList

open class RWDetailsActivity : RxBaseActivity(), RWDetailsConstract.View {

    companion object {
        private const val TAG = "RWDetailsActivity"
        const val KEY_TYPE = "key_type"
        const val KEY_TOTAL = "key_total"
        const val KEY_ID = "key_id"

        const val type_recharge = 0 //充值
        const val type_withdraw = 1 //提现

        fun start(context: Context, id: String, type: Int, totalCount: String) {  //充币列表进入 coin 是个空的
            RWDetailsActivity.start(context, "", id, type, totalCount);
        }

        /**
         * coin is never put into the intent, so both start overloads launch the same screen.
         */
        fun start(context: Context, coin: String, id: String, type: Int, totalCount: String) {
            LogUtils.d(TAG, "start : %s", totalCount)
            val intent = Intent(context, RWDetailsActivity::class.java)
            // NEW_TASK lets a non-Activity context start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_TOTAL, totalCount)
            context.startActivity(intent)
        }
    }

    override fun canceSus() {
        smartrl_rw_details.autoRefresh()
    }


    override fun <T : Any> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    private val proDialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }

    override fun closeRequestStatus() {
        proDialog.dismiss()
        // Ends the pull-to-refresh animation as well as the dialog, so neither is left spinning
        // after a request.
        smartrl_rw_details.finishRefresh()  //这里多进行一次finish
    }

    /**
     * 1.充币 0  2.提币 1
     */
    val type: Int
        get() = intent.getIntExtra(KEY_TYPE, 0)

    val adapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter(mContext, ArrayList<Any>())
    }


    override fun getLayoutId(): Int {
        return if (!SharedStatusUtils.isProfession())    //专业版单独的布局
            R.layout.activity_sample_assets_detail
        else
            R.layout.bmf_activity_rwdetails
    }

    override fun initData() {
        // Keeps a presenter that was already set instead of replacing it.
        presenter = if (presenter == null) RWDetailsPresenterNew(this) else presenter

        // Only the professional layout shows a header row; the concise layout gets no header
        // delegate.
        if (SharedStatusUtils.isProfession()) {  // 简洁版没有头部
            adapter.addItemViewDelegate(RWHeaderDelegate(mContext))
        }
    }

    override fun initToolBar() {
        appbar_rw_details.setTitle(if (type == type_recharge) R.string.bmf_recharge_details else R.string.bmf_withdraw_details)
        appbar_rw_details.setBackgroundResource(R.color.bg_extra_light_gray)
        setLightStutasBarStyle(R.color.bg_extra_light_gray)
    }


    var presenter: RWDetailsConstract.Presenter? = null

    override fun initViews(savedInstanceState: Bundle?) {
        if (SharedStatusUtils.isProfession())
            adapter.addItemViewDelegate(RWItemDelegate())
        else
            adapter.addItemViewDelegate(SampleRWItemDelegate(mContext))

        rv_rw_details.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv_rw_details.adapter = adapter
        // The dialog stays up until the presenter calls closeRequestStatus.
        proDialog.show()

        val orderId = intent.getStringExtra(KEY_ID) ?: ""

        // The coin argument is always empty here; a missing total is sent as an empty string.
        presenter?.getInfo("", orderId, type, intent.getStringExtra(KEY_TOTAL) ?: "")

        tv_rw_details_copy.text = "${getString(R.string.row_record_copy)} Txid"
        tv_rw_details_copy.setOnClickListener {
            presenter?.copyTxid()
        }

        //取消
        tv_cancel_bt.setOnClickListener {
            presenter?.cancel(orderId)
        }

        // A refresh repeats the same request as the first load, and a successful cancel triggers
        // one through canceSus.
        smartrl_rw_details.setOnRefreshListener { presenter?.getInfo("", orderId, type, intent.getStringExtra(KEY_TOTAL) ?: "") }
    }

    /**
     * Clears and refills the list on every call, so repeated results never pile up.
     */
    override fun setInfo(data: List<Any>, cancel: Int) {
        adapter.datas.clear()
        if (SharedStatusUtils.isProfession()) {  //专业版
            adapter.datas.addAll(data)
        } else {  //简洁版的数据需要重新封装
            val arrayList = arrayListOf<Any>()
            arrayList.add(RWDetailsData(data))
            adapter.datas.addAll(arrayList)
        }
        adapter.notifyDataSetChanged()

        if (SharedStatusUtils.isProfession()) {
            //按钮状态处理
            if (cancel == 1) { //可撤回   可取消
                tv_cancel_bt.visibility = View.VISIBLE
            } else if (cancel == 0) {
                tv_cancel_bt.visibility = View.GONE
            } else {
                tv_cancel_bt.visibility = View.GONE
            }
        } else {
            tv_cancel_bt.visibility = View.GONE
        }
    }

    override fun showCopyTxid(isShow: Boolean) {
        tv_rw_details_copy.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
