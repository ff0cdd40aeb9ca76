package com.quavovex.www.module_quavovex_account.ui.help

import android.content.Intent
import android.os.Bundle
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService
import com.quavovex.www.module_quavovex_account.ui.joinsocial.JoinSocialActivity
import kotlinx.android.synthetic.main.activity_help.*

class HelpActivity:RxBaseActivity() {
    override fun initData() {

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_help
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_e_primary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Each row opens its own target: the social page, back navigation, or online support.
        ll_net_official.setOnClickListener {
            startActivity(Intent(mContext, JoinSocialActivity::class.java))
        }
        nav_back.setOnClickListener {
            finish()
        }
        ll_customer_service.setOnClickListener {
            // HELP_PAGE tags this support session as opened from the help screen.
            QuavovexOnlineService.startOnlineService(this, ShenCeUtils.TrackPage.HELP_PAGE)
        }
    }
}
