package com.quavovex.module.trade.activity.pend

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.v2.PendindBillActivity
import com.quavovex.module.trade.contract.orders.ContractOrderHistoryListFragment
import com.quavovex.module.trade.transaction.pending.OrderHistoryListFragment
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_pendind_history_new.*

class PendindHistoryActivityNew : RxBaseActivity() {

    lateinit var nav_back: ImageView
    override fun bindView() {
        super.bindView()
        nav_back = v(R.id.nav_back) as ImageView
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pendind_history_new
    }

    val mlistFragments = mutableListOf<IFragmentBean>()

    override fun initData() {
        // Without an "intent_type" extra the screen is built as the TOKEN account type.
        val intExtra = intent.getIntExtra("intent_type", TradeEnumType.AccountType.TOKEN.flag)
        val intExtra1 = intent.getIntExtra("intent_code_1", 0)
        val stringExtra = intent.getStringExtra("intent_code")
        // Only TOKEN and the two contract types get the batch tab, which always sits before the
        // history tab.
        if ((intExtra == TradeEnumType.AccountType.TOKEN.flag || intExtra == TradeEnumType.AccountType.CONTRACT.flag || intExtra == TradeEnumType.AccountType.CONTRACT_COIN.flag)){
            mlistFragments.add(PendindBatchFragment.getInstance(stringExtra,intExtra1,intExtra))
        }
        mlistFragments.add(PendindHistoryFragmentNew.getInstance(stringExtra, intExtra1, intExtra))
        if (intExtra == TradeEnumType.AccountType.GRID.flag) {
            // GRID keeps the single history tab, so the indicator is hidden and no order-list tab
            // is added.
            include_tab.setSelectedTabIndicatorHeight(0);
            return
        }
        // Both contract types use the contract order list; every other non-grid type uses the
        // generic order list.
        if (intExtra == TradeEnumType.AccountType.CONTRACT.flag || intExtra == TradeEnumType.AccountType.CONTRACT_COIN.flag) {
            mlistFragments.add(ContractOrderHistoryListFragment.newInstance(stringExtra, intExtra))
        } else {
            mlistFragments.add(OrderHistoryListFragment.newInstance(stringExtra, intExtra))
        }
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_extra_light_gray)
        nav_back.visibility = View.VISIBLE
        nav_back.setImageResource(R.drawable.vector_back)
        nav_back.setOnClickListener{
            finish()
        }
    }

    override fun initViews(state: Bundle?) {
        vp_content.setOverScrollMode(View.OVER_SCROLL_NEVER)
        include_tab.setupWithViewPager(vp_content)
        // Two tabs or fewer are laid out fixed; with three tabs the layout's own tab mode applies.
        if (mlistFragments.size < 3) {
            include_tab.tabMode = TabLayout.MODE_FIXED
        }
        // The adapter is set after setupWithViewPager, and initData must already have filled
        // mlistFragments, because this list is what the pager shows.
        vp_content.adapter = CommPageAdapter(supportFragmentManager, mlistFragments)
    }

    companion object {
        fun launch(context: Context, pair: String?) {
            launch(context, pair, 0, AccountType.TOKEN)
        }

        /**
         * Launching goes to PendindBillActivity rather than this activity.
         */
        fun launch(context: Context, pair: String?, @PendType pendType: Int, accountType: AccountType) {
            return PendindBillActivity.launch(context, pair, pendType, accountType)
        }
    }
}
