package com.quavovex.module.trade.activity.pend.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.PendType
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BillTypeV2Manager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean

import kotlinx.android.synthetic.main.activity_pendind_bill_new.*

class PendindBillActivity : RxBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_pendind_bill_new


    companion object {

        const val key_page = "key_page"
        const val page_pend = 0
        const val page_bill = 1

        /**
         * Nothing is launched unless BillTypeV2Manager.checkData reports true to its callback.
         * With no key_page extra, initData falls back to page_pend.
         */
        fun launch(context: Context, pair: String?, @PendType pendType: Int, accountType: TradeEnumType.AccountType) {
            BillTypeV2Manager.checkData(context){
                if (it) {
                    val intent = Intent(context, PendindBillActivity::class.java)
                    intent.putExtra("intent_code", "")
                    intent.putExtra("intent_code_1", pendType)
                    intent.putExtra("intent_type", accountType.flag)
                    context.startActivity(intent)
                }
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity. key_page
         * selects the bill page on open.
         */
        fun launch(context: Context, accountType: TradeEnumType.AccountType) {
            BillTypeV2Manager.checkData(context){
                if (it) {
                    val intent = Intent(context, PendindBillActivity::class.java)
                    intent.putExtra(key_page, page_bill)
                    intent.putExtra("intent_type", accountType.flag)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        }
    }

    // An index into mlistFragments. page_pend (0) and page_bill (1) match the order in which
    // initData adds the pages.
    var fromPage: Int = page_pend

    override fun initData() {
        fromPage = intent.getIntExtra(key_page, page_pend)
        // Missing extras fall back to the TOKEN account flag and pendType 0.
        val type = intent.getIntExtra("intent_type", TradeEnumType.AccountType.TOKEN.flag)
        val pendType = intent.getIntExtra("intent_code_1", 0)

        // Must be added first so it sits at index 0. Both page_pend and the title switch in
        // initViews rely on that position.
        mlistFragments.add(PendRecordFragment.getInstance(intent.getStringExtra("intent_code")?:"", pendType,type).apply {
            titleName = this@PendindBillActivity.getString(R.string.txt_trade_record)
        })

        val billf = object :IFragmentBean{
            // Fetched once when the bean is built, so every call to getmFragment and getFra
            // returns the same fragment instance.
            private val fra = QuavovexRouter.getQuavovexFundService().getBillFragment(type)
            override fun getmFragment(): RxBaseFragment {
                return fra
            }

            override fun getmTitle(): String {
                return mContext.getString(R.string.btr_bill_records)
            }

            fun getFra():RxBaseFragment{
                return fra
            }
        }
        // Added second, at index 1, which matches page_bill.
        mlistFragments.add(billf)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_extra_light_gray)
    }

    val mlistFragments: MutableList<IFragmentBean> = ArrayList()
    override fun initViews(savedInstanceState: Bundle?) {
        vp_content.overScrollMode = View.OVER_SCROLL_NEVER
        include_tab.setupWithViewPager(vp_content)
        // mlistFragments is already filled here, so the adapter gets both pages. This depends on
        // initData running before initViews.
        vp_content.adapter = CommPageAdapter(supportFragmentManager, mlistFragments)
        vp_content.addOnPageChangeListener(CommPageChangeListener().apply {
            onPageSelected = {
                // Index 0 shows the delegation title. Any other index shows the bill title.
                app_bar.setTitle(getString( if (it==0) R.string.trans_tab_delegation else R.string.funds_bill))
            }
        })
        // Set after the listener is attached, so a move to a non-zero page also updates the title.
        vp_content.currentItem = fromPage
    }


    /**
     * 通过反射放大 ViewPager2 内部 RecyclerView 的 mTouchSlop
     */
    fun testABc(){
        try {
            val recyclerViewField  = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible  = true
            val recyclerView  = recyclerViewField.get("viewPager") as RecyclerView

            val touchSlopField =  RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible  = true
            val mTouchSlop  = touchSlopField.get(recyclerView) as Int
            touchSlopField.set(recyclerView, mTouchSlop*7)//扩大为原来的7倍
        }catch (e : Exception){
        }
    }
}
