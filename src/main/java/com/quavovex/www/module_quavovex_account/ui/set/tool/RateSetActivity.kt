package com.quavovex.www.module_quavovex_account.ui.set.tool

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.widget.OnSingleChoiceItemClickListener
import com.quavovex.www.quavovex_library.widget.SingleChoiceAdapter
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialogBean
import com.quavovex.www.module_quavovex_account.R

import kotlinx.android.synthetic.main.bma_activity_rate_set.*

import okhttp3.WebSocket

/**
 * Single-choice list screen; clicks on items go to a RateSetPresenter created in initData.
 */
@SuppressLint("CheckResult")
class RateSetActivity : RxBaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RateSetActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initData, which must run before initViews, since initViews registers it as the
     * click listener.
     */
    lateinit var mRateSetPresenter: RateSetPresenter
    var webSocket: WebSocket? = null
    /**
     * The adapter gets this same list, so changing it and calling notifyDataSetChanged refreshes
     * the rows.
     */
    val mList = arrayListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.bma_activity_rate_set
    }

    override fun initData() {
        mRateSetPresenter = RateSetPresenter(mContext)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.info)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        single_choice_cancel.setOnClickListener {

        }

        single_choice_list.layoutManager =
            LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false)
        single_choice_list.adapter = SingleChoiceAdapter(this.mContext, mList)
        // The adapter's type is fixed here; the casts below assume it is still a
        // SingleChoiceAdapter.
        setOnSingleChoiceItemClickListener(mRateSetPresenter)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setOnSingleChoiceItemClickListener(onSingleChoiceItemClickListener: OnSingleChoiceItemClickListener) {
        (single_choice_list.adapter as SingleChoiceAdapter).setOnSingleChoiceItemClickListener(
            onSingleChoiceItemClickListener
        )
    }

    fun setSingleChoiceDialogBean(singleChoiceDialogBean: SingleChoiceDialogBean) {
        // Replaces the contents instead of the list object, so the adapter keeps seeing the same
        // list.
        mList.clear()
        mList.addAll(singleChoiceDialogBean.choiceList)
        (single_choice_list.adapter as SingleChoiceAdapter).setSingleChoiceDialogBean(
            singleChoiceDialogBean
        )
        (single_choice_list.adapter as SingleChoiceAdapter).notifyDataSetChanged()
    }

}
