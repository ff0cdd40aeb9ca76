package com.quavovex.module.fund.walletdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.DetailsOfFrozenActivity
import com.quavovex.module.fund.sydavan.concise.fund.ConciseBillModel
import com.quavovex.module.fund.recharge.RechargeActivity
import com.quavovex.module.fund.tokendetails.FragmentAdapter
import com.quavovex.module.fund.widget.RWDetailsDialog
import com.quavovex.module.fund.withdraw.WithdrawActivityV2
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.BillTypeV2Manager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.LogUtils
import com.google.android.material.appbar.AppBarLayout

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import kotlinx.android.synthetic.main.bmf_activity_concise_asset_details.*

class ConciseAssetDetailsActivity : RxBaseActivity() {

    private var mConfirm = 0
    private var mDepositType = 0
    private var mEnableDeposit = 0
    private var mEnableWithdraw = 0
    private var mToolbarHeight = 0
    private var popUtils: PopupWindowUtils? = null
    private var fragments: MutableList<Any> = ArrayList()
    val colorDiv = 0x1000000
    val mBgColor by lazy { ContextCompat.getColor(mContext, R.color.bg_light_gray) }
    val mBgColorTransparent by lazy { ContextCompat.getColor(mContext, R.color.transparent) }

    private var bean: FundsCoinListBeanV2.ResultBean? = null
    private var mForbidInfo: String? = ""
    private var mSymbol = ""
    private var mTotalBalance = ""
    private var mCNYValue = ""
    private var mBalance = ""
    private var mFreeze = ""

    private var hintBuilder: MaterialDialog.Builder? = null


    private fun checkAccount() {
        // Withdraw opens only after the account permission check passes. An empty string is passed
        // for the second argument.
        if (!checkAccount(mContext)) {
            return
        }
        WithdrawActivityV2.start(
            mContext,
            mSymbol,
            "",
            mTotalBalance,
            mCNYValue,
            mBalance,
            mFreeze,
            mDepositType,
            mConfirm
        )
    }

    private fun checkChange() {
        // Recharge opens without a permission check, passing null and the current symbol.
        RechargeActivity.start(mContext, null, mSymbol)
    }


    private fun initPop() {
        // The popup is built once. Its text comes from the forbid info stored at that first build.
        if (popUtils != null)
            return
        popUtils = PopupWindowUtils(this)
        if (popUtils == null)
            return
        popUtils!!.initPopupWindow(
            R.layout.pop_add_reduce_info,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            R.style.scb_PopAddReduceAnimation
        )
        popUtils!!.setBackListener()
        val tv_pop: TextView = popUtils!!.windowView.findViewById(R.id.pop_add_reduce_info)
        if (!mForbidInfo.isNullOrEmpty()) {
            // Drop a leading line break from the forbid info
            if ("\n" == mForbidInfo!!.substring(0, 1)) {
                mForbidInfo = mForbidInfo!!.substring(1)
            }
            mForbidInfo?.apply {
                tv_pop.text = this
            }
        }
    }

    private fun showInfoWindow() {
        // No popup is shown when both deposit and withdraw are enabled.
        if (mEnableDeposit == 1 && mEnableWithdraw == 1) {
            return
        }
        initPop()
        // When both are disabled, the popup anchors to the whole button row. Otherwise it anchors
        // to whichever single button is disabled.
        if (mEnableDeposit == 0 && mEnableWithdraw == 0) {
            if (popUtils != null)
                popUtils!!.showAtUp(rechargeWithdrawLayout)
        } else if (mEnableWithdraw == 0) {
            if (popUtils != null)
                popUtils!!.showAtUp(rowrecord_funds_tv)
        } else {
            if (popUtils != null)
                popUtils!!.showAtUp(rowrecord_recharge_tv)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_activity_concise_asset_details
    }


    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
        setBackKey(toolbar_collapsing)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The tabs are linked to the pager before any adapter exists. Tab titles appear once
        // initData attaches the adapter.
        tab_wallet_asset_detail.setupWithViewPager(vp_wallet_asset_detail)
        vp_wallet_asset_detail.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

            }

        })
        // Each offset change recomputes the toolbar fade. Expanding back to 0 also refreshes the
        // collapse range.
        appbar_wallet_asset_detail.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            LogUtils.d(TAG, verticalOffset.toString())
            appBarLayoutChange(appBarLayout, verticalOffset)
        })

        // The header request and the tab request are separate subscriptions. Each one unsubscribes
        // on its own first delivery.
        updateAssetsHead()

        showRWDetailsHint()
        rowrecord_funds_tv.setOnClickListener {
            checkAccount()
        }

        rowrecord_recharge_tv.setOnClickListener {
            checkChange()
        }
        rechargeWithdrawLayout.setOnClickListener {
            showInfoWindow()
        }
    }

    override fun initData() {

        val coinSymbol = intent.getStringExtra(KEY_SYMBOL)
        val assetsManager =
            QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
        // The callback is held in a Ref so the lambda can pass itself to removeObserve.
        val ref: Ref.ObjectRef<BaseCallback<*>> = Ref.ObjectRef()
        // One-shot observer: removes itself after the first delivery
        ref.element = BaseCallback<MutableList<FundsCoinListBeanV2.ResultBean>> {
            // This matches on the symbol passed in the launch intent. A null extra matches only an
            // entry whose symbol is null.
            val resultBean = it.find { it.symbol == coinSymbol }
            bean = resultBean
            resultBean?.apply {
                val confirmCount = this.confirm_count.toString()
                // Tab order is all, quick exchange, recharge/withdraw, money management. The index
                // passed with each (1 to 4) follows the same order.
                fragments.add(
                    ConciseBillModel(
                        mContext,
                        getString(R.string.all),
                        1, this.id, ConciseBillModel.type_all
                    ).apply {
                        total_confim_count = confirmCount
                    }
                )
                fragments.add(
                    ConciseBillModel(
                        mContext,
                        getString(R.string.bac_quick_exchange),
                        2,
                        this.id, ConciseBillModel.type_shandui
                    ).apply {
                        total_confim_count = confirmCount
                    }
                )
                fragments.add(
                    ConciseBillModel(
                        mContext,
                        getString(R.string.lab_recharge_withdraw),
                        3,
                        this.id, ConciseBillModel.type_recharge_withdraw
                    ).apply {
                        total_confim_count = confirmCount
                    }
                )
                fragments.add(
                    ConciseBillModel(
                        mContext,
                        getString(R.string.money_management),
                        4, this.id, ConciseBillModel.type_banck
                    ).apply {
                        total_confim_count = confirmCount
                    }
                )
                // Pages within two positions of the current one stay alive. With four tabs, at
                // most one page is dropped at a time.
                vp_wallet_asset_detail.offscreenPageLimit = 2
                // The first tab is selected before the adapter is attached, so the pager opens on
                // the "all" bills page.
                tab_wallet_asset_detail.getTabAt(0)?.select()
                vp_wallet_asset_detail.adapter = FragmentAdapter(supportFragmentManager, fragments)
            }
            // The observer is removed after the first delivery even when no entry matches the
            // symbol. In that case no tabs are ever added.
            assetsManager.removeObserve(ref.element)
        }

        assetsManager.addObserve(this, bindToLifecycle<Any>(), ref.element)

    }

    fun initPosition() {
        // The collapse range is the gap between the header's bottom and the toolbar's bottom, in
        // pixels.
        mToolbarHeight =
            header_collapsing.bottom - toolbar_collapsing.bottom
    }

    fun appBarLayoutChange(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The collapse range is measured only while the bar is fully expanded (offset 0). That is
        // when the header and toolbar bottoms give the full distance.
        if (verticalOffset == 0) {
            initPosition()
        }
        // Fade ratio for the toolbar title and icon: the app bar's distance from its rest position
        // divided by the collapse range, capped at 1. For example, y = -60 with a range of 120
        // gives 0.5, and any y of -120 or beyond gives 1.
        var alpha = abs(appBarLayout.y / mToolbarHeight).toFloat()
        if (alpha >= 1f) {
            alpha = 1f
        }

        tv_toolbar_title.alpha = alpha
        iv_toolbar_icon.alpha = alpha

    }

    fun setData(
        deposit: Int,
        withdraw: Int,
        forbidInfo: String?,
        symbol: String,
        confirm: Int,
        depositType: Int,
        total: String,
        cny: String,
        ba: String,
        fr: String
    ) {
        // For a child account only the withdraw button is disabled. The deposit button keeps its
        // current state and neither is dimmed.
        if (AccountManager.getInstance().account.isChildAccount) {
            rowrecord_funds_tv.isEnabled = false
        } else {
            if (deposit == 1) {
                rowrecord_recharge_tv.isEnabled = true
                rowrecord_recharge_tv.isClickable = true
            } else {
                rowrecord_recharge_tv.isEnabled = false
                rowrecord_recharge_tv.isClickable = false
                // A disabled button is dimmed to 60% opacity. Neither enabled branch sets alpha.
                rowrecord_recharge_tv.alpha = 0.6f
            }
            if (withdraw == 1) {
                rowrecord_funds_tv.isEnabled = true
                rowrecord_funds_tv.isClickable = true
            } else {
                rowrecord_funds_tv.isEnabled = false
                rowrecord_funds_tv.isClickable = false
                rowrecord_funds_tv.alpha = 0.6f
            }
        }
        // These flags drive showInfoWindow. A value of 1 means enabled, and any other value counts
        // as disabled there only when it is 0.
        mEnableDeposit = deposit
        mEnableWithdraw = withdraw

        mForbidInfo = forbidInfo
        mSymbol = symbol
        mConfirm = confirm
        mDepositType = depositType
        mTotalBalance = total
        mCNYValue = cny
        mBalance = ba
        mFreeze = fr
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    companion object {
        private const val KEY_SYMBOL = "key_symbol"
        private const val KEY_CANLEND = "key_canlend"
        fun start( context: Context, coinSymbol: String) {
            // A user who is not logged in never reaches the bill type check.
            if (!UsesPermissionUtils.checkLogin(context)) return
            // The screen opens only when BillTypeV2Manager.checkData reports success. On false
            // nothing happens.
            BillTypeV2Manager.checkData(context) {
                if (it) {
                    val intent = Intent(context, ConciseAssetDetailsActivity::class.java).apply {
                        putExtras(Bundle().apply {
                            putString(KEY_SYMBOL, coinSymbol)
                        })
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    fun updateAssetsHead() {

        val coinSymbol = intent.getStringExtra(KEY_SYMBOL)


        val ref: Ref.ObjectRef<BaseCallback<*>> = Ref.ObjectRef()
        val assetsManager =
            QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
        // This is also a one-shot observer. It fills the header once from the first list
        // delivered, then unsubscribes.
        ref.element = BaseCallback<MutableList<FundsCoinListBeanV2.ResultBean>> {
            val resultBean = it.find { it.symbol == coinSymbol }
            bean = resultBean
            resultBean?.apply {
                updateHeaderViewInfo(this)
            }
            assetsManager.removeObserve(ref.element)
        }
        assetsManager.addObserve(this, bindToLifecycle<Any>(), ref.element)


    }


    private fun updateHeaderViewInfo(it: FundsCoinListBeanV2.ResultBean) {
        header_collapsing?.setData(
            it.symbol,
            it.name,
            it.totalBalance,
            it.getBTCValue(),
            it.getCNYValue(),
            it.getUSDValue(),
            it.freeze,
            it.balance,
            it.icon_url
        )
        // The listener reads the bean field at click time rather than the entry passed in. A later
        // update to the bean changes what opens.
        header_collapsing?.setOnclickFrozenListener {
            DetailsOfFrozenActivity.start(
                mContext,
                (bean?.symbol ?: "").let { if (it == "eUSDT") "USDT" else it },
                bean?.freeze ?: "",
                5
            )
        }
        // setData both sets the button states and stores the values that the withdraw and recharge
        // screens are launched with.
        setData(
            it.enable_deposit,
            it.enable_withdraw,
            it.forbid_info,
            it.symbol,
            it.confirm_count,
            it.deposit_type,
            it.totalBalance,
            it.getCNYValue(),
            it.balance,
            it.freeze
        )
        // The toolbar shows the alias of the symbol, not the raw symbol.
        tv_toolbar_title?.text = AliasManager.getAliasSymbol(it.symbol)
        // icon_url is appended to a fixed image host path. A placeholder shows until the image
        // loads or if it fails.
        Glide.with(mContext)
            .load(String.format("https://img.assets.example/%s", it.icon_url))
            .placeholder(resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(iv_toolbar_icon)
    }


    private fun checkAccount(context: Context) = UsesPermissionUtils.checkAccountPermission(context, 40)

    private fun showRWDetailsHint() {
        // The flag is cleared before the dialog is shown, so the hint appears at most once even if
        // showing fails.
        if (!SharedStatusUtils.isShowRWDetailsHint()) return
        SharedStatusUtils.setShowRWDetailsHint(false)
        val rwDetailsDialog = RWDetailsDialog()
        rwDetailsDialog.show(supportFragmentManager)
    }
}
