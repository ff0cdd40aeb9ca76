package com.quavovex.module.fund.walletdetails

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.DetailsOfFrozenActivity
import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew
import com.quavovex.module.fund.bean.eventbus.OnAssetsChangedEvent
import com.quavovex.module.fund.rowrecord.model.RecordLendingModel
import com.quavovex.module.fund.rowrecord.record.AddReduceFragment
import com.quavovex.module.fund.tokendetails.FragmentAdapter
import com.quavovex.module.fund.wallettransfer.WalletTransferRecordFragment
import com.quavovex.module.fund.widget.RWDetailsDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.BillTypeManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.widget.AgreeProtocolDialog
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.LogUtils
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.bmf_activity_wallet_asset_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlin.math.abs

class WalletAssetDetailsActivity : RxBaseActivity() {

    companion object {
        private const val KEY_CANLEND = "key_canlend"
        private const val KEY_SYMBOL = "key_symbol"
        fun start(context: Context, coinSymbol: String, progressDialog: ProgressDialog?) {
            if (!UsesPermissionUtils.checkLogin(context)) return
            QuavovexRouter.getQuavovexTradeService().getLendCoinList(
                WalletAssetDetailsActivityCompanionStartClosure(
                    progressDialog,
                    coinSymbol,
                    context
                )
            )
        }
    }


    private var bean: FundsCoinListBeanV2.ResultBean? = null
    private var mIsCanLend = false
    private var mToolbarHeight = 0
    private var fragments: MutableList<Any> = ArrayList()
    val colorDiv: Int = 0x1000000
    val mBgColor: Int by lazy { ContextCompat.getColor(mContext, R.color.bg_light_gray) }
    val mBgColorTransparent: Int by lazy { ContextCompat.getColor(mContext, R.color.transparent) }


    override fun getLayoutId(): Int = R.layout.bmf_activity_wallet_asset_details

    override fun initData() {
        BillTypeManager.instance.checkData(null)
        EventBus.getDefault().register(this)
        // The launcher must put KEY_CANLEND in the extras, otherwise the !! throws.
        mIsCanLend = intent.extras?.getBoolean(KEY_CANLEND)!!
        val symbol: String? = intent.getStringExtra(KEY_SYMBOL)
        QuavovexRouter.getQuavovexFundService().getAssetsManager(2).apply {
            // The observer removes itself once the first asset list has arrived
            var observer: BaseCallback<List<FundsCoinListBeanV2.ResultBean>>? = null
            observer = BaseCallback { beans ->
                bean = beans.firstOrNull { it.symbol == symbol }
                bean?.run {
                    fragments.add(AddReduceFragment.newInstance(confirm_count.toString(), this))
                    fragments.add(WalletTransferRecordFragment.getInstance(id.toString(), enable_transfer))
                    // The lending page is only added when the launcher passed KEY_CANLEND. Its
                    // index 2 lines up with the lend button in getWillShowView.
                    if (mIsCanLend) {
                        fragments.add(RecordLendingModel(mContext, id))
                    }

                    // The page limit is set before the adapter so that up to three pages stay
                    // alive from the start. The adapter is set last, after the list has all its
                    // pages.
                    vp_wallet_asset_detail.offscreenPageLimit = 2
                    tab_wallet_asset_detail.getTabAt(0)?.select()
                    vp_wallet_asset_detail.adapter =
                        FragmentAdapter(supportFragmentManager, fragments)
                }
                // The list is observed only once, so later asset updates cannot add more pages.
                // onAssetsChanged re-fetches separately and updates only the header.
                removeObserve(observer)
            }
            addObserve(this@WalletAssetDetailsActivity, bindToLifecycle<Any>(), observer)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        tab_wallet_asset_detail.setupWithViewPager(vp_wallet_asset_detail)
        vp_wallet_asset_detail.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                showBtn(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {

            }

        })
        tv_wallet_asset_detail.setOnClickListener {
            toTransfer()
        }
        lend_wallet_asset_detail.setOnClickListener {
            if (AccountManager.getInstance().account.open_credit_lend == 1) {
                // Credit lending opens directly when the account has it enabled. Otherwise the
                // protocol must be agreed first. Either way it falls back to BTC if no asset is
                // loaded.
                QuavovexRouter.getQuavovexTradeService()
                    .goLendActivity(mContext, bean?.symbol ?: "BTC")
            } else {
                val dialog = AgreeProtocolDialog(mContext, null)
                dialog.setOnAgreeClickListener {
                    QuavovexRouter.getQuavovexTradeService()
                        .goLendActivity(mContext, bean?.symbol ?: "BTC")
                }
                dialog.showDialog()
            }

        }
        appbar_wallet_asset_detail.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            LogUtils.d(TAG, verticalOffset.toString())
            appBarLayoutChange(appBarLayout, verticalOffset)
        })
        showRWDetailsHint()
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
        setBackKey(toolbar_collapsing)
    }

    /**
     * Each pager page has its own bottom action view. While swiping, the leaving view slides down
     * and fades out and the arriving one slides up and fades in. Once settled (offset 0), every
     * other view is parked below its height, transparent and gone.
     */
    private fun showBtn(position: Int, positionOffset: Float) {
        getWillShowView(position).visibility = View.VISIBLE
        getWillShowView(position + 1).visibility = View.VISIBLE
        if (positionOffset == 0f) {
            // Only indices below fragments.size are hidden, so with two pages the lend view is
            // never reset here.
            for (i in 0..fragments.size - 1) {
                if (position != i) {
                    getWillShowView(i).translationY = getWillShowView(i).height * 1f
                    getWillShowView(i).alpha = 0f
                    getWillShowView(i).visibility = View.GONE
                }
            }
        } else {
            // Past the last page, getWillShowView maps position + 1 back to the same view. In that
            // case neither animation runs, so the view is not faded out against itself.
            if (getWillShowView(position + 1) == getWillShowView(position)) return
            getWillShowView(position).translationY = getWillShowView(position).height * positionOffset
            getWillShowView(position).alpha = 1 - positionOffset
            getWillShowView(position + 1).translationY = getWillShowView(position + 1).height * (1 - positionOffset)

            getWillShowView(position + 1).alpha = positionOffset
        }
    }

    private fun showRWDetailsHint() {
        // The hint dialog is shown once per install. The flag is cleared before showing, so a
        // crash or rotation does not show it again.
        if (!SharedStatusUtils.isShowRWDetailsHint()) return
        SharedStatusUtils.setShowRWDetailsHint(false)
        val dialog = RWDetailsDialog()
        dialog.show(supportFragmentManager)
    }

    private fun toTransfer() {
        // A transfer needs a loaded asset. Before the first list arrives, or when no asset
        // matched, a toast is shown instead.
        if (bean?.symbol == null) {
            ToastUtils.showShort(
                this,
                mContext.getString(R.string.contract_calculator_empty_msg, "Token")
            )
            return
        }
        AssetTransferActivityNew.start(this, 2, bean?.symbol!!)
    }

    private fun updateHeaderViewInfo(bean: FundsCoinListBeanV2.ResultBean) {
        header_collapsing?.setData(
            bean.symbol,
            bean.name,
            bean.totalBalance,
            bean.btcValue,
            bean.cnyValue,
            bean.usdValue,
            bean.freeze,
            bean.balance,
            bean.icon_url
        )
        header_collapsing?.setOnclickFrozenListener {

            DetailsOfFrozenActivity.start(
                mContext,
                (this@WalletAssetDetailsActivity.bean?.symbol ?: "").let {
                    // Frozen details for eUSDT are opened under the USDT symbol.
                    if (it == "eUSDT") "USDT" else {
                        it
                    }
                },
                this@WalletAssetDetailsActivity.bean?.freeze ?: "",
                5
            )
        }
        dawl_wallet_asset_detail?.setData(
            bean.enable_deposit,
            bean.enable_withdraw,
            bean.forbid_info,
            bean.symbol,
            bean.confirm_count,
            bean.deposit_type,
            bean.totalBalance,
            bean.cnyValue,
            bean.balance,
            bean.freeze
        )
        tv_toolbar_title?.text = AliasManager.getAliasSymbol(bean.symbol)
        Glide.with(mContext).load(String.format("https://img.example/%s", bean.icon_url))
            .placeholder(resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(iv_toolbar_icon)
        // The transfer button is only hidden, never shown again, even if enable_transfer later
        // becomes 1.
        if (bean.enable_transfer!=1) {
            tv_wallet_asset_detail.visibility=View.GONE
        }

    }

    /**
     * Indices from 2 upward all map to the lend view, so position + 1 on the last page still
     * resolves to a view.
     */
    fun getWillShowView(position: Int): View =
        when (position) {
            0 -> dawl_wallet_asset_detail
            1 -> tv_wallet_asset_detail
            2 -> lend_wallet_asset_detail
            else -> lend_wallet_asset_detail
        }

    @Subscribe
    fun onAssetsChanged(event: OnAssetsChangedEvent) {

        val symbol: String? = intent.getStringExtra(KEY_SYMBOL)
        QuavovexRouter.getQuavovexFundService().getAssetsManager(2).apply {
            var observer: BaseCallback<List<FundsCoinListBeanV2.ResultBean>>? = null
            observer = BaseCallback { beans ->
                bean = beans.firstOrNull { it.symbol == symbol }
                bean?.let {
                    updateHeaderViewInfo(it)
                }
                removeObserve(observer)
            }
            addObserve(this@WalletAssetDetailsActivity, bindToLifecycle<Any>(), observer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registered in initData, so this pairs with that registration for the activity's
        // lifetime.
        EventBus.getDefault().unregister(this);
    }


    fun appBarLayoutChange(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // mToolbarHeight is only measured while the app bar sits fully expanded, with offset 0.
        // The first offset callback normally reports that state, so the height is set before any
        // ratio is taken.
        if (verticalOffset == 0) {
            initPosition()
        }
        // The title and icon fade in as the app bar scrolls up, and v is held at 1 once it has
        // moved a full header-minus-toolbar height. If mToolbarHeight is still 0, Float division
        // gives Infinity (clamped to 1) or NaN for 0/0.
        var v: Float = abs(appBarLayout.y / mToolbarHeight)
        if (v >= 1.0f) {
            v = 1.0f
        }
        tv_toolbar_title.alpha = v
        iv_toolbar_icon.alpha = v
        if (v != 0f) {
            // Alpha goes into the top byte, the RGB part comes from mBgColor
            appbar_wallet_asset_detail.setBackgroundColor((v * 255).toInt() * colorDiv + mBgColor % colorDiv);
        } else {
            appbar_wallet_asset_detail.setBackgroundColor(mBgColorTransparent);
        }
    }

    fun initPosition() {
        // This is the scroll distance over which the toolbar title goes from hidden to fully
        // shown.
        mToolbarHeight = header_collapsing.getBottom() - toolbar_collapsing.getBottom();
    }

}
