package com.quavovex.www.module_quavovex_account.ui.tradeverify

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.quavovex_library.mvp.CommonConstract
import com.quavovex.www.quavovex_library.mvp.CommonPresenter
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog
import com.quavovex.www.module_quavovex_account.widget.dialog.TwoVerifyDialog
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer

class TradeVerifyPopup(val activity: Activity) :
        BasePopupWindow(activity), CommonConstract.View, TwoVerifyDialog.VerifyCallBack {
    lateinit var tradeVerifyForeverImg: CheckBox
    lateinit var tradeVerifyLoginImg: CheckBox
    lateinit var tradeVerify3hImg: CheckBox
    lateinit var tradeVerifyEveryImg: CheckBox
    private lateinit var mContext: Context
    private var mSelectorIndex: Int = 0
    private var mVerifyDialog: CommonVerifyDialog? = null
    private var isOk = false
    private lateinit var mPresenter: CommonPresenter
    private var mProgressDialog: ProgressDialog? = null
    private var onSettingSuccessListener: OnSettingSuccessListener? = null
    private var mHintDialog: MaterialDialog? = null
    private var reqStartTime: Long = 0

    // 验证周期，单位秒
    val time:Int
        get()  =    when (mSelectorIndex) {
                // Index 0 is 315360000 s (3650 days), 1 is 1296000 s (15 days), 2 is 10800 s (3
                // hours); index 3 sends 0. These must match the cases in updateSelectorIndex or a
                // saved period will reload as the wrong row.
                0 ->
                    315360000
                1 ->
                    1296000
                2 ->
                    10800
                else ->
                    0
            }


    private val account: Account?
        get() = AccountManager.getInstance().account

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        // Assumes the host activity is an RxBaseActivity; any other activity throws
        // ClassCastException.
        return (activity as RxBaseActivity).bindToLifecycle<T>()
    }

    override fun failed(map: Map<String, *>?, cmd: String, e: Exception?, msg: String?, vararg others: String) {
        closeProgressDialog()
        if ("user/setTpwdPeriod" == cmd) {
            ToastUtils.showShort(mContext, msg)
            var account: Account? = null

            // Reads through the property getter; the local above only shadows it.
            account = this.account
            // Restores the selection from the stored period so the checkboxes do not show the
            // choice the server rejected; no account maps to index 0.
            updateSelectorIndex(if (account == null) 0.0 else account.trade_pwd_period)
        } else if ("user/phoneConfirmAsk" == cmd) {
            ToastUtils.showShort(mContext, msg)
            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null,
                    0, e?.message + "=" + msg, reqStartTime, "user/phoneConfirmAsk")

        }
    }

    override fun initDatas() {
        mPresenter = CommonPresenter(this)
        mProgressDialog = ProgressDialog(mContext)
        val account = AccountManager.getInstance().account
        if (account != null) {
            updateSelectorIndex(account.trade_pwd_period)
        }
        showSelector()
    }

    override fun initView() {
        mContext = activity

        tradeVerifyForeverImg = mRootView.findViewById<View>(R.id.trade_verify_forever_img) as CheckBox
        tradeVerifyLoginImg = mRootView.findViewById<View>(R.id.trade_verify_login_img) as CheckBox
        tradeVerify3hImg = mRootView.findViewById<View>(R.id.trade_verify_3h_img) as CheckBox
        tradeVerifyEveryImg = mRootView.findViewById<View>(R.id.trade_verify_every_img) as CheckBox


        mRootView.findViewById<View>(R.id.trade_verify_forever_ll).setOnClickListener {

            onViewClicked(it)
        }

        mRootView.findViewById<View>(R.id.trade_verify_login_ll).setOnClickListener {

            onViewClicked(it)
        }

        mRootView.findViewById<View>(R.id.trade_verify_3h_ll).setOnClickListener {

            onViewClicked(it)
        }

        mRootView.findViewById<View>(R.id.trade_verify_every_ll).setOnClickListener {

            onViewClicked(it)
        }

        mRootView.findViewById<View>(R.id.iv_off).setOnClickListener {
            dismmis()

        }


    }

    private fun initHintDialog() {
        val builder = MaterialDialog.Builder(mContext)
                .title(mContext.resources.getString(R.string.withdraw_dialog_trade_hint_title))
                .contentColor(mContext.resources.getColor(R.color.tc_second))
                .titleColor(mContext.resources.getColor(R.color.tc_primary))
                .backgroundColor(mContext.resources
                        .getColor(R.color.bg_light_midGray))
                .contentColor(mContext.resources.getColor(R.color.tc_second))
                .cancelable(true)
                .positiveText(mContext.resources.getString(R.string.withdraw_dialog_ok))
                .positiveColor(mContext.resources.getColor(R.color.tc_second))
        builder.content(mContext.getString(R.string.funds_no_code_hint))
        mHintDialog = builder.build()
    }

    /**
     * 检查安全验证开启状态
     */
    private fun isSafery(): Int {
        val account = account
        if (account == null) {
            if (mHintDialog == null) {
                initHintDialog()
            }
            // The dialog is built lazily once and reused for every later check.
            mHintDialog!!.show()
            return 0
        }
        if (account.is_bind_totp == 0 && account.is_bind_phone == 0) {
            if (mHintDialog == null) {
                initHintDialog()
            }
            mHintDialog!!.show()
            return 0
        }
        // Returns 1 for TOTP only, 2 for phone only, 3 when both are bound.
        return if (account.is_bind_totp == 1 && account.is_bind_phone == 0)
            1
        else if (account.is_bind_phone == 1 && account.is_bind_totp == 0)
            2
        else
            3
    }

    override fun suc(map: Map<String, *>?, cmd: String, bean: String?, vararg others: String) {
        closeProgressDialog()
        if ("user/setTpwdPeriod" == cmd) {
            // The success dialog is shown for 1000 ms. The local account is then updated before
            // showSelector so both reflect the period that was just saved.
            OperateSucDialog(mContext, mContext.getString(R.string.operate_suc)).timingShow(1000)
            updateAccount()
            showSelector()
            if (onSettingSuccessListener != null) {
                onSettingSuccessListener!!.onSuccess()
            }
        } else if ("user/phoneConfirmAsk" == cmd) {
            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null,
                    1, null, reqStartTime, "user/phoneConfirmAsk")
        }
    }

    private fun twoVerify() {
       mVerifyDialog = CommonVerifyDialog(mActivity)

        mVerifyDialog!!.setParams(ShenCeUtils.LoginType.UNKNOWN_TYPE, "")
        mVerifyDialog!!.verifyStartTimeListener = TradeVerifyPopupTwoVerifyClosure
        mVerifyDialog!!.verifyFailureListener = { s -> cancel() }

        mVerifyDialog!!.verifySuccessListener = { s -> ok() }

        val account = AccountManager.getInstance().account
        val accountProxy = AccountProxy()
        val loginParams = LoginParams()
        loginParams.phone = accountProxy.getPhoneDisplay()
        loginParams.email = accountProxy.getEmailDisplay()
        loginParams.country = accountProxy.getCountryCode()

        // Fires on every dismiss, including the one in ok(); isOk is set before that dismiss so a
        // successful submit is not undone here.
        mVerifyDialog!!.setOnDismissListener { dialog ->
            if (!isOk) {
                cancel()
            }
        }
        // Reset before show so the dismiss listener treats any close without a successful ok() as
        // a cancel and rolls the selection back.
        isOk = false
        mVerifyDialog!!.show(-1, account.isBindPhone, account.isBindGoogle, false, loginParams)
    }

    override fun cancel() {
        val account = account
        updateSelectorIndex(if (account == null) 0.0 else account.trade_pwd_period)
        mVerifyDialog?.dismiss()
    }

    override fun ok() {
        // An empty code restores the index but leaves the verify dialog open.
        val code = mVerifyDialog!!.getCode()
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, BaseApplication.getContext().getString(R.string.login_verify_hint_1))
            val account = account
            updateSelectorIndex(if (account == null) 0.0 else account.trade_pwd_period)
            return
        }
        setVerify(code)
        // Set after setVerify queues the request and before dismiss, so the dismiss listener does
        // not call cancel().
        isOk = true
        mVerifyDialog?.dismiss()
    }

    /**
     * 更新本地账户数据
     */
    fun updateAccount() {
        val account = account
        // Row 3 resets the column to its default instead of storing 0 seconds.
        if (mSelectorIndex == 3) {
            account?.setToDefault("trade_pwd_period")
        } else if (account != null) {
            account.trade_pwd_period = time.toDouble()
        }
        // Persists the changed row locally; does nothing when no account is loaded.
        account?.update(account.id.toLong())
    }

    fun showSelector() {
        tradeVerifyForeverImg.isChecked = mSelectorIndex == 0
        tradeVerifyLoginImg.isChecked = mSelectorIndex == 1
        tradeVerify3hImg.isChecked = mSelectorIndex == 2
        tradeVerifyEveryImg.isChecked = mSelectorIndex == 3
    }

    fun onViewClicked(view: View) {

        // A return of 0 means no account, or neither TOTP nor phone is bound; the hint dialog has
        // already been shown, so the selection is left unchanged.
        if (isSafery() == 0) return

        when (view.id) {
            R.id.trade_verify_forever_ll ->{

                if (mSelectorIndex == 0) {
                    return
                }
                mSelectorIndex = 0
            }


            R.id.trade_verify_login_ll ->{
                if (mSelectorIndex == 1) {
                    return
                }
                mSelectorIndex = 1
            }

            R.id.trade_verify_3h_ll ->{
                if (mSelectorIndex == 2) {
                    return
                }
                mSelectorIndex = 2
            }
            R.id.trade_verify_every_ll ->{
                if (mSelectorIndex == 3) {
                    return
                }
                mSelectorIndex = 3
            }
        }

        // mSelectorIndex is changed before verification; cancel(), failed() or an empty code
        // restore it from the stored account period.
        twoVerify()
    }

    override fun send(geetest: Map<String, String>) {
        // Recorded so the tracking calls in suc/failed can report the request duration.
        reqStartTime = System.currentTimeMillis()
        mPresenter.request(geetest, "user/phoneConfirmAsk")
    }

    fun closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
    }

    interface OnSettingSuccessListener {
        fun onSuccess()
    }

    fun setVerify(code: String) {
        if (mVerifyDialog == null) return
        val map = HashMap<String, Any>()
        // Reads time from the current mSelectorIndex, so the index must already hold the new
        // choice.
        map["period"] = time
        // Verification type 1 sends the code under "code"; every other type sends it as
        // "phone_code".
        val key1 = if (mVerifyDialog!!.currentType != 1) "phone_code" else "code"
        map[key1] = code
        mProgressDialog!!.show()
        mPresenter.request(map, "user/setTpwdPeriod")
    }

    /**
     * Maps a stored period in seconds back to a row: 315360000 -> 0, 1296000 -> 1, 10800 -> 2; any
     * other value, including 0 and fractional values that truncate to none of these, selects row
     * 3. Must stay in step with the time getter.
     */
    fun updateSelectorIndex(time: Double) {
        when (time.toInt()) {
            315360000 -> // 永久
                mSelectorIndex = 0
            1296000 -> // 登录时
                mSelectorIndex = 1
            10800 -> //3h
                mSelectorIndex = 2
            else ->
                mSelectorIndex = 3
        }
    }

    fun setOnSettingSuccessListener(onSettingSuccessListener: OnSettingSuccessListener) {
        this.onSettingSuccessListener = onSettingSuccessListener
    }

    /**
     * initView must run before initDatas, because initDatas needs mContext and the checkboxes that
     * initView assigns.
     */
    init {
        builderPopupWindow(R.layout.bac_trade_verify_popup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        setBackListener()
        setSoftInput()
        initView()
        initDatas()
    }
}
