package com.quavovex.www.module_quavovex_account.ui.invitefriend.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.invitefriend.model.CashBackRecordModel
import com.quavovex.www.module_quavovex_account.ui.invitefriend.model.CommissionRecordModel
import com.quavovex.www.module_quavovex_account.ui.invitefriend.model.InvitationRecordModel
import com.google.android.material.tabs.TabLayout

/**
 * Shows commission-related records as swipeable tabs in a ViewPager.
 */
class CommissionRecordActivity : RxBaseActivity() {


    companion object {
        fun start(context: Context) {
            var intent = Intent(context, CommissionRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    val mlistFragments = mutableListOf<IFragmentBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_commission_record
    }

    override fun initData() {
        // The order of adds sets both the page order and the tab order: commission, invitation,
        // then cash back.
        mlistFragments.add(CommissionRecordModel(mContext))
        mlistFragments.add(InvitationRecordModel(mContext))
        mlistFragments.add(CashBackRecordModel(mContext))
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_quarternary)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // The adapter takes the list that initData filled. The pages and their titles come from
        // these IFragmentBean entries.
        findViewById<ViewPager>(R.id.inviteRecordViewPager).adapter =
            CommPageAdapter(supportFragmentManager, mlistFragments)

        findViewById<ImageView>(R.id.nav_back).setOnClickListener {
            finish()
        }

        // This runs after the adapter is set, so the TabLayout builds one tab per page from that
        // adapter.
        findViewById<TabLayout>(R.id.include_tab).setupWithViewPager(findViewById<ViewPager>(R.id.inviteRecordViewPager))
    }
}
