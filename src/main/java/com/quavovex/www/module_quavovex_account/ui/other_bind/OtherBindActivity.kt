package com.quavovex.www.module_quavovex_account.ui.other_bind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.getOtherList
import com.quavovex.www.quavovex_library.network.net.otherBind
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.login.GoogleLogin
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.AppUtil
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * 第三方登录
 */
class OtherBindActivity : RxBaseActivity(), View.OnClickListener {


    companion object {
        fun start(context: Context) {
            ActivityRouter.router(context, OtherBindActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_other_binding

    internal lateinit var navBarLayt: RelativeLayout
    internal lateinit var navTitle: TextView
    internal lateinit var navBack: ImageView
    private var mOtherBindPresenter: OtherBindPresenter? = null
    internal lateinit var tv_name: TextView
    internal lateinit var tv_status_google: TextView
    internal lateinit var img_more_google: ImageView
    internal lateinit var tv_online_service: TextView
    val mGoogleLogin: GoogleLogin by lazy {
        GoogleLogin(this).also {
            // Google sign-in hands its token to toBindGoogel, which is why the login helper must
            // exist before signIn is called from onClick.
            it.setBindListener(::toBindGoogel)
        }
    }

    internal val dialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }

    override fun initData() {
        val account = AccountManager.getInstance().account
        mOtherBindPresenter = OtherBindPresenter(this)
        navTitle.text = this.resources.getString(R.string.title_third_account)
    }

    /**
     * Marks the account as no longer no_pwd and saves it before closing the screen.
     */
    fun bindSuc(bean: String) {
        dialog.dismiss()
        this.toastShort(this.getString(R.string.lock_set_suc))
        val account: Account = getAccount()
        account.setNo_pwd(false)
        AccountManager.getInstance().updateAccount(account)
        finish()
    }

    fun bindFaild(msg: String) {
        toastShort(msg)
        dialog.dismiss()
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
        navBack.setImageResource(R.drawable.vector_back)
        navBarLayt.setBackgroundResource(R.color.bg_tertiary)
    }

    override fun bindView() {
        super.bindView()
        navBarLayt = v(R.id.nav_bar_layt) as RelativeLayout
        navTitle = v(R.id.nav_title) as TextView
        tv_name = v(R.id.tv_name) as TextView
        tv_status_google = v(R.id.tv_status_google) as TextView
        img_more_google = v(R.id.img_more_google) as ImageView
        tv_online_service = v(R.id.tv_online_service, this) as TextView
        navBack = v(R.id.nav_back, this) as ImageView
        v<android.view.View>(R.id.rl_bind_google, this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        tv_name.text = getString(R.string.txt_google)
        tv_name.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.space_12dp)

        tv_status_google.setTextColor(ContextCompat.getColor(this, R.color.tc_secondary))

        val serviceText = getString(R.string.customer_service)
        val tipText = getString(R.string.tip_other_bind_online, serviceText)
        // If a translation of the tip does not contain the service text, indexOf gives -1 and
        // setSpan would throw, so both strings must stay in step.
        val serviceStart = tipText.indexOf(serviceText)
        val serviceSpan: SpannableStringBuilder = SpannableStringBuilder(tipText)
        serviceSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme)),
            serviceStart,
            serviceStart + serviceText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        tv_online_service.text = serviceSpan

        refresh()
    }

    private fun refresh() {
        // Guard stops a second show when refresh follows a bind that already opened the dialog.
        if (!dialog.isShowing) {
            dialog.show()
        }
        getBindList.request(object : NetCallbackSimple<List<BindBean>> {
            override fun bindLifecycle(): LifecycleTransformer<Any?> {
                return this@OtherBindActivity.bindToLifecycle()
            }

            override fun onFail(err: ResponseError?): Boolean {
                dialog.dismiss()
                // Returning false leaves error handling to the base callback; only the dialog is
                // dismissed here.
                return false
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<BindBean>>) {
                dialog.dismiss()
                // A null result leaves the status text and arrow as set in initViews.
                r.result?.forEach {
                    if (it.isBindGoogle) {
                        tv_status_google.text = it.oauth_id
                        // INVISIBLE rather than GONE keeps the row layout unchanged while the
                        // click handler in onClick treats the row as already bound.
                        img_more_google.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }

    /**
     * Built lazily so the request is tied to this activity and parsed as a list of BindBean.
     */
    val getBindList: BaseRequestModel<*, *> by lazy {
        getOtherList
            .build(this, object : TypeToken<List<BindBean>>() {}.type)
    }

    private fun toBindGoogel(token: String) {
        dialog.show()
        val map = HashMap<String, Any>()
        val deviceId = DeviceUtils.getDeviceId()
        map["device_id"] = deviceId
        // Type 1 is sent alongside the Google token from the sign-in callback.
        map["type"] = 1
        map["token"] = token
        map["package_name"] = AppUtil.getPackageNamme()
        toBind.request(map, object : NetCallbackSimple<Any?> {
            override fun bindLifecycle(): LifecycleTransformer<Any?> {
                return bindToLifecycle()
            }

            override fun onFail(err: ResponseError?): Boolean {
                dialog.dismiss()
                return false
            }

            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any?>) {
                ToastUtils.showShort(R.string.toast_bind_suc)
                // After a successful bind the list is reloaded so the status text and arrow
                // reflect the new binding; refresh also dismisses the dialog shown by
                // toBindGoogel.
                refresh()

            }
        })
    }

    /**
     * Lazily built bind request whose response is parsed as a String.
     */
    val toBind: BaseRequestModel<*, *> by lazy {
        otherBind
            .build(this, String::class.java)
    }


    class BindBean() {

        /**
         * A user_from of 20 marks a Google binding; any other value is ignored by the status row.
         */
        val isBindGoogle: Boolean
            get() = user_from == 20

        var user_from: Int = 0
        var oauth_id: String = ""

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result is required for the Google sign-in flow to finish and deliver its
        // token.
        mGoogleLogin.onActivityResult(requestCode, resultCode, data)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when {
            R.id.nav_back == v.id -> {
                finish()
            }
            R.id.tv_online_service == v.id -> {
                QuavovexRouter.getQuavovexAccount()
                    .startCustomerService(this, ShenCeUtils.TrackPage.UNKNOWN_PAGE)
            }
            // A visible arrow means no Google account is bound yet; once onSuc of the bind list
            // hides it, tapping the row does nothing, so an account is never bound twice.
            R.id.rl_bind_google == v.id -> if (img_more_google.visibility == View.VISIBLE) {

                mGoogleLogin.signIn()
            }
        }
        // Every click is reported to Sensors Data, including clicks on a row that is already
        // bound.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
