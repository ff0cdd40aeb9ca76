package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.widget.TrustDeviceWidget
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2
import com.quavovex.www.module_quavovex_account.model.SecurityItemExamineStatusBean
import com.quavovex.www.module_quavovex_account.model.SingleConfirmBean
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemPresenter
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemPromptPopup
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemUnbindFailActivity
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemUnbindStep1Activity
import com.quavovex.www.module_quavovex_account.widget.verify.GoogleVerifyDialogContentView
import com.quavovex.www.module_quavovex_account.widget.verify.LoginVerifyDialogContentView
import com.quavovex.www.module_quavovex_account.widget.verify.SmsVerifyDialogContentView
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.java8.BiConsumer
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CopyUtils
import com.frank.www.base_library.utils.FunctionSwitchManager
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.frank.www.base_library.widget.VerificationCodeInputView
import com.lxj.xpopup.XPopup
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.subjects.BehaviorSubject

import java.util.HashMap

import org.apache.commons.lang.math.NumberUtils

/**
 * 注释: 二项验证dialog
 */
class CommonVerifyDialog(val activity: Activity) :
        BaseDialogUtils(activity),
        CommonVerifyDialogConstract.View {

    lateinit var bt_title_sms: TextView
    lateinit var bt_title_google: TextView
    lateinit var bt_title_email: TextView
    lateinit var bt_title_container: LinearLayout
    lateinit var login_nav_back: ImageView
    lateinit var inpute_view: VerificationCodeInputView
    lateinit var verify_error_text_1: View
    lateinit var email_error_layout: View
    lateinit var email_error_text_1: View
    lateinit var email_error_text_2: View
    lateinit var email_error_text_3: View
    lateinit var email_error_text_4: View
    lateinit var sms_content_view: SmsVerifyDialogContentView
    lateinit var google_content_view: GoogleVerifyDialogContentView
    lateinit var email_content_view: LoginVerifyDialogContentView
    lateinit var trustDeviceWidget: TrustDeviceWidget
    var from: Int = 0
    lateinit var tvSecurityItemUnbind: TextView

    lateinit var presenter: CommonVerifyDialogPresenter
    var currentType: Int = 0 //0 短信验证, 1 google验证

    var itemCount: Int = 0                    //item显示数量

    private var pProgressDialog: ProgressDialog? = null
    var isSend: Boolean = false
    var measureDialog: Boolean = true               //第一次测量并调整dailog的大小

    var verifySuccessListener: (String) -> Unit = CommonVerifyDialogVerifySuccessListenerClosure
    var verifyFailureListener: (String) -> Unit = CommonVerifyDialogVerifyFailureListenerClosure
    var verifyStartTimeListener: (startTime: Long, apiName: String, verifyType: ShenCeUtils.SafeVerifyType?) -> Unit = CommonVerifyDialogVerifyStartTimeListenerClosure

    var mBaseCallback: BiConsumer<Int, String>? = null           //FROM_CUSTOM的时候用来回调验证码
    var pastePop: VerifyDialogPastePop? = null

    private var loginType: ShenCeUtils.LoginType? = null
    private var mAccount: String = ""

    internal var startTime: Long = 0L              //点击开始时间戳

    var mSafeVerifyType: ShenCeUtils.SafeVerifyType? = null
    internal var apiName: String = ""
    internal var geetStartTime: Long = 0L

    var gT3GeetestManager: GT3GeetestManagerV2? = null

    init {
        setLayout(R.layout.dialog_login_verify)
        initBuilder()
        // A fresh LayoutParams replaces the window attributes to dim the background at 0.5. The
        // width and height are then set to the display size, so the dialog covers the whole
        // screen.
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND      //背景变暗
        params.dimAmount = 0.5f      //添加一层主题背景颜色  范围，0，1
        mDialog.window?.attributes = params
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay// 为获取屏幕宽、高
        ScreenUtils.getScreenHeightReal(activity)
        val layoutParams = mDialog.window?.attributes
        layoutParams?.width = display.width // 设置dialog宽度
        layoutParams?.height = display.height
        // Pan mode moves the window instead of resizing it when the keyboard opens. The
        // visible-frame check in getShowHeight relies on this.
        mDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        presenter = CommonVerifyDialogPresenter(this)
        // Google is the default tab until initViews chooses one from the allowed methods.
        currentType = TYPE_GOOGLE
    }

    override fun initData() {
        setCancel(true)
        bindView()
        // An empty listener is still set so the overridden setOnDismissListener installs the
        // cleanup-running wrapper.
        setOnDismissListener {

        }
    }

    /**
     * 注释: 绑定控件及点击事件
     */
    private fun bindView() {
        bt_title_sms = mRoot.findViewById(R.id.bt_title_sms)
        bt_title_google = mRoot.findViewById(R.id.bt_title_google)
        bt_title_email = mRoot.findViewById(R.id.bt_title_email)
        login_nav_back = mRoot.findViewById(R.id.login_nav_back)
        inpute_view = mRoot.findViewById(R.id.inpute_view)
        verify_error_text_1 = mRoot.findViewById(R.id.normal_error_layout)
        email_error_layout = mRoot.findViewById(R.id.email_error_layout)
        email_error_text_1 = mRoot.findViewById(R.id.email_error_text_1)
        email_error_text_2 = mRoot.findViewById(R.id.email_error_text_2)
        email_error_text_3 = mRoot.findViewById(R.id.email_error_text_3)
        email_error_text_4 = mRoot.findViewById(R.id.email_error_text_4)
        bt_title_container = mRoot.findViewById(R.id.bt_title_container)
        sms_content_view = mRoot.findViewById(R.id.sms_content_view)
        google_content_view = mRoot.findViewById(R.id.google_content_view)
        email_content_view = mRoot.findViewById(R.id.email_content_view)
        trustDeviceWidget = mRoot.findViewById(R.id.trustDeviceWidget)
        tvSecurityItemUnbind = mRoot.findViewById(R.id.tv_security_item_unbind)

        bt_title_sms.setOnClickListener {
            // Returning early on the active tab keeps switchContent from clearing what the user
            // already typed.
            if (currentType == TYPE_SMS) return@setOnClickListener
            bt_title_sms.setBackgroundResource(R.drawable.shape_theme_6)
            bt_title_google.background = null
            bt_title_email.background = null
            bt_title_sms.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
            bt_title_google.setTextColor(ContextCompat.getColor(mContext, R.color.tc_second))
            bt_title_email.setTextColor(ContextCompat.getColor(mContext, R.color.tc_second))
            currentType = TYPE_SMS
            switchContent()
        }
        bt_title_google.setOnClickListener {
            if (currentType == TYPE_GOOGLE) return@setOnClickListener
            bt_title_sms.background = null
            bt_title_google.setBackgroundResource(R.drawable.shape_theme_6)
            bt_title_email.background = null
            bt_title_sms.setTextColor(ContextCompat.getColor(mContext, R.color.tc_second))
            bt_title_google.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
            bt_title_email.setTextColor(ContextCompat.getColor(mContext, R.color.tc_second))
            currentType = TYPE_GOOGLE
            switchContent()
        }
        bt_title_email.setOnClickListener {
            if (currentType == TYPE_EMAIL) return@setOnClickListener
            bt_title_sms.background = null
            bt_title_google.background = null
            bt_title_email.setBackgroundResource(R.drawable.shape_theme_6)
            bt_title_sms.setTextColor(ContextCompat.getColor(mContext, R.color.tc_second))
            bt_title_google.setTextColor(ContextCompat.getColor(mContext, R.color.tc_second))
            bt_title_email.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
            currentType = TYPE_EMAIL
            switchContent()
        }
        login_nav_back.setOnClickListener {
            dismiss()
        }
        inpute_view.setOnPasswordListener(object : VerificationCodeInputView.PasswordListener {
            override fun onPasswordComplete() {
                val param = HashMap<String, Any>()
                param["trusted"] = trustDeviceWidget.getTrustedType()

                // The request key depends on the tab: Google sends "code", SMS sends "phone_code",
                // email sends "email_code". The trusted-device value is sent in every case.
                if (from == FROM_LOGIN) {
                    if (currentType == TYPE_GOOGLE) param["code"] = inpute_view.text.toString().trim()
                    else if (currentType == TYPE_SMS) param["phone_code"] = inpute_view.text.toString().trim()
                    else if (currentType == TYPE_EMAIL) param["email_code"] = inpute_view.text.toString().trim()

                    showpProgressDialog()
                    verifyStartTimeListener.invoke(System.currentTimeMillis(), "auth/loginConfirm", mSafeVerifyType)
                    presenter.loginConfirm(param)
                } else if (from == FROM_CUSTOM) {
                    // FROM_CUSTOM hands back the current tab type and the trimmed code. Nothing
                    // happens if no callback was set.
                    if (mBaseCallback != null) mBaseCallback!!.accept(currentType, inpute_view.text.toString().trim())
                } else if (from == FROM_DEFAULT) {
                    // FROM_DEFAULT and FROM_SENSITIVE pass the raw input text without trim() and
                    // make no request. The caller receives the code directly.
                    val code: String = inpute_view.text.toString()
                    verifySuccessListener.invoke(code)
                } else if (from == FROM_SENSITIVE) {
                    //铭感操作传入验证码
                    val code: String = inpute_view.text.toString()
                    verifySuccessListener.invoke(code)
                } else {
                    param["code"] = inpute_view.text.toString().trim()
                    when (currentType) {

                        TYPE_SMS -> param["type"] = 2
                        TYPE_GOOGLE -> param["type"] = 3
                        else -> param["type"] = 1
                    }
                    showpProgressDialog()
                    val lang = LanguageUtils.getLanguageFlag()
                    param["lang"] = lang
                    verifyStartTimeListener.invoke(System.currentTimeMillis(), "user/singleConfirm", mSafeVerifyType)
                    presenter.singleConfirm(param)
                }
            }

            override fun onPasswordUnComplete() {
                inpute_view.setBorderColor(this@CommonVerifyDialog.mContext.resources.getColor(R.color.tc_feature))
                verify_error_text_1.visibility = View.GONE
                // In normal email state only the second email hint line shows. After a failure,
                // confirmFailed shows all four lines.
                if (currentType == TYPE_EMAIL) {
                    showEmailNormal()
                } else {
                    hideEmailError()
                }
            }

        })
        pastePop = VerifyDialogPastePop(activity)
        pastePop?.pasteListener = {
            val pasetString = CopyUtils.paste(mContext.applicationContext)
            // Only non-empty clipboard text that parses as a number is pasted into the code input.
            if (!TextUtils.isEmpty(pasetString) && NumberUtils.isNumber(pasetString)) {
                inpute_view.setText(pasetString)
            }
        }
    }

    private fun hideEmailError() {
        email_error_layout.visibility = View.GONE
        email_error_text_1.visibility = View.GONE
        email_error_text_2.visibility = View.GONE
        email_error_text_3.visibility = View.GONE
        email_error_text_4.visibility = View.GONE

    }

    private fun showEmailNormal() {
        email_error_layout.visibility = View.VISIBLE
        email_error_text_1.visibility = View.GONE
        email_error_text_2.visibility = View.VISIBLE
        email_error_text_3.visibility = View.GONE
        email_error_text_4.visibility = View.GONE
    }

    private fun showEmailError() {
        email_error_layout.visibility = View.VISIBLE
        email_error_text_1.visibility = View.VISIBLE
        email_error_text_2.visibility = View.VISIBLE
        email_error_text_3.visibility = View.VISIBLE
        email_error_text_4.visibility = View.VISIBLE

    }

    private fun switchContent() {
        inpute_view.setBorderColor(mContext.resources.getColor(R.color.tc_feature))
        if (currentType == TYPE_SMS) {
            sms_content_view.visibility = View.VISIBLE
            google_content_view.visibility = View.GONE
            email_content_view.visibility = View.GONE
            verify_error_text_1.visibility = View.GONE
            hideEmailError()
            mSafeVerifyType = ShenCeUtils.SafeVerifyType.SMS
        } else if (currentType == TYPE_GOOGLE) {
            sms_content_view.visibility = View.GONE
            google_content_view.visibility = View.VISIBLE
            email_content_view.visibility = View.GONE
            verify_error_text_1.visibility = View.GONE
            hideEmailError()
            mSafeVerifyType = ShenCeUtils.SafeVerifyType.GOOGLE
        } else if (currentType == TYPE_EMAIL) {
            sms_content_view.visibility = View.GONE
            google_content_view.visibility = View.GONE
            email_content_view.visibility = View.VISIBLE
            verify_error_text_1.visibility = View.GONE
            showEmailNormal()
            mSafeVerifyType = ShenCeUtils.SafeVerifyType.EMAIL
        }
        // Switching tabs always clears the entered code, so a code typed for one method is never
        // submitted under another.
        inpute_view.cleanPsd()
    }

    /**
     * This ends the progress dialog for both confirm paths. The error layout shown depends on the
     * tab: email uses the four-line layout, the others use the single error view.
     */
    fun confirmFailed() {
        inpute_view.setBorderColor(KResManager.errorColor)
        dismisspProgressDialog()
        if (currentType == TYPE_EMAIL) {
            verify_error_text_1.visibility = View.GONE
            showEmailError()
        } else {
            verify_error_text_1.visibility = View.VISIBLE
            hideEmailError()
        }
    }

    /**
     * 根据可见区域调整弹窗高度, 并显示或隐藏粘贴弹窗
     */
    private fun getShowHeight(mView: View) {
        // This listener runs on every global layout, so the paste popup is shown or hidden each
        // time the keyboard changes the visible frame.
        mView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            mView.getWindowVisibleDisplayFrame(r)
            var height = r.height()
            // Resizes the root only once, and only on a layout pass where more than half the
            // screen is visible. This keeps a keyboard-shrunk frame from fixing the dialog height.
            if (measureDialog && height > ScreenUtils.getScreenHeight(activity) / 2) {
                measureDialog = false
                val layoutParams = mRoot.layoutParams
                layoutParams.height = height
                layoutParams.width = ScreenUtils.getScreenWidth(mContext)
                mRoot.layoutParams = layoutParams
            }
            // Adds 250 px to the visible height before comparing it with the screen height. The
            // paste popup shows only when the visible area is still more than 250 px short of the
            // screen, which happens when the soft keyboard takes space. For example, screen 2000
            // and visible 1200 gives 1450 < 2000, so the popup shows. Visible 1900 gives 2150, so
            // it is dismissed.
            height += 250

            if (height < ScreenUtils.getScreenHeight(mContext)) {
                pastePop?.showAtBottom(mRoot)
            } else {
                pastePop?.dismmis()
            }
        }
    }

    /**
     * Any dismissal of the underlying dialog also runs this class's dismiss(). That stops the SMS
     * and email timers, destroys the captcha manager and closes the paste popup, even when the
     * user dismisses from outside.
     */
    override fun setOnDismissListener(l: DialogInterface.OnDismissListener?) {
        mDialog?.setOnDismissListener {
            l?.onDismiss(mDialog)
            dismiss()
        }
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T>? {
        return RxLifecycleAndroid.bindActivity(BehaviorSubject.create())
    }

    /**
     * 注释: 据from的不同, 显示不同的tab, 有些只显示短信验证码, 有些负责显示2个验证方式,
     * @param from   FROM_SAFE  FROM_LOGIN
     * @param showSMS    是否允许sms验证
     * @param showGoogle 是否允许google验证
     * @param showEmail  是否允许email验证
     * @param params 展示请求短信验证码所需要的参数对象 email等
     */
    fun initViews(from: Int, showSMS: Boolean, showGoogle: Boolean, showEmail: Boolean, params: LoginParams) {
        this.from = from
        // The unbind-security-item link is hidden only for FROM_CUSTOM.
        if (from == FROM_CUSTOM) {
            tvSecurityItemUnbind.visibility = View.GONE
        } else {
            tvSecurityItemUnbind.visibility = View.VISIBLE
            tvSecurityItemUnbind.setOnClickListener {
                verifySecurityItems()
            }
        }
        // The initial tab is picked in priority order: Google, then SMS, then email. If all three
        // flags are false, currentType keeps its previous value.
        if (showGoogle) {
            currentType = TYPE_GOOGLE
            bt_title_google.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
            bt_title_google.setBackgroundResource(R.drawable.shape_theme_6)
        } else if (showSMS) {
            currentType = TYPE_SMS
            bt_title_sms.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
            bt_title_sms.setBackgroundResource(R.drawable.shape_theme_6)
        } else if (showEmail) {
            currentType = TYPE_EMAIL
            bt_title_email.setTextColor(ContextCompat.getColor(mContext, R.color.tc_button))
            bt_title_email.setBackgroundResource(R.drawable.shape_theme_6)
        }
        switchContent()
        initTitleAndContent(showSMS, bt_title_sms)
        initTitleAndContent(showGoogle, bt_title_google)
        initTitleAndContent(showEmail, bt_title_email)
        // itemCount is only ever increased, by initTitleAndContent. The tab bar hides when at most
        // one method is visible.
        if (itemCount <= 1) {
            bt_title_container.visibility = View.GONE
        }
        sms_content_view.setParams(params)
        google_content_view.setParams("")
        email_content_view.setType(from, 2, params.email)
        sms_content_view.setOnSendClickListener {
            // isSend blocks repeat taps while a send request is in flight. It is cleared in both
            // the success and failure callbacks of the send requests.
            if (this.isSend) return@setOnSendClickListener
            // With captcha on, the send goes through the captcha flow first. The manager is
            // created once and reused on later taps; its listeners capture the params from the
            // first initViews call.
            if (FunctionSwitchManager.instance.isGeeTestFunctionOpen()) {
                if (gT3GeetestManager == null) {
                    gT3GeetestManager = GT3GeetestManagerV2(mContext)
                    gT3GeetestManager!!.loadSuccess = CommonVerifyDialogInitViewsClosure2x1(this)
                    gT3GeetestManager!!.loadFail = CommonVerifyDialogInitViewsClosure2x2(this)
                    gT3GeetestManager!!.setListener(CommonVerifyDialogInitViewsClosure2x3(this, params))
                }
                geetStartTime = System.currentTimeMillis()
                gT3GeetestManager?.startFlow()
            } else {
                isSend = true
                showpProgressDialog()
                // Type 3 params request a code for binding a phone; every other type requests a
                // confirm code for the phone on record.
                if (params.type == 3) {
                    apiName = "user/bindPhoneAsk"
                    startTime = System.currentTimeMillis()
                    presenter.requestBindPhoneSmsCode(params, null)
                } else {
                    apiName = "user/phoneConfirmAsk"
                    startTime = System.currentTimeMillis()
                    mSafeVerifyType = ShenCeUtils.SafeVerifyType.SMS
                    presenter.smsConfirmAsk(null)
                }
            }
        }
        email_content_view.setOnSendClickListener {
            if (this.isSend) return@setOnSendClickListener
            isSend = true
            showpProgressDialog()
            startTime = System.currentTimeMillis()
            mSafeVerifyType = ShenCeUtils.SafeVerifyType.EMAIL
            presenter.emailConfirmAsk()
        }
    }

    fun show(from: Int, sms: Boolean, showGoogle: Boolean, showEmail: Boolean, params: LoginParams) {
        AppInfoService.isShowSmsOpenBind { showSms, showSmsForeignBind ->
            if (!showSms && showSmsForeignBind && sms && !(showGoogle || showEmail)) { //只有短信验证方式，且后台配置短信是否可以使用
                TwoBtnDialog(activity).setTitle(activity.getString(R.string.setting_title)).setContent(activity.getString(R.string.tip_contact_im_dialog))
                        .setConfirmText(activity.getString(R.string.contact_im)).apply {
                            setCallBack(CommonVerifyDialogShowClosure1x1(this@CommonVerifyDialog))
                        }.show()
            } else {
                // SMS counts as allowed only when both the server flag and the caller agree. A
                // caller passing sms=true still gets no SMS tab if showSms is false.
                val isAllowSendSms = showSms && sms
                val smsConfig = isAllowSendSms || showGoogle
                // The email tab is offered only as a fallback. If SMS is allowed (server flag and
                // caller both true) or Google is requested, email is passed as false. For example
                // sms=false, showGoogle=false, showEmail=true gives smsConfig=false, so email is
                // shown; with showGoogle=true, email is hidden.
                initViews(from, isAllowSendSms, showGoogle, !smsConfig && showEmail, params)
                trustDeviceWidget.visibility = View.GONE
                show()
            }
        }
    }

    fun showWithCheckBox(fromLogin: Int, showSms: Boolean, showGoogle: Boolean, showEmail: Boolean, params: LoginParams) {
        show(fromLogin, showSms, showGoogle, showEmail, params)
        trustDeviceWidget.visibility = View.VISIBLE
    }


    /**
     * A single progress dialog is created lazily and reused. It cannot be cancelled by the user,
     * so every request path must end in dismisspProgressDialog.
     */
    fun showpProgressDialog() {
        if (pProgressDialog == null) {
            pProgressDialog = ProgressDialog(mContext)
            pProgressDialog!!.setCancel(false)
        }
        pProgressDialog!!.show()
    }

    fun dismisspProgressDialog() {
        if (pProgressDialog != null) {
            pProgressDialog?.dismiss()
        }
    }

    /**
     * On failure isSend is reset so the user can retry. The failure is tracked with "code=msg" as
     * its reason.
     */
    override fun smsConfirmAskFiled(error: BaseModelBean.Error) {
        isSend = false
        dismisspProgressDialog()
        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_SEND_CODE_RT, loginType, mAccount, startTime, 0, "${error.getCode()}=${error.getMsg()}", apiName, mSafeVerifyType)
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, "${error.getCode()}=${error.getMsg()}", startTime, apiName)
    }

    /**
     * The resend countdown starts only after the server accepts the send.
     */
    override fun smsConfirmAskSuc(bean: EmptyBean) {
        isSend = false
        sms_content_view.startTimer()
        toastShort(mContext.getString(R.string.login_verify_code_send_success))
        dismisspProgressDialog()
        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_SEND_CODE_RT, loginType, mAccount, startTime, 1, null, apiName, mSafeVerifyType)
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, startTime, apiName)
    }

    fun toastShort(msg: String?) {
        ToastUtils.showShort(mContext, msg)
    }

    /**
     * The server message is toasted only when non-empty, but the failure listener always receives
     * it, even when empty.
     */
    override fun loginConfirmFiled(content: String) {
        if (!TextUtils.isEmpty(content)) toastShort(content)
        verifyFailureListener.invoke(content)
        confirmFailed()
    }

    /**
     * On success the trimmed code is passed on, the same value that was sent in the confirm
     * request.
     */
    override fun loginConfirmSuc() {
        dismisspProgressDialog()
        val code: String = inpute_view.text.toString().trim()
        verifySuccessListener.invoke(code)
    }

    override fun singleConfirmFiled(error: BaseModelBean.Error) {
        verifyFailureListener.invoke("${error.getCode()}=${error.getMsg()}")
        confirmFailed()
    }

    override fun singleConfirmSuc(bean: SingleConfirmBean) {
        dismisspProgressDialog()
        val code: String = inpute_view.text.toString().trim()
        verifySuccessListener.invoke(code)
    }

    override fun emailConfirmAskFiled(error: BaseModelBean.Error) {
        isSend = false
        dismisspProgressDialog()
        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_SEND_CODE_RT, loginType, mAccount, startTime, 0, "${error.getCode()}=${error.getMsg()}", "user/emailConfirmAsk", mSafeVerifyType)
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, error.getMsg(), startTime, "user/emailConfirmAsk")
    }

    override fun emailConfirmAskSuc(bean: EmptyBean) {
        isSend = false
        email_content_view.startTimer()
        toastShort(mContext.getString(R.string.login_verify_code_send_success))
        dismisspProgressDialog()
        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_SEND_CODE_RT, loginType, mAccount, startTime, 1, null, "user/emailConfirmAsk", mSafeVerifyType)
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, startTime, "user/emailConfirmAsk")
    }

    fun getCode(): String {
        return inpute_view.text.toString()
    }

    private fun initTitleAndContent(data: Boolean, btTitle: View) {
        if (data) {
            itemCount++
            btTitle.visibility = View.VISIBLE
        } else {
            btTitle.visibility = View.GONE
        }
    }

    fun setParams(loginType: ShenCeUtils.LoginType, account: String?) {
        mAccount = account ?: ""
        this.loginType = loginType
    }

    /**
     * Cleanup runs after super.dismiss() and is reached from every dismissal path through the
     * wrapped listener.
     */
    override fun dismiss() {
        super.dismiss()
        sms_content_view.stopTimer()
        email_content_view.stopTimer()
        gT3GeetestManager?.onDestroy()
        pastePop?.dismmis()
    }


    @SuppressLint("CheckResult")
    private fun verifySecurityItems() {
        showpProgressDialog()
        SecurityItemPresenter.applyList()
                .doFinally {
                    dismisspProgressDialog()
                }
                .subscribe({
                    if (it.isSucc) {
                        // Only the first item of the list is examined. Status 1 means already
                        // submitted and shows a hint. Status 3 opens the failure screen with the
                        // item content. Any other status, or an empty list, goes on to the account
                        // check.
                        if (it.result != null && it.result.getItems() != null && it.result.getItems().size > 0) {
                            val item = it.result.getItems()[0] as SecurityItemExamineStatusBean
                            when (item.status) {
                                1 -> {
                                    val text = mContext.getString(R.string.security_item_prompt_submitted_hint)
                                    XPopup.Builder(mContext).asCustom(SecurityItemPromptPopup(mContext, text)).show()
                                }
                                3 -> {
                                    val reason = item.content
                                    SecurityItemUnbindFailActivity.start(mContext, reason)
                                }
                                else -> {
                                    verifyCheckAccount()
                                }
                            }
                        } else {
                            verifyCheckAccount()
                        }
                    }
                }, {
                    ErrorUtils.onFailure(it)
                })
    }

    private fun verifyCheckAccount() {
        // The progress dialog opened in verifySecurityItems is dismissed again when this request
        // finishes.
        SecurityItemPresenter
                .checkAccount()
                .doFinally {
                    dismisspProgressDialog()
                }
                .filter {
                    when (it.state) {
                        0 -> return@filter true
                        2020 -> {
                            val text = mContext.getString(R.string.security_item_prompt_auth_hint)
                            XPopup.Builder(mContext).asCustom(SecurityItemPromptPopup(mContext, text)).show()
                        }
                        2150 -> {
                            val text = mContext.getString(R.string.security_item_prompt_support_hint)
                            XPopup.Builder(mContext).asCustom(SecurityItemPromptPopup(mContext, text)).show()
                        }
                        3217 -> {
                            ToastUtils.showShort(R.string.sub_account_unbind_prompt)
                        }
                        else -> ErrorUtils.filterError(it)
                    }
                    false
                }
                .subscribe({
                    if (it.isSucc) {
                        SecurityItemUnbindStep1Activity.start(mContext, it.result)
                    }
                }, {
                    ErrorUtils.onFailure(it)
                })
    }

    companion object {
        /**
         * These FROM values select the submit path in onPasswordComplete. FROM_SAFE_SET and
         * FROM_REGISTER have no branch of their own and fall to the typed singleConfirm path.
         */
        const val FROM_DEFAULT = -1               //默认通用
        const val FROM_SAFE_SET: Int = 1                //从个人中心安全设置进入
        const val FROM_LOGIN: Int = 0                  //从登陆进入
        const val FROM_CUSTOM: Int = 2
        const val FROM_SENSITIVE = 3              //铭感操作,open类型
        const val FROM_REGISTER = 4               //注册


        /**
         * The TYPE values are local tab ids. singleConfirm sends different numbers: SMS 2, Google
         * 3, email 1.
         */
        const val TYPE_GOOGLE: Int = 1        //google/ga验证码验证
        const val TYPE_SMS: Int = 0          //短信验证码验证
        const val TYPE_EMAIL: Int = 2             //邮箱验证码验证
    }

}
