package com.quavovex.module.fund.sydavan.concise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.v2.ProductTimeFragment
import com.quavovex.module.fund.sydavan.v2.bean.ConciseProductMainEvent
import com.quavovex.module.fund.sydavan.v2.record.FinancialRecordEyeManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.utils.StatusBarUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConciseSydaVanActivity : RxBaseActivity() {
    var mRadioIndex = INDEX_ALL
    val mList: MutableList<RxBaseFragment> = ArrayList()
    override fun getLayoutId(): Int = R.layout.bmf_activity_private_bank_consise

    override fun getTrackPage(): ShenCeUtils.TrackPage? {
        return ShenCeUtils.TrackPage.FINANCIAL_PRODUCTS_PAGE
    }

    fun iniRadioButton(rb: RadioButton, draRes: Int) {
        val drawable = ContextCompat.getDrawable(this, draRes)
        rb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    override fun initData() {
        mList.add(ProductAllFragment.instance())
        // Order must match INDEX_ALL = 0 and INDEX_RECORDS = 1, because changePage() indexes mList
        // directly.
        mList.add(ProductTimeFragment.getInstance(101)
            .apply { setTitleName(this@ConciseSydaVanActivity.getString(R.string.lab_my_open)) })
        EventBus.getDefault().register(this)
    }

    override fun initToolBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.transparent)
        if (SharedStatusUtils.isLightMode()) {
            StatusBarUtils.StatusBarLightMode(this)
        } else {
            StatusBarUtils.StatusBarDarkMode(this)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val btnAll = findViewById<RadioButton>(R.id.main_btn_all)
        iniRadioButton(btnAll, R.drawable.bmf_selector_main_nav_private_ban_all)
        val btnRecord = findViewById<RadioButton>(R.id.main_btn_records)
        iniRadioButton(btnRecord, R.drawable.bmf_selector_main_nav_private_bank_record)
        findViewById<ImageView>(R.id.nav_back).setOnClickListener {
            finish()
        }
        findViewById<RadioButton>(R.id.main_btn_all).setOnClickListener { changePage(0) }
        findViewById<RadioButton>(R.id.main_btn_records).setOnClickListener { changePage(1) }
        // Falls back to INDEX_ALL when no "intent_code" extra is present; the zero-argument
        // start() never sets one.
        changePage(intent.getIntExtra("intent_code", INDEX_ALL))
    }

    fun changePage(index: Int) {
        // The records page requires login. If the check fails, the radio group is re-checked
        // against the unchanged mRadioIndex, so the tapped button does not stay selected.
        if (index == INDEX_RECORDS && !UsesPermissionUtils.checkLogin(mContext)) {
            radioView()
            return
        }
        // Indexes past the fragment list are ignored, and mRadioIndex is left unchanged. Negative
        // values such as INDEX_NULL are not caught here.
        if (index >= mList.size) {
            return
        }
        // Updated before radioView() runs, because radioView() reads mRadioIndex to decide which
        // button to check.
        mRadioIndex = index
        FragmentHelper.switchFragment(supportFragmentManager, mList, index, R.id.fl_fragment)
        findViewById<TextView>(R.id.nav_title).text = mList.get(index).titleName
        if (index == INDEX_ALL) {
            findViewById<LinearLayout>(R.id.ll_root).setBackgroundResource(R.drawable.bmf_layer_home_bg)
        } else {
            findViewById<LinearLayout>(R.id.ll_root).setBackgroundResource(R.color.bg_secondary)
        }
        radioView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Runs on destroy next to unregistering from EventBus, so the FinancialRecordEyeManager
        // state does not outlive this screen.
        FinancialRecordEyeManager.clear()
    }

    override fun onResume() {
        super.onResume()
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage)
    }

    override fun onPause() {
        super.onPause()
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    /**
     * Sticky, so a ConciseProductMainEvent posted before this activity registered in initData() is
     * still delivered and switches the page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun pushChatJump(event: ConciseProductMainEvent) {
        changePage(event.mainIndex)
    }

    fun radioView() {
        // Clearing first means that, for an index other than INDEX_ALL or INDEX_RECORDS, no button
        // is left checked.
        findViewById<RadioGroup>(R.id.main_radioGroup).clearCheck()
        when (mRadioIndex) {
            INDEX_ALL -> {
                findViewById<RadioButton>(R.id.main_btn_all).isChecked = true
            }
            INDEX_RECORDS -> {
                findViewById<RadioButton>(R.id.main_btn_records).isChecked = true
            }
        }
    }

    companion object {
        const val INDEX_ALL = 0
        const val INDEX_RECORDS = 1

        const val INDEX_NULL = -1
        fun start(context: Context) {
            val intent = Intent(context, ConciseSydaVanActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // overload that takes a page does not add this flag, so it expects an Activity
            // context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun start(context: Context, page: Int) {
            val intent = Intent(
                context,
                ConciseSydaVanActivity::class.java
            )
            intent.putExtra("intent_code", page)
            context.startActivity(intent)
        }
    }
}
