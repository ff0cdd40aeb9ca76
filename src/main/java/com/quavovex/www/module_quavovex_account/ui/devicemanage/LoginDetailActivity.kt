package com.quavovex.www.module_quavovex_account.ui.devicemanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.widget.ObedientSwitch
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.model.AuthDeviceDetailBean
import com.quavovex.www.module_quavovex_account.ui.logindetail.LoginDetailAdapter
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.activity_login_detail.*

class LoginDetailActivity : RxBaseActivity(), LoginDetailConstract.View {
    // Points at the list below, so the list is changed in place and the adapter is notified
    // instead of being rebuilt.
    lateinit var deviceManageAdapter: LoginDetailAdapter
    private val list = mutableListOf<AuthDeviceDetailBean.ResultBean>()
    private lateinit var presenter: LoginDetailPresenter
    override fun getLayoutId(): Int {
        return R.layout.activity_login_detail
    }


    override fun initData() {
        presenter = LoginDetailPresenter(this)
    }

    override fun initToolBar() {
        val toolbar: Toolbar = findViewById(R.id.include_toolbar)
        setBackKey(toolbar)
        val titleTv: TextView = findViewById(R.id.include_toolbar_title)
        titleTv.text = getString(R.string.login_verify_detail)
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_page))
        setLightStutasBarStyle(R.color.bg_page)
    }

    // The adapter must exist before the data request, since a fast response calls
    // notifyDataSetChanged on it.
    override fun initViews(savedInstanceState: Bundle?) {
        deviceManageAdapter = LoginDetailAdapter(this, list)
        x_recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        x_recycler.adapter = deviceManageAdapter
        // Pull-to-refresh is off, so the list only loads once per screen open.
        x_recycler.setPullRefreshEnabled(false)
        deviceManageAdapter.notifyDataSetChanged()
        val deviceId = intent.getStringExtra(DEVICE_ID)
        val deviceName = intent.getStringExtra(DEVICE_NAME)
        // The switch shows verification as on when the extra is missing.
        val loginVerifyStatus = intent.getBooleanExtra(LOGIN_VERIFY_STATUS, true)
        device_name.text = deviceName
        // The state is set before the listener is attached, so setting the initial value sends no
        // update to the server.
        verify_switch.isChecked = loginVerifyStatus
        // A missing id is sent as an empty string, and the presenter keeps it for later switch
        // requests.
        presenter.getLoginDetail(deviceId ?: "")
        verify_switch.setOnCheckedChangeListener { _, isChecked ->
            presenter.switchLoginVerify(isChecked)
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun getLoginDetailError() {

    }

    override fun getLoginDetailSuccess(authDeviceDetailBean: AuthDeviceDetailBean?) {
        // A null or empty result leaves the list as it was, and does not clear it.
        if (authDeviceDetailBean?.result != null && !authDeviceDetailBean.result.isEmpty()) {
            list.clear()
            list.addAll(authDeviceDetailBean.result)
            deviceManageAdapter.notifyDataSetChanged()
        }
    }

    override fun switchLoginVerifySuccess() {

    }

    override fun switchLoginVerifyError() {

    }

    companion object {
        const val DEVICE_ID = "device_id"
        const val DEVICE_NAME = "device_name"
        const val LOGIN_VERIFY_STATUS = "login_verify_status"
        /**
         * All three extras are needed by initViews; this is the one entry point that sets them
         * together.
         */
        fun start(
            context: Context,
            deviceId: String,
            deviceName: String,
            loginVerify: Boolean
        ) {
            val starter = Intent(context, LoginDetailActivity::class.java)
            starter.putExtra(DEVICE_ID, deviceId)
            starter.putExtra(DEVICE_NAME, deviceName)
            starter.putExtra(LOGIN_VERIFY_STATUS, loginVerify)
            context.startActivity(starter)
        }
    }
}
