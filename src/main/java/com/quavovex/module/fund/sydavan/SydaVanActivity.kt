package com.quavovex.module.fund.sydavan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.concise.ConciseSydaVanActivity
import com.quavovex.module.fund.sydavan.v2.AllProductModel
import com.quavovex.module.fund.sydavan.v2.ProductTimeFragment
import com.quavovex.module.fund.sydavan.v2.bean.ProductMainEvent
import com.quavovex.module.fund.sydavan.v2.record.FinancialRecordEyeManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.frank.www.base_library.helper.FragmentHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 理财页面首页（带tab）
 *
 */
class SydaVanActivity : RxBaseActivity() {

    /**
     * Tab fragments in tab-index order; INDEX_ALL..INDEX_RECORDS are positions in this list, so
     * the add order in initData must match those constants.
     */
    val mList = mutableListOf<RxBaseFragment>()

    companion object {
        // Never produced by this class; changePage also ignores any index not below mList.size.
        const val INDEX_NULL = -1

        const val INDEX_ALL = 0
        const val INDEX_CURRENT = 1
        const val INDEX_TIME = 2
        const val INDEX_RECORDS = 3

        fun start(context: Context) = context.run {
            if (!SharedStatusUtils.isProfession()) {//精简版的理财首页
                ConciseSydaVanActivity.start(context)
                return@run
            }
            val intent = Intent(this, SydaVanActivity::class.java)
            // A non-Activity context has no task to launch into, so NEW_TASK is needed there; an
            // Activity context keeps the new screen in its own task.
            if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // Non-professional users land on the concise screen and the requested page is dropped.
        fun start(context: Context, page: Int) = context.run {
            if (!SharedStatusUtils.isProfession()) {//精简版的理财
                ConciseSydaVanActivity.start(context)
                return@run
            }
            val intent = Intent(this, SydaVanActivity::class.java)
            // Read back in initViews; an unknown value falls through changePage's size check and
            // leaves no tab selected.
            intent.putExtra("intent_code", page)

            startActivity(intent)
        }
    }

    /**
     * Last tab actually shown; radioView re-checks this button when a switch is refused.
     */
    var mRadioIndex = INDEX_ALL

    override fun getTrackPage(): ShenCeUtils.TrackPage? {
        return ShenCeUtils.TrackPage.FINANCIAL_PRODUCTS_PAGE
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_activity_private_bank
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_quarternary)
    }

    override fun initData() {
        mList.add(AllProductModel(mContext).getmFragment())

        // Fragment types 1, 2 and 10 back the current, time and records tabs; their order here
        // fixes INDEX_CURRENT, INDEX_TIME and INDEX_RECORDS.
        val current = ProductTimeFragment.getInstance(1)
        current.titleName = mContext.getString(R.string.title_product_current)
        mList.add(current)

        val time = ProductTimeFragment.getInstance(2)
        time.titleName = mContext.getString(R.string.title_product_time)
        mList.add(time)

        val records = ProductTimeFragment.getInstance(10)
        records.titleName = mContext.getString(R.string.lab_bank_records)
        mList.add(records)

        // Registered only after mList is filled, because a sticky ProductMainEvent is delivered at
        // once and calls changePage.
        EventBus.getDefault().register(this)
    }

    fun iniRadioButton(rb: RadioButton, draRes: Int) {
        val drawable = ContextCompat.getDrawable(this, draRes)
        rb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val rbAll = findViewById<RadioButton>(R.id.main_btn_all)
        iniRadioButton(rbAll, R.drawable.bmf_selector_main_nav_private_ban_all)

        val rbCurrent = findViewById<RadioButton>(R.id.main_btn_current)
        iniRadioButton(rbCurrent, R.drawable.bmf_selector_main_nav_private_ban_current)

        val rbTime = findViewById<RadioButton>(R.id.main_btn_time)
        iniRadioButton(rbTime, R.drawable.bmf_selector_main_nav_private_bank_time)

        val rbRecords = findViewById<RadioButton>(R.id.main_btn_records)
        iniRadioButton(rbRecords, R.drawable.bmf_selector_main_nav_private_bank_record)

        val navBack = findViewById<ImageView>(R.id.nav_back)
        val navMenu = findViewById<RelativeLayout>(R.id.nav_menu)
        navBack.setOnClickListener {
            finish()
        }
        navMenu.setOnClickListener {
            PBankProductSearchActivity.start(mContext)
        }
        rbAll.setOnClickListener {
            changePage(INDEX_ALL)
        }
        rbCurrent.setOnClickListener {
            changePage(INDEX_CURRENT)
        }
        rbTime.setOnClickListener {
            changePage(INDEX_TIME)
        }
        rbRecords.setOnClickListener {
            changePage(INDEX_RECORDS)
        }

        // Without the extra the first tab (INDEX_ALL) opens.
        val index = intent.getIntExtra("intent_code", INDEX_ALL)
        changePage(index)
    }

    fun changePage(index: Int) {
        // Records need login; on refusal the radio group is reset so the tapped records button
        // does not stay checked over the old page.
        if (index == INDEX_RECORDS && !UsesPermissionUtils.checkLogin(mContext)) {
            radioView()
            return
        }

        // Rejects indexes past the last tab, e.g. 4 with four fragments; negative values are not
        // caught here.
        if (index >= mList.size) return

        mRadioIndex = index

        FragmentHelper.switchFragment(supportFragmentManager, mList, index, R.id.fl_fragment)

        // Title follows the shown fragment's titleName, set in initData.
        findViewById<TextView>(R.id.nav_title).text = mList[index].titleName

        radioView()
    }

    fun radioView() {
        val radioGroup = findViewById<RadioGroup>(R.id.main_radioGroup)
        // Clearing first means only the mRadioIndex button ends up checked, even when the tap was
        // refused.
        radioGroup.clearCheck()

        when (mRadioIndex) {
            INDEX_ALL -> {
                val radioAll: RadioButton = findViewById(R.id.main_btn_all)
                radioAll.isChecked = true
            }
            INDEX_CURRENT -> {
                val radioCurrent: RadioButton = findViewById(R.id.main_btn_current)
                radioCurrent.isChecked = true
            }
            INDEX_TIME -> {
                val radioTime: RadioButton = findViewById(R.id.main_btn_time)
                radioTime.isChecked = true
            }
            INDEX_RECORDS -> {
                val radioRecords: RadioButton = findViewById(R.id.main_btn_records)
                radioRecords.isChecked = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initData so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this)

        //清除眼睛数据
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
     * Sticky, so an event posted before this screen existed still selects its tab once registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun pushChatJump(event: ProductMainEvent) {
        changePage(event.mainIndex)
    }
}
