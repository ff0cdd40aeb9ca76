package com.quavovex.www.quavovex.concise

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.quavovex.lib.keyboard.NumberKeyboardManager
import com.quavovex.www.quavovex.R
import com.quavovex.www.quavovex.manager.update.ServerUpdateManager
import com.quavovex.www.quavovex.model.FestAvtiveBean
import com.quavovex.www.quavovex.ui.main.MainContract
import com.quavovex.www.quavovex.ui.main.MainPresenter
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.base.QuavovexPresenter
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.dialog.OpenNotificationDialog
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent
import com.quavovex.www.quavovex_library.eventbus.NightModeChangePageEventMsg
import com.quavovex.www.quavovex_library.eventbus.SwitchAccountDrawerEventMsg
import com.quavovex.www.quavovex_library.manager.AppLimitLevelManager
import com.quavovex.www.quavovex_library.manager.BillTypeManager
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher
import com.quavovex.www.quavovex_library.manager.TakePhotoManager
import com.quavovex.www.quavovex_library.manager.TradeLimitManager
import com.quavovex.www.quavovex_library.manager.alert.AlertPriceManager
import com.quavovex.www.quavovex_library.model.WebBannerBean
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.shared.SpManager
import com.quavovex.www.quavovex_library.shared.UserInfoObserve
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.quavovex.www.quavovex_library.widget.FullScreenDrawerLayout
import com.bumptech.glide.Glide
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.NotificationUtils
import com.frank.www.base_library.utils.PermissionUtils
import com.frank.www.base_library.utils.ScreenShotsUtils
import com.frank.www.base_library.utils.StatusBarUtils
import com.google.gson.Gson
import com.trello.rxlifecycle2.LifecycleTransformer

import kotlinx.android.synthetic.main.activity_concise.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConciseActivity : RxBaseActivity(), MainContract.View, View.OnClickListener {

    private var imgBgActive: ImageView? = null
    private var festDialog: Dialog? = null
    private var mFestAvtiveBean: FestAvtiveBean? = null
    private var RadioIndex = 0
    private var firstTime: Long = 0
    /**
     * Order matters: home fragment is added first in initData and funds second, matching the tab
     * indices used by onClick, regain and openNewsDialog.
     */
    private val fragments: MutableList<Fragment> by lazy(ConciseActivityFragmentsClosure2)
    private var presenter: MainContract.Presenter? = null
    private var mNumberKeyboardManager: NumberKeyboardManager? = null
    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun initData() {
        // The switch-mode flag is read once into a global here and then cleared on the intent, so
        // a later read of the same intent (for example after recreate) sees false and does not
        // replay the switch animation or the longer delays.
        QuavovexBaseApplication.gIsSwitchAppMode = intent.getBooleanExtra("intent_code", false)
        intent.putExtra("intent_code", false)
        mNumberKeyboardManager = NumberKeyboardManager.init(this)
        presenter = MainPresenter(this)
        fragments.add(QuavovexRouter.getQuavovexAccount().conciseHomeFragment)
        fragments.add(QuavovexRouter.getQuavovexFundService().fundFragment)
        EventBus.getDefault().register(this)
        bindLifecycle<Any>()
        initDialog()
        screenShotPermission()
        ScreenShotsUtils.register()
        TradeLimitManager.requestUpdate()
        // Each delayed task checks isFinishing because the posted runnable can outlive the
        // activity when the user leaves within the delay.
        main_radioGroup.postDelayed({
            if (!isFinishing) {
                ServerUpdateManager(this@ConciseActivity).checkServer()
            }
        }, if (QuavovexBaseApplication.gIsSwitchAppMode) 3000 else 100)

        // The notification prompt waits 3000 ms so it does not stack on top of startup dialogs.
        main_radioGroup.postDelayed({
            if (!isFinishing) {
                if (!NotificationUtils.checkNotification(this)) {
                    OpenNotificationDialog(this).show()
                }
            }
        }, 3000)
        Handler().postDelayed({
            QuavovexBaseApplication.getInstance().doPwdSharedParser()
        }, 1000)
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

        if (SharedStatusUtils.isLightMode()) {
            main_btn_home.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.selector_main_nav_draw_home), null, null)
            main_btn_transfer.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.selector_main_nav_draw_trans), null, null)
            main_btn_funds.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.selector_main_nav_draw_funds), null, null)
        } else {
            main_btn_home.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.selector_main_nav_draw_home_dark), null, null)
            main_btn_transfer.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.selector_main_nav_draw_trans_dark), null, null)
            main_btn_funds.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.selector_main_nav_draw_funds_dark), null, null)
        }

        main_btn_home.setOnClickListener(this)
        main_btn_transfer.setOnClickListener(this)
        main_btn_funds.setOnClickListener(this)

        val accountDrawer = QuavovexRouter.getQuavovexAccount().accountDrawerFragment
        FragmentHelper.replaceFragment(supportFragmentManager, accountDrawer, R.id.left_account_drawer_page)
        // 动态添加一个fragment
        FragmentHelper.replaceFragment(supportFragmentManager, fragments[RadioIndex], R.id.main_empty)
        regain()
        AlertPriceManager.getInstance().setLanguageTags(mContext)
        drawer_container.addDrawerListener(ConciseActivityInitViewsClosure())

        if(intent.getBooleanExtra("open_news_dialog", false)) {
            openNewsDialog(intent)
        }

        playSwitchAppModeAnimIfNeed()
    }

    fun isInTelneVikPage(): Boolean {
        if(RadioIndex != 0) {
            return false
        }
        // True only on the home tab with the end drawer closed.
        return !drawer_container.isDrawerOpen(Gravity.END)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val takePhoto = TakePhotoManager.takePhoto
        takePhoto?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if (drawer_container.isDrawerOpen(Gravity.END)) {
            drawer_container.closeDrawers()
        } else {
            val curentTime = System.currentTimeMillis()
            // Back within 2000 ms of the previous back press sends the task to the background
            // instead of finishing; the first press shows a hint, clears the lock success flag and
            // starts the window.
            if (curentTime - firstTime > 2000) {
                ToastUtils.showShort(mContext, getString(R.string.toast_double_back))
                SharedUserUtils.setLockSuc(this, false)
                firstTime = curentTime
            } else {
                moveTaskToBack(true)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_concise
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.main_btn_home -> {
                if(RadioIndex != 0) {
                    fragmentReplace(0)
                    RadioIndex = 0
                }
            }
            R.id.main_btn_funds -> {
                // The funds tab needs a logged-in account; otherwise login is opened and the tab
                // stays unchanged.
                if(!isLogin()){
                    QuavovexRouter.getQuavovexAccount().startLogin(this)
                    return
                }

                if(RadioIndex != 1) {
                    fragmentReplace(1)
                    RadioIndex = 1
                    // Only when email or Google binding is missing does it ask the remote service
                    // whether binding is forced, and sub-accounts are never pushed to bind.
                    if (!(this.account.isBindEmail && this.account.isBindGoogle)) {   //绑定谷歌授权
                        AppInfoService.isForceBindGoogleRemote {
                            if (!this.account.isChildAccount) {
                                QuavovexRouter.getQuavovexAccount().forceBindGoogle(this)
                            }
                        }
                    }
                }
            }
            R.id.main_btn_transfer -> {
                // The transfer button opens a dialog instead of a tab, so regain puts the check
                // mark back on the current tab.
                val sdialog = SampleDepositEntryDialog()
                sdialog.show(supportFragmentManager, null)
                regain()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QuavovexPresenter.queryStrategyAgree()
        QuavovexPresenter.queryFuturesExams().subscribe()
        BillTypeManager.getInstance().checkData(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        SubUtil.unbind(this)
        ScreenShotsUtils.unregister()
        SpManager.saveSpUserJson()
        UserInfoObserve.clearObservers()
        // Assumes initData ran, since the keyboard manager is created there.
        mNumberKeyboardManager!!.release()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openNewsDialog(intent)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    override fun onRestart() {
        super.onRestart()
        FavoriteCoinsFetcher.getInstance().fetchData()
    }

    override fun onResume() {
        super.onResume()
        AppInfoService.appLimitLevel { bean ->
            AppLimitLevelManager.checkLimit(mContext, bean)
        }
        regain()
    }

    override fun onStart() {
        super.onStart()
        presenter!!.InformService()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChange(tabChangeEvent: MainTabChangeEvent) {
        RadioIndex = tabChangeEvent.tab
        regain()
        fragmentReplace(tabChangeEvent.tab)
        tabChangeEvent.event()
        start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun settingPageSwitchNightMode(msg: NightModeChangePageEventMsg?) {
        // recreate rebuilds the views so the light or dark drawables chosen in initViews and
        // initToolBar are applied again.
        window.setWindowAnimations(R.style.Activity_AlphaAnimStyle)
        recreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchAccountDrawer(msg: SwitchAccountDrawerEventMsg) {
        if (msg.isOpen) {
            drawer_container.openDrawer(Gravity.END, true)
        } else {
            drawer_container.closeDrawers()
        }
    }

    override fun activeRequstSuc(bean: WebBannerBean) {
        if (CollectionUtils.isEmpty(bean.result)) {
            return
        }
        // Only the first banner group and its first item are used; a missing group, empty list or
        // null item ends quietly without showing the dialog.
        val webBannerNavBean = bean.result[0]!!
        if (webBannerNavBean.result == null) {
            return
        }
        val items = webBannerNavBean.result.items
        if (CollectionUtils.isEmpty(items)) {
            return
        }
        val webBannerDetailBean = items[0] ?: return
        val languageFlag = LanguageUtils.getLanguageFlag()
        // Korean users get the English worldwide entry, for example "ko-kr" looks up "en-ww".
        val langFlg = if ("ko-kr" == languageFlag) "en-ww" else languageFlag
        mFestAvtiveBean = parseWebUrlBean(webBannerDetailBean.url, langFlg)
        if (mFestAvtiveBean == null) {
            return
        }
        // The dialog is shown only after mFestAvtiveBean is set, because the show listener and
        // click handler dereference it.
        festDialog!!.show()
    }

    override fun activeRequstFaild(e: Exception?, msg: String?) {}

    private fun openNewsDialog(intent: Intent) {
        if (intent.getBooleanExtra("open_news_dialog", false)) {
            drawer_container.closeDrawers()
            // News dialogs are opened on the home fragment, so another tab is swapped out first;
            // RadioIndex is left unchanged here, so it can disagree with the visible fragment.
            if(RadioIndex != 0) {
                fragmentReplace(0)
            }
            QuavovexRouter.getQuavovexAccount().openNewsDialog(
                    fragments[0], intent.getIntExtra("intent_type", 0))
        }
    }

    private fun fragmentReplace(index: Int) {
        FragmentHelper.switchFragment(supportFragmentManager, fragments, index, R.id.main_empty)
        // The end drawer can be swiped open only on the home tab; on other tabs it is locked
        // closed.
        if(index == 0) {
            (drawer_container as FullScreenDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED)
        } else {
            (drawer_container as FullScreenDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    private fun parseWebUrlBean(url: String?, lang: String?): FestAvtiveBean? {
        // The url field holds a JSON list of language variants; the first entry whose lang equals
        // the given flag wins, and null is returned when none match.
        val listBeans = Gson().fromJson<List<FestAvtiveBean>>(url, ConciseActivityParseWebUrlBeanListClosure().type)
        for (festAvtiveBean in listBeans) {
            if (lang == festAvtiveBean.lang) {
                return festAvtiveBean
            }
        }
        return null
    }

    private fun initDialog() {
        main_radioGroup.postDelayed({
            // In switch mode the banner request is delayed 3000 ms so its dialog does not cover
            // the switch animation.
            presenter!!.activeRequst(HashMap())
        }, if (QuavovexBaseApplication.gIsSwitchAppMode) 3000L else 0)

        festDialog = DialogUtils.festDialog(mContext, R.layout.pop_festival, R.style.alpha_scale_center, object : DialogUtils.IViewInit {
            override fun initView(popView: View) {
                val tv_pop_fest_detail: TextView = popView.findViewById(R.id.tv_pop_fest_detail)
                val img_close: ImageView = popView.findViewById(R.id.img_close)
                // The image and detail text both open the banner page in a web view and close the
                // dialog; the close icon only dismisses it.
                img_close.setOnClickListener(this)
                tv_pop_fest_detail.setOnClickListener(this)
                imgBgActive = popView.findViewById(R.id.img_main)
                if (imgBgActive != null) {
                    imgBgActive!!.setOnClickListener(this)
                }
            }

            override fun onClick(view: View) {
                when (view.getId()) {
                    R.id.img_main, R.id.tv_pop_fest_detail -> {
                        QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, mFestAvtiveBean!!.url)
                        DialogUtils.dismiss(festDialog)
                    }
                    R.id.img_close -> DialogUtils.dismiss(festDialog)
                }
            }
        })
        festDialog!!.setCancelable(true)
        festDialog!!.setOnShowListener {
            if (!isFinishing && !isDestroyed) {
                // The image is loaded on show rather than at build time because the image path is
                // only known after the banner response; the finishing and destroyed check keeps
                // Glide from loading into a dead activity.
                Glide.with(this@ConciseActivity).load("https://img.cdn.example/" + mFestAvtiveBean!!.imgsrc).into(imgBgActive!!)
            }
        }
    }

    private fun regain() {
        // Clearing first keeps only the tab matching RadioIndex checked, since the transfer button
        // can also take the check mark.
        main_radioGroup.clearCheck()
        when (RadioIndex) {
            0 -> main_btn_home.setChecked(true)
            1 -> main_btn_funds.setChecked(true)
        }
    }

    private fun screenShotPermission() {
        // The storage permission request runs once; the flag is cleared before asking so a denial
        // is not asked again on the next launch.
        if (!SharedStatusUtils.isShowScreenShotPermission()) {
            return
        }
        SharedStatusUtils.setShowScreenShotPermission(false)
        PermissionUtils.writeExternalStorage(this, 4097)
    }

    private fun playSwitchAppModeAnimIfNeed() {
        if (QuavovexBaseApplication.gIsSwitchAppMode) {
            // The flag is cleared again so a later rebuild from this intent does not replay the
            // animation.
            intent.putExtra("intent_code", false)
            lottie_splash.setOnClickListener(this)
            lottie_splash.setImageAssetsFolder("lottie/")
            lottie_splash.visibility = View.VISIBLE
            lottie_splash.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The splash view is hidden when the animation ends so it stops covering the
                    // tabs.
                    lottie_splash.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {

                }
            })
            lottie_splash.playAnimation()
        }
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, ConciseActivity::class.java)
            context.startActivity(starter)
        }
    }
}
