package com.quavovex.module.fund.sydavan.v2.record

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.ProductCurrentPresenter
import com.quavovex.module.fund.sydavan.v2.RecordeFinancialCardPresenter
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.base_interface.BaseCallback
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RecordFinancialTimeFragment : RxBaseFragment() {
    
    lateinit var mPresenter: RecordFinancialTimePresenter
    
    var mPageList:MutableList<IFragmentBean> = mutableListOf()

  companion object {
      /**
       * //活期定期
       */
      public const val FINANCIAL_TIME = 1
      /**
       * //简单持有
       */
      public const val FINANCIAL_SAVE = 2


      // type picks the presenter in initData: FINANCIAL_TIME or FINANCIAL_SAVE.
      fun instance(type: Int): RxBaseFragment {
          val fragment = RecordFinancialTimeFragment()
          val bundle = Bundle()
          bundle.putInt("intent_code", type)
          fragment.arguments = bundle
          return fragment
      }
  }

    override fun getLayoutId(): Int {
        return R.layout.bmf_fragment_record_financial_time
    }

    fun getPresenter(): ProductCurrentPresenter {
        return RecordeFinancialCardPresenter(mActivity)
    }

    override fun initData() {
        // A missing bundle or a missing "intent_code" key falls back to FINANCIAL_TIME. Any value
        // other than FINANCIAL_TIME, including FINANCIAL_SAVE, selects
        // RecordFinancialSavePresenter.
        val type = arguments?.getInt("intent_code") ?: FINANCIAL_TIME
        mPresenter=if(type ==FINANCIAL_TIME)RecordFinancialTimePresenter(this)else RecordFinancialSavePresenter(this)
    }
    
   val callback by lazy {
       BaseCallback<String> {
           mPresenter.showChange()
       }
    }

    override fun initViews(state: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.bottomView).visibility = View.GONE
        requireView().findViewById<View>(R.id.line_bottom).visibility = View.GONE

        // The tabs take their titles from the pager adapter, which is set a few lines below.
        requireView().findViewById<TabLayout>(R.id.include_tab).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpager_main))

        // The presenter must be created in initData before this point. A second getList call
        // returns its cached list, so the pages are built only once per presenter.
        mPageList.addAll(mPresenter.getList())
        requireView().findViewById<ViewPager>(R.id.viewpager_main).adapter= CommPageAdapter(childFragmentManager,mPageList)
        requireView().findViewById<ViewPager>(R.id.viewpager_main).addOnPageChangeListener(CommPageChangeListener().apply {
            onPageScrolled = {i,j,k->

            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { refreshLayout -> onRefresh() }
        // Keeps two pages on each side alive, so both record pages stay loaded when switching
        // tabs.
        requireView().findViewById<ViewPager>(R.id.viewpager_main).offscreenPageLimit = 2
        mPresenter.refresh()

        requireView().findViewById<TextView>(R.id.tv_account_title).setOnClickListener {
            FinancialRecordEyeManager.changeShow()
        }

        requireView().findViewById<ImageView>(R.id.hideAssetsImageView).setOnClickListener {
            FinancialRecordEyeManager.changeShow()
        }
        // Registers the lazy callback once per view creation. Each visibility toggle then
        // re-renders the last loaded summary through showChange.
        FinancialRecordEyeManager.register(callback)
    }
    

    override fun initToolbar() {
    }

    /**
     * Reloads the summary header first, then asks every child page model to reload its own list.
     */
    fun onRefresh() {
        mPresenter.refresh()
        mPresenter.onRefresh()
    }
    

}
