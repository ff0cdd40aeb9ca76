package com.quavovex.module.fund.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.quavovex.module.fund.R
import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew
import com.quavovex.module.fund.recharge.RechargeActivity
import com.quavovex.module.fund.withdraw.WithdrawActivityV2
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.pop.PopupWindowUtils
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Fund row with withdraw, deposit and transfer buttons; tapping the row itself explains which of
 * deposit or withdraw is forbidden.
 */
class DepositAndWithdrawLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor chains to this one, so initView runs exactly once however the view is
     * inflated.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private var mEnableDeposit: Int = 0
    private var mEnableWithdraw: Int = 0
    private var mForbidInfo: String? = ""
    private var mSymbol: String = ""
    private var mConfirm: Int = 0
    private var mDepositType: Int = 0
    private var mTotalBalance: String = ""
    private var mCNYValue: String = ""
    private var mBalance: String = ""
    private var mFreeze: String = ""
    private var popUtils: PopupWindowUtils? = null
    private var hintBuilder: MaterialDialog.Builder? = null
    private fun initView() {
        View.inflate(context, R.layout.bmf_widget_deposit_withdraw_layout, this)
        setBackgroundResource(R.color.bg_e_secondary)
        orientation = LinearLayout.HORIZONTAL
        // The funds button opens withdraw and the recharge button opens deposit, despite the ids.
        findViewById<EnableAlphaButton>(R.id.rowrecord_funds_tv).setOnClickListener {
            checkAccount();
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        findViewById<EnableAlphaButton>(R.id.rowrecord_recharge_tv).setOnClickListener {
            checkChange();
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        findViewById<EnableAlphaButton>(R.id.tv_transfer).setOnClickListener {
            AssetTransferActivityNew.start(context, 2, mSymbol);
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        setOnClickListener {
            showInfoWindow();
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    /**
     * deposit and withdraw are flags where only 1 enables the matching button; any other value
     * disables it.
     */
    fun setData(deposit: Int, withdraw: Int, forbidInfo: String?, symbol: String, confirm: Int, depositType: Int, total: String, cny: String, ba: String, fr: String) {
        var isChild = AccountManager.getInstance().account.isChildAccount();
        // A child account only has withdraw switched off here; deposit keeps whatever state it had
        // before.
        if (isChild) {
            findViewById<EnableAlphaButton>(R.id.rowrecord_funds_tv).isEnabled = false;
        } else {
            findViewById<EnableAlphaButton>(R.id.rowrecord_recharge_tv).isEnabled = deposit == 1;
            findViewById<EnableAlphaButton>(R.id.rowrecord_recharge_tv).isClickable = deposit == 1;
            findViewById<EnableAlphaButton>(R.id.rowrecord_funds_tv).isEnabled = withdraw == 1;
            findViewById<EnableAlphaButton>(R.id.rowrecord_funds_tv).isClickable = withdraw == 1;
        }

        // Values are stored after the buttons are updated so later clicks and the info popup see
        // this call's data.
        this.mEnableDeposit = deposit
        this.mEnableWithdraw = withdraw
        this.mForbidInfo = forbidInfo
        this.mSymbol = symbol
        this.mConfirm = confirm
        this.mDepositType = depositType
        this.mTotalBalance = total
        this.mCNYValue = cny
        this.mBalance = ba
        this.mFreeze = fr
    }

    private fun checkAccount(): Unit {
        if (!checkAccount(context))
            return;
        WithdrawActivityV2.start(context, mSymbol, "", mTotalBalance, mCNYValue, mBalance, mFreeze, mDepositType, mConfirm);
    }

    private fun checkChange() {
        RechargeActivity.start(context, null, mSymbol)
    }

    private fun initHintDialog() {
        var mDialog = MaterialDialog.Builder(context);
        mDialog.title(resources.getString(R.string.withdraw_dialog_trade_hint_title))
                .contentColor(resources.getColor(R.color.tc_second))
                .titleColor(resources.getColor(R.color.tc_primary))
                .backgroundColor(resources.getColor(R.color.bg_light_midGray))
                .contentColor(resources.getColor(R.color.tc_second))
                .cancelable(true)
                .positiveText(resources.getString(R.string.withdraw_dialog_ok))
                .positiveColor(resources.getColor(R.color.tc_second))
        hintBuilder = mDialog;
    }

    fun showHintDialoag(msg: String) {
        // The builder is created lazily and reused, so only the content text changes between
        // calls.
        if (hintBuilder == null)
            initHintDialog();
        if (hintBuilder != null) {
            hintBuilder!!.content(msg).build().show();
        }
    }

    // Account permission code 40 is checked before opening the withdraw page
    private fun checkAccount(context: Context): Boolean {
        return UsesPermissionUtils.checkAccountPermission(context, 40);
    }

    private fun initPop(): Unit {
        // The popup is built once, so the forbid text is captured from the first setData before
        // the first row tap; later changes to mForbidInfo are not shown.
        if (popUtils != null)
            return;
        this.popUtils = PopupWindowUtils(context);
        this.popUtils!!.initPopupWindow(R.layout.pop_add_reduce_info, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.scb_PopAddReduceAnimation);
        this.popUtils!!.setBackListener();
        var tv = this.popUtils!!.windowView.findViewById<TextView>(R.id.pop_add_reduce_info)
        if (!mForbidInfo.isNullOrEmpty()) {
            // A single leading newline is dropped, so "\nclosed" shows as "closed"; a second
            // newline would remain.
            val charAt = mForbidInfo!!.substring(0, 1)
            mForbidInfo = if ("\n" == charAt) mForbidInfo!!.substring(1) else mForbidInfo;
            tv.setText(mForbidInfo);
        }
    }

    /**
     * Nothing is shown when both actions are enabled (both flags 1).
     */
    private fun showInfoWindow(): Unit {
        if (mEnableDeposit == 1 && mEnableWithdraw == 1)
            return;
        initPop();
        // The popup anchors to whatever is disabled: the whole row when both are off, otherwise
        // the withdraw or deposit button.
        if (mEnableDeposit == 0 && mEnableWithdraw == 0) {
            this.popUtils?.showAtUp(this@DepositAndWithdrawLayout);
        } else if (mEnableWithdraw == 0) {
            this.popUtils?.showAtUp(findViewById<EnableAlphaButton>(R.id.rowrecord_funds_tv));
        } else {
            this.popUtils?.showAtUp(findViewById<EnableAlphaButton>(R.id.rowrecord_recharge_tv));
        }
    }
}
