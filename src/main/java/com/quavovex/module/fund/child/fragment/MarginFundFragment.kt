package com.quavovex.module.fund.child.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.fund.R
import com.quavovex.module.fund.child.bean.ChildFragmentBean
import com.quavovex.module.fund.child.presenter.MarginPresenter
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.frank.www.base_library.helper.FragmentHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Fund page for the margin account, with two child pages swapped into fl_content by a radio group;
 * all state lives in the MarginPresenter it is built with.
 */
class MarginFundFragment : RxBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            presenter: MarginPresenter
        ) = MarginFundFragment().apply {
            // Set only through newInstance, so a fragment recreated by the system without this
            // call throws on first access to mMarginPresenter.
            mMarginPresenter = presenter
        }
    }

    lateinit var mMarginPresenter: MarginPresenter

    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_margin_fund
    }

    override fun initData() {
        // Asks the base fragment to keep its inflated view.
        useCacheView = true

    }

    override fun initToolbar() {

    }

    override fun initViews(state: Bundle?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // The refresh spinner closes after 1500 ms on a fixed timer, whether or not the
            // presenter's requests have finished.
            it.finishRefresh(1500)
            mMarginPresenter.onRefresh()
        }
        // The left page is shown first; this matches currentPage starting at 0 in the presenter.
        changePage(true)
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            if (R.id.radio_btn_left == checkedId) {
                requireView().findViewById<View>(R.id.view_mid).setBackgroundResource(R.drawable.vector_fund_m_chooss_left)
                changePage(true)
            } else if (R.id.radio_btn_right == checkedId) {
                changePage(false)
                requireView().findViewById<View>(R.id.view_mid).setBackgroundResource(R.drawable.vector_fund_m_chooss_right)
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
        // Placeholder view handed to the presenter's scroll listener, because the real scrolling
        // happens in the NestedScrollView, not a RecyclerView.
        val recyc = RecyclerView(requireContext())
        requireView().findViewById<NestedScrollView>(R.id.nsv_parent).setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (mMarginPresenter.listener != null) {
                // Only the vertical delta is forwarded: a positive value means scrolling down, a
                // negative value scrolling up.
                mMarginPresenter.listener!!.onScrolled(recyc, 0, scrollY - oldScrollY)
            }
        }
    }

    /**
     * Index 0 is the left page (mMarginBean) and 1 is the right page (mMarginCrossBean);
     * currentModel reads the same index. Visibility hints are switched before the swap so only the
     * shown child reports itself visible.
     */
    fun changePage(left: Boolean) {
        val model: ChildFragmentBean
        if (left) {
            mMarginPresenter.currentPage = 0
            mMarginPresenter.mMarginBean.mFragment.userVisibleHint = true
            mMarginPresenter.mMarginCrossBean.mFragment.userVisibleHint = false
            model = mMarginPresenter.mMarginBean
        } else {
            mMarginPresenter.currentPage = 1
            mMarginPresenter.mMarginBean.mFragment.userVisibleHint = false
            mMarginPresenter.mMarginCrossBean.mFragment.userVisibleHint = true
            model = mMarginPresenter.mMarginCrossBean
        }
        FragmentHelper.replaceFragment(childFragmentManager, model.mFragment, R.id.fl_content)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView(), so this depends on requireView() still returning the
        // view at that point.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(null)
    }

    override fun onVisible() {
        mMarginPresenter.onVisible()
    }

    /**
     * 将页面可见性变更转发给当前子项页面
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the child picked by currentPage receives the hint; the other child keeps whatever
        // changePage last set.
        mMarginPresenter.currentModel.mFragment.userVisibleHint = isVisibleToUser
    }
}
