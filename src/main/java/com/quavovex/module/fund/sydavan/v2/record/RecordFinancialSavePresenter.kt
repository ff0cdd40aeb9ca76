package com.quavovex.module.fund.sydavan.v2.record

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

open class RecordFinancialSavePresenter(view: RecordFinancialTimeFragment)  : RecordFinancialTimePresenter(view) {
    override fun getList(): MutableList<IFragmentBean> {
        // The models are created once and reused, so repeated calls don't add duplicate tabs.
        if(mList.isNotEmpty())return mList as MutableList<IFragmentBean>
        mList.add(RecordFinanciaMySaveModel(mView.requireContext()))
        mList.add(RecordFinanciaSaveRecordModel(mView.requireContext()))
        return mList as MutableList<IFragmentBean>
    }

    override fun showChange() {

    }

    override fun refresh() {

    }

    init {
        // Runs during construction and needs the fragment view to exist; the !! throws if it isn't
        // inflated yet.
        mView.view?.findViewById<ConstraintLayout>(R.id.ll_account)!!.visibility = View.GONE
        // Pull-to-refresh is turned off, and refresh() is empty, so this screen never reloads by
        // swipe.
        mView.view?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)!!.setEnableRefresh(false)
    }
}
