package com.quavovex.module.trade.bot.follow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.annotation.SuppressLint
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.FollowPeriodTip
import com.quavovex.module.trade.bot.widget.BotMenuPopupWindow
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.limitFmtDouble
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import kotlinx.android.synthetic.main.btr_activity_bot_follow_go_order.*
import org.apache.commons.lang.math.NumberUtils

class BotFollowGoOrderActivity : RxBaseActivity() {

    var sub: Disposable? = null

    lateinit var followId: String
    lateinit var nickName: String
    var walletUSDTBalance = 0.0
    private val mBotMenuPopupWindow by lazy { BotMenuPopupWindow(mContext) }
    var mSucDialog: OperateSucDialog? = null
    private val walletAssetsManager by lazy { QuavovexRouter.getQuavovexFundService().getAssetsManager(2) }
    private val walletAssetsObserver by lazy {
        BaseCallback<Any> {
            // Only the USDT entry of the wallet list is used; with no such entry the balance falls
            // back to "0", which also sets the input maximum to zero.
            val coinInfo = (it as? List<*>)?.firstOrNull { (it as FundsCoinListBeanV2.ResultBean).symbol == "USDT" } as? FundsCoinListBeanV2.ResultBean
            val balance = coinInfo?.balance ?: "0"
            walletUSDTBalance = balance.limitFmtDouble()
            // The maximum is rounded to two decimals to match the text shown, while
            // walletUSDTBalance keeps the unrounded value.
            etAmount.setMaxValue(balance.limitFmtNoZero(2).toDouble())
            tv_available.text = getString(R.string.string_format_two, balance.limitFmtNoZero(2), "USDT")
        }
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun start(context: Context, followId: String, nickName: String) {
            // Callers that are not logged in are sent to login and this screen is not opened.
            if (!AccountManager.getInstance().isLogin) {
                QuavovexRouter.getQuavovexAccount().startLogin(context);
                return;
            }
            context.run {
                val intent = Intent(context, BotFollowGoOrderActivity::class.java)
                intent.putExtra("follow_id", followId)
                intent.putExtra("follow_nick_name", nickName)
                startActivity(intent);
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sub?.dispose()
    }

    private fun createOrder() {
        val value = etAmount.getInputText().toDouble()
        when {
            // The 50 USDT floor matches the minimum shown and set on etAmount in initData; it is
            // checked again here before any request is sent.
            value < 50 -> {
                ToastUtils.showShort(getString(R.string.btr_bot_cta_min_amount))
                return
            }
        }
        ProgressDialogManager.showProgress(this)
        // Only one request is tracked in sub, so this assignment replaces the asset-info
        // subscription; onDestroy disposes whichever was assigned last.
        sub = BotPresenter.followStartOrder(followId, value).doFinally { ProgressDialogManager.dismissProgress() }
                .subscribe({
                    mSucDialog?.timingShow()
                    walletAssetsManager.refresh();
                    // Finishes two seconds after success even if the dialog is still open; the
                    // wallet refresh above runs first so the shared asset manager holds the new
                    // balance.
                    window.decorView.postDelayed({
                        finish()
                    }, 2000)
                }, { ErrorUtils.onFailure(it) })
    }

    private fun getFollowAssetInfo() {
        // The button stays disabled until the follow info arrives, and again if that request
        // fails, so no order is placed without knowing is_suspend and is_audit.
        tv_create.isEnabled = false
        sub = BotPresenter.followAssetInfo(followId).subscribe({
            lockTimeTextView.setSuperText(it.lock_period.toString())
            if (it.follow_period > 0) {
                followPeriodTextView.text = getString(R.string.trusteeship_record_item_term, it.follow_period.toString())
            } else {
                followPeriodTextView.text = "—"
            }
            if (it.is_suspend > 0) {
                tv_create.isEnabled = false
                tv_create.text = getString(R.string.the_follow_trade)
            } else {
                tv_create.isEnabled = true
            }
            // A missing or non-numeric rate hides both the label and the value rather than showing
            // an empty or zero percentage.
            if (!NumberUtils.isNumber(it.bonus_rate)) {
                abonusTextView.visibility = View.GONE
                abonusTextViewLabel.visibility = View.GONE
            } else {
                abonusTextView.visibility = View.VISIBLE
                abonusTextViewLabel.visibility = View.VISIBLE
                // bonus_rate is a fraction; for example "0.125" becomes 12.5 and shows as "12.5%",
                // and "0.1" shows as "10%" because "0.##" drops trailing zeros.
                val percentFigures = BigDecimal(it.bonus_rate).multiply(BigDecimal("100")).toDouble()
                val format = NumberFormatUtils.createDecimalFormat("0.##")
                abonusTextView.text = "${format.format(percentFigures)}%"
            }
            if (it.is_audit == 1) {//1：显示审核提示语
                followTipsView.visibility = View.VISIBLE
                followTipsView.setTextColor(KResManager.errorColor)
                tv_create.text = getString(R.string.btr_apply_audit_to_follow)
                // Replacing the dialog drops the dismiss listener set in initSuccessDialog, so
                // after this point finishing rests on the delayed finish in createOrder.
                mSucDialog = OperateSucDialog(this, getString(R.string.btr_apply_follow_success))
            } else {//0：正常跟单
                followTipsView.visibility = View.GONE
                tv_create.text = getString(R.string.btr_follow_order_now)
                mSucDialog = OperateSucDialog(this, getString(R.string.btr_follow_success))
            }
        }, { ErrorUtils.onFailure(it) })
    }

    private fun getMenuList(): List<BotMenuBean> {
        val list = ArrayList<BotMenuBean>()
        list.add(object : BotMenuBean(getString(R.string.follow_order_gruid)) {
            override fun click(v: View) {
                QuavovexRouter.getQuavovexAccount().startWebActivity(v.context, QuavovexUrl.getZendeskUrl("/articles/900002451086"));
            }
        })
        return list
    }

    private fun initListener() {
        tv_transfer.setOnClickListener {
            // Opens a transfer of USDT into the account type 2, the same type whose assets
            // walletAssetsManager watches.
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(this, 2, 1, "USDT")
        }
        tv_create.setOnClickListener {
            createOrder()
        }
        followPeriodTitleTextView.setOnClickListener { FollowPeriodTip.show(this) }
    }

    private fun initSuccessDialog() {
        mSucDialog = OperateSucDialog(this, getString(R.string.btr_follow_success))
        mSucDialog?.setDismissListener() {
            finish()
        }
    }

    override fun getLayoutId() = R.layout.btr_activity_bot_follow_go_order

    override fun initData() {
        // Missing extras become empty strings so the lateinit fields are always set before the
        // follow-info request uses followId.
        followId = intent.getStringExtra("follow_id") ?: ""
        nickName = intent.getStringExtra("follow_nick_name") ?: ""

        etAmount.setAssetsText(String.format("%s %s)", getString(R.string.lab_least_input), "50 USDT"))
        etAmount.setMinValue(50.0)
        walletAssetsManager.refresh()
        // Refresh is requested before observing; the observer is tied to this activity's lifecycle
        // through the first argument.
        walletAssetsManager?.addObserve(this, null, walletAssetsObserver)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
        app_bar.setOnMenu1Listener {
            mBotMenuPopupWindow.showPop(iv_app_bar_menu1, 0, getMenuList())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        tv_nick_name.text = nickName

        initSuccessDialog()
        initListener()
        getFollowAssetInfo()
    }

}
