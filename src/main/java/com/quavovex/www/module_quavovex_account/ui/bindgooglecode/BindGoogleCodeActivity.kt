package com.quavovex.www.module_quavovex_account.ui.bindgooglecode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.bean.BindGoogleEvent
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.bindgoogle.BindGoogleActivity
import com.quavovex.www.module_quavovex_account.ui.unbindshow.UnbindShowActivity
import com.frank.www.base_library.helper.ActivityStackHelper
import com.frank.www.base_library.utils.CopyUtils
import com.frank.www.base_library.widget.VerificationCodeInputView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_bind_google_code.*

import org.greenrobot.eventbus.EventBus

/**
 * Screen where the user enters the six-box authenticator code to bind, or rebind, Google
 * authentication.
 */
class BindGoogleCodeActivity : RxBaseActivity(), BindGoogleCodeConstract.View {

    lateinit var mProDialog: ProgressDialog
    lateinit var mSucDialog: OperateSucDialog
    lateinit var presenter: BindGoogleCodeConstract.Presenter

    var isCodeEmpty = true
    /**
     * Login password passed in by start(); it is only sent on the rebind path, and only when
     * non-null.
     */
    var mPwd: String? = ""

    private var reqStartTime = 0L
    /**
     * Kept per request so bindSuc and bindFailed report the elapsed time against the command that
     * was actually sent.
     */
    private var mApiName: String = ""

    companion object {
        fun start(context: Context, pwd: String?) {
            val intent = Intent(context, BindGoogleCodeActivity::class.java)
            // The key must match the one read in initData, or mPwd arrives null and login_pwd is
            // omitted.
            intent.putExtra("intent__pwd", pwd)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_bind_google_code

    override fun initData() {


        mPwd = intent.getStringExtra("intent__pwd")
        presenter = BindGoogleCodePresenter(this)
        mProDialog = ProgressDialog(mContext)
        mSucDialog = OperateSucDialog(mContext, getString(R.string.operate_suc))
        // Runs after the success dialog closes: removes the earlier bind screens from the stack,
        // marks the cached account as bound, then notifies listeners with BindGoogleEvent.
        mSucDialog.setDismissListener {
            ActivityStackHelper.getInstance().removeActivity(BindGoogleActivity::class.java)
            ActivityStackHelper.getInstance().removeActivity(UnbindShowActivity::class.java)
            val account = AccountManager.getInstance().account
            // Updated locally because nothing here re-fetches the account after a successful bind.
            account.is_bind_totp = 1
            AccountManager.getInstance().updateAccount(account)
            EventBus.getDefault().post(BindGoogleEvent())
            finish()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        tv_paste.setOnClickListener { v ->
            val content = CopyUtils.paste(applicationContext)
            // An empty clipboard leaves any digits already typed in place.
            if (!TextUtils.isEmpty(content)) {
                codeinputview_bind_google.setText(content)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        ablealphabtn_bind_google_code.setOnClickListener { v ->

            if (AccountManager.getInstance().account.isBindGoogle) {
                val map = HashMap<String, Any>()
                map["code"] = codeinputview_bind_google.getText().toString()
                mPwd?.also {
                    map["login_pwd"] = it
                }
                mProDialog.show()
                reqStartTime = System.currentTimeMillis()
                // Must name the same command the chosen model sends, since it is only used as the
                // tracking label.
                mApiName = "user/bindTotpConfirm"
                presenter.reBindGoogle(map)
            } else {
                val map = HashMap<String, Any>()
                map["code"] = codeinputview_bind_google.getText().toString()
                mProDialog.show()
                reqStartTime = System.currentTimeMillis()
                mApiName = "user/bindTotpConfirm1"
                presenter.bindGoogle(map)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        codeinputview_bind_google.setOnPasswordListener(object :
            VerificationCodeInputView.PasswordListener {
            // Enable the submit button only once every box is filled, so an incomplete code is
            // never sent.
            override fun onPasswordComplete() {
                //按钮可点击
                ablealphabtn_bind_google_code.setEnabled(true)

            }

            override fun onPasswordUnComplete() {
                //按钮不可以点击
                ablealphabtn_bind_google_code.setEnabled(false)
            }
        })

        setListenerToRootView()

    }

    /**
     * 监听根布局的变化
     */
    private fun setListenerToRootView() {
        // A height change larger than a third of the screen is treated as the keyboard opening or
        // closing; smaller changes are ignored.
        val threshold = windowManager.defaultDisplay.height / 3
        cl_root.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            // 键盘弹出
            if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > threshold) {
                if(codeinputview_bind_google.isFocusable){
                    ll_paste_bind_google_code.visibility = View.VISIBLE
                }else{
                    ll_paste_bind_google_code.visibility = View.GONE
                }
            } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > threshold) {
                // 键盘收起
               ll_paste_bind_google_code.visibility = View.GONE
            }
        }
    }

    override fun initToolBar() {
        include_toolbar_title.setText(R.string.bindgooglecode)
        include_toolbar.setBackgroundResource(R.color.bg_page)
        setBackKey(include_toolbar)
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun bindFailed(error: BaseModelBean.Error) {
        mProDialog?.dismiss()
        // The status argument is 1 on failure and 0 on success, with the error's code and message
        // joined by "=".
        FuncTrackUtil.trackFunc(
            FuncTrackUtil.mCurrentEventName,
            null,
            1,
            "${error.code}=${error.msg}",
            reqStartTime,
            mApiName
        )
    }

    override fun <T> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle<T>()
    }

    override fun bindSuc() {
        mProDialog?.dismiss()
        mSucDialog?.timingShow()
        FuncTrackUtil.trackFunc(
            FuncTrackUtil.mCurrentEventName,
            null,
            0,
            null,
            reqStartTime,
            mApiName
        )
    }

}
