package com.quavovex.module.fund.withdraw

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.AssetSearchActivity
import com.quavovex.module.fund.manager.TokenAssetsManager
import com.quavovex.module.fund.manager.WalletAssetsManager
import com.quavovex.module.fund.dorlerio.DorleRioActivity
import com.quavovex.module.fund.rwdetail.RWDetailsActivity
import com.quavovex.module.fund.withdraw.verify.SmsVerifyDialogContentView
import com.quavovex.module.fund.withdrawgo.WithdrawGoConstract
import com.quavovex.module.fund.withdrawgo.WithdrawGoPresenter
import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.apm.api.ApiTrackUtil
import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.quavovex_library.model.LoginVerifyMsgBean
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.SoftKeyBoardListener
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher
import com.quavovex.www.quavovex_library.widget.DialogFragmentBase
import com.quavovex.www.quavovex_library.widget.EnableGrayButton
import com.frank.www.base_library.helper.ActivityStackHelper
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.widget.VerificationCodeInputView
import com.google.android.material.tabs.TabLayout
import com.trello.rxlifecycle2.LifecycleTransformer

/*
* 提币弹窗 dialog
* */
class WithdrawGoDialog : DialogFragmentBase(), WithdrawGoConstract.View, View.OnClickListener {
    private var bundle: Bundle? = null
    private val COUNT = 60
    private var dialog: ProgressDialog? = null
    private var pProgressDialog: ProgressDialog? = null
    private var typeVerify = 0
    val typeList: MutableList<Int> = ArrayList()

    private var presenter: WithdrawGoConstract.Presenter? = null

    private var account: Account? = null
    private var isBindPhoen = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_go
    }

    override fun getWindowAnimations(): Int {
        return R.style.bmf_BottomInAndOutStyle
    }

    override fun getGravity(): Int {
        //显示在底部
        return Gravity.BOTTOM
    }

    override fun onViewCreated(view: View?) {
        // Back presses and outside touches cannot close the dialog; only the close icon or a
        // finished flow dismisses it.
        getDialog()?.setCancelable(false)
        getDialog()?.setCanceledOnTouchOutside(false)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_security_item_unbind).setOnClickListener {
            it.isEnabled = false
            // Disables the link for 2000 ms so repeated taps cannot open the security check
            // several times.
            it.postDelayed({ it.isEnabled = true }, 2000)
            QuavovexRouter.getQuavovexAccount().verifySecurityItems(context)
        }
        requireView().findViewById<TextView>(R.id.login_forget).setOnClickListener {
            QuavovexRouter.getQuavovexAccount().startChangeAssetPwdActivity(context)
        }
        requireView().findViewById<EnableGrayButton>(R.id.withdraw_add_btn)
            .setOnClickListener { withdraw() }
        presenter = WithdrawGoPresenter(this)
        account = AccountManager.getInstance().account
        dialog = ProgressDialog(context)
        isBindPhoen = account?.is_bind_phone == 1
        val accountProxy = AccountProxy()
        val loginParams = LoginParams()
        loginParams.phone = accountProxy.phoneDisplay
        loginParams.email = accountProxy.emailDisplay
        loginParams.country = accountProxy.countryCode
        requireView().findViewById<SmsVerifyDialogContentView>(R.id.sms_content_view).setParams(loginParams)
        // Tabs, listeners and the keyboard hook are set up only in this callback, so until it
        // returns the code input and trade password field have no watchers and the button stays in
        // its layout state.
        AppInfoService.isShowSMS { show ->
            isBindPhoen = show and isBindPhoen
            initCodeView()
            initListener()
            SoftKeyBoardListener.setListener(
                activity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                    override fun keyBoardShow(height: Int) {
                    }

                    override fun keyBoardHide(height: Int) {
                    }
                }
            )
        }

    }

    private fun initListener() {
        val editText: EditText =
            requireView().findViewById<View>(R.id.withdraw_trande_edit) as EditText
        val commTextWatcher = CommTextWatcher()
        commTextWatcher.afterTextChanged = { updateBtn() }
        editText.addTextChangedListener(commTextWatcher)
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                if (!CollectionUtils.isEmpty(typeList)) {
                    // A position equal to typeList.size passes this check, so the index below
                    // relies on the tab count always equalling typeList.size.
                    if (position < 0 || position > typeList.size) {
                        return
                    }
                    requireView().findViewById<VerificationCodeInputView>(R.id.codeinputview_stub_gas).setBorderColor(context?.resources!!.getColor(R.color.tc_feature))
                    requireView().findViewById<VerificationCodeInputView>(R.id.codeinputview_stub_gas).cleanPsd()
                    typeVerify = typeList[position]
                    updateTipView()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        requireView().findViewById<VerificationCodeInputView>(R.id.codeinputview_stub_gas).setOnPasswordListener(object :
            VerificationCodeInputView.PasswordListener {
            // An incomplete code resets the border colour and disables the button, so editing a
            // complete code cannot leave submit enabled.
            override fun onPasswordUnComplete() {
                requireView().findViewById<VerificationCodeInputView>(R.id.codeinputview_stub_gas).setBorderColor(context?.resources!!.getColor(R.color.tc_feature))
                mPasswordComplete = false
                updateBtn()
            }

            override fun onPasswordComplete() {
                mPasswordComplete = true
                updateBtn()
            }


        })
        requireView().findViewById<SmsVerifyDialogContentView>(R.id.sms_content_view).setOnSendClickListener {
            sendMsg()
        }
    }

    private fun sendMsg() {
        // The SMS request goes out only after the Geetest check passes, with its result map passed
        // as the request parameters.
        QuavovexRouter.getQuavovexAccount().initGeetest(context) { map ->
            sendMsgReqStartTime = System.currentTimeMillis()
            presenter!!.phoneConfirmAsk(HashMap<String, Any>(map))
        }
    }


    private var mPasswordComplete = false

    private fun trackBtn(pid: String, success: Boolean) {
        // Missing keys default to empty strings, so the tracked values are never null even for a
        // failed withdrawal with no order id.
        val coin_symbol: String? = bundle!!.getString("coin_symbol", "")
        val withdrawal_money: String? = bundle!!.getString("amount", "")
        val options: MutableMap<String, Any> = HashMap()
        options["coin_symbol"] = coin_symbol!!
        options["withdrawal_money"] = withdrawal_money!!
        options["order_id"] = pid
        options["is_success"] = if (success) 1 else 0
        ShenCeUtils.trackBtnClick(
            ShenCeUtils.TrackPage.USER_ASSETS_PAGE,
            ShenCeUtils.TrackPage.WITHDRAWAL_PAGE, ShenCeUtils.TrackBtn.WITHDRAWAL_BTN, options
        )
        ShenCeUtils.trackWithdrawal(context, coin_symbol, success)
    }

    /**
     * The button is enabled only when the trimmed trade password is non-empty and the code input
     * reports a full code.
     */
    private fun updateBtn() {
        val tradePwd = requireView().findViewById<EditText>(R.id.withdraw_trande_edit).text.toString().trim()
        if (TextUtils.isEmpty(tradePwd)) {
            requireView().findViewById<EnableGrayButton>(R.id.withdraw_add_btn).isEnabled = false
            return
        }
        if (!mPasswordComplete) {
            requireView().findViewById<EnableGrayButton>(R.id.withdraw_add_btn).isEnabled = false
            return
        }
        requireView().findViewById<EnableGrayButton>(R.id.withdraw_add_btn).isEnabled = true
    }

    private var req_param: String? = null
    private var req_startTime: Long = 0

    private fun withdraw() {
        // bundle is set only through show(manager, data); a dialog shown any other way, or rebuilt
        // without it, cannot withdraw.
        if (bundle == null) {
            return
        }
        val trade_pwd =
            requireView().findViewById<EditText>(R.id.withdraw_trande_edit).text.toString().trim()
        val code =
            requireView().findViewById<VerificationCodeInputView>(R.id.codeinputview_stub_gas).text.toString().trim()
        // This reads the same view as the code above, so memo here equals the verification code
        // and is not sent; the memo sent comes from the bundle.
        val memo =
            requireView().findViewById<VerificationCodeInputView>(R.id.codeinputview_stub_gas).text.toString().trim()
        if (TextUtils.isEmpty(trade_pwd)) {
            toastShort(resources.getString(R.string.withdraw_dialog_hint_1))
            return
        }
        val mParams: MutableMap<String, Any?> = HashMap()
        // Exactly one of totp_code and phone_code carries the code, matching the selected tab; the
        // other is sent as an empty string.
        if (typeVerify == type_verify_google) {
            mParams["totp_code"] = code
            mParams["phone_code"] = ""
        } else {
            mParams["totp_code"] = ""
            mParams["phone_code"] = code
        }
        mParams["coin_symbol"] = bundle!!.getString("coin_symbol")
        mParams["amount"] = bundle!!.getString("amount")
        mParams["trade_pwd"] = trade_pwd
        val deposit_type = bundle!!.getInt("deposit_type", 0)
        // The memo is sent only for deposit_type 1; any other value, including a missing key
        // (default 0), omits it.
        if (deposit_type == 1) {
            mParams["memo"] = bundle!!.getString("memo")
        }
        mParams["addr"] = bundle!!.getString("addr")
        mParams["addr_remark"] = bundle!!.getString("addr_remark")
        mParams["address_from"] = bundle!!.getString("address_from")
        mParams["pay_account"] = bundle!!.getString("pay_account")
        dialog?.show()
        UmengUtils.OnEvent("ymtj_txan_134234231")
        // Blocks a second submit while the request is pending; both withdrawFailed and withdrawSuc
        // make the button clickable again.
        requireView().findViewById<EnableGrayButton>(R.id.withdraw_add_btn).isClickable = false
        req_startTime = System.currentTimeMillis()
        // The logged request omits the password and both codes, so the tracking string never holds
        // secrets, e.g. only coin_symbol, amount, addr and the other bundle fields.
        req_param = (mParams - listOf("trade_pwd", "totp_code", "phone_code")).toString()
        showpProgressDialog()
        presenter!!.withdraw(mParams)
    }

    /**
     * The bundle is stored before super.show so it is present when the view is created and when
     * withdraw reads it.
     */
    fun show(manager: FragmentManager, data: Bundle) {
        this.bundle = data
        super.show(manager, "")
    }


    override fun withdrawFailed(e: java.lang.Exception?, msg: String?) {
        dismisspProgressDialog()
        trackBtn("", false)
        // e is dereferenced with !!, so this callback expects the presenter to always pass a
        // non-null exception.
        ApiTrackUtil.apiTrack("transfer/transferOut", req_param, req_startTime, 0, e!!.message + ";" + msg)
        toastShort(msg)
        requireView().findViewById<EnableGrayButton>(R.id.withdraw_add_btn).isClickable = true
        dialog?.dismiss()
    }

    override fun withdrawSuc(pid: String) {
        dismisspProgressDialog()
        trackBtn(pid, true)
        ApiTrackUtil.apiTrack("transfer/transferOut", req_param, req_startTime, 1, null)
        // Asset caches are refreshed before the detail screen opens, and the activities behind
        // this flow are removed so back navigation does not return to the finished withdrawal
        // form.
        dialog!!.dismiss()
        requireView().findViewById<EnableGrayButton>(R.id.withdraw_add_btn).isClickable = true
        WalletAssetsManager.getInstance().updateDelay()
        TokenAssetsManager.getInstance().updateDelay()
        RWDetailsActivity.start(requireContext(), pid, 1, "")
        ActivityStackHelper.getInstance().removeActivity(
            WithdrawActivityV2::class.java
        )
        ActivityStackHelper.getInstance()
            .removeActivity(DorleRioActivity::class.java)
        ActivityStackHelper.getInstance()
            .removeActivity(AssetSearchActivity::class.java)
        dismiss()
    }

    override fun onClick(v: View?) {
    }

    /**
     * Returning null means the presenter gets no lifecycle binding from this view.
     */
    override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
        return null
    }


    private fun initCodeView() {
        requireView().findViewById<TabLayout>(R.id.tab_layout).clearOnTabSelectedListeners()
        requireView().findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        if (account!!.is_bind_totp == 1) {
            val tab: TabLayout.Tab = requireView().findViewById<TabLayout>(R.id.tab_layout).newTab().setText(
                context?.getString(R.string.account_google)
            )
            requireView().findViewById<TabLayout>(R.id.tab_layout).addTab(tab)
            typeList.add(type_verify_google)
        }
        if (isBindPhoen) {
            val tab: TabLayout.Tab = requireView().findViewById<TabLayout>(R.id.tab_layout).newTab().setText(
                context?.getString(R.string.lab_phone_verification)
            )
            requireView().findViewById<TabLayout>(R.id.tab_layout).addTab(tab)
            typeList.add(type_verify_sms)
        }
        // With neither Google authenticator nor an allowed phone there is no second factor, so the
        // dialog closes instead of showing an empty tab row.
        if (requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount < 1) {
            ToastUtils.showShort(context, getString(R.string.funds_no_code_hint))
            this.dismiss()
            return
        }
        // Reached only when at least one tab was added, so typeList holds at least one entry and
        // the first tab's method becomes the default.
        typeVerify = typeList[0]
        updateTipView()
    }

    /**
     * Shows the Google hint or the SMS send panel to match typeVerify; any other value leaves
     * visibility unchanged.
     */
    fun updateTipView() {
        if (typeVerify == type_verify_google) {
            requireView().findViewById<TextView>(R.id.tip_google).visibility = View.VISIBLE
            requireView().findViewById<SmsVerifyDialogContentView>(R.id.sms_content_view).visibility = View.GONE
        }
        if (typeVerify == type_verify_sms) {
            requireView().findViewById<TextView>(R.id.tip_google).visibility = View.GONE
            requireView().findViewById<SmsVerifyDialogContentView>(R.id.sms_content_view).visibility = View.VISIBLE
        }
    }

    private var sendMsgReqStartTime: Long = 0

    override fun askSuc(msg: LoginVerifyMsgBean?) {
        requireView().findViewById<SmsVerifyDialogContentView>(R.id.sms_content_view).startTimer()
        toastShort(context?.getString(R.string.login_verify_code_send_success))
        dismisspProgressDialog()
        ApiTrackUtil.apiTrack("user/phoneConfirmAsk",null, sendMsgReqStartTime,1, null)
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, sendMsgReqStartTime, "user/phoneConfirmAsk")
    }
    override fun askFaild(e: java.lang.Exception?, msg: String?) {
        dismisspProgressDialog()
        ApiTrackUtil.apiTrack("user/phoneConfirmAsk",null, sendMsgReqStartTime,0, e!!.message+",msg="+msg)
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, e.message+"="+msg, sendMsgReqStartTime, "user/phoneConfirmAsk")
        toastShort(msg)
    }
    fun toastShort(msg: String?) {
        ToastUtils.showShort(context, msg)
    }

    fun dismisspProgressDialog() {
        pProgressDialog?.dismiss()
    }

    /**
     * The blocking progress dialog is created once and reused; setCancel(false) keeps it up until
     * a response callback dismisses it.
     */
    fun showpProgressDialog() {
        if (pProgressDialog == null) {
            pProgressDialog = ProgressDialog(context).apply { setCancel(false) }
        }
        pProgressDialog!!.show()
    }
    companion object {
        /**
         * These values are stored in typeList in tab order and compared with typeVerify when
         * picking the code field.
         */
        const val type_verify_google = 0
        const val type_verify_sms = 1
    }
}
