package com.quavovex.www.module_quavovex_account.ui.accountdrawer

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavovex.www.quavovex_library.account.AccountProxy
import com.quavovex.www.quavovex_library.data.AppInfoService
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.switching.SwitchAccountPop
import com.quavovex.www.module_quavovex_account.ui.realnamefailed.RealNameFailedActivity
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity
import com.bumptech.glide.Glide
import com.frank.www.base_library.dialog.BaseDialogUtils

import io.reactivex.disposables.Disposable

/**
 * Full-screen bottom sheet showing the logged-in account's profile, switch/logout actions and
 * identity-verification entry; results go back through OnRefreshDataListener.
 */
class AccountInfoPopup(val activity: Activity) : BasePopupWindow(activity), View.OnClickListener {
    private lateinit var tvUpdate: TextView
    private lateinit var ivHead: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var tvUserIcon: TextView
    private lateinit var tvName: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvType: TextView
    private lateinit var tvCode: TextView
    private lateinit var tvUid: TextView
    private lateinit var tvAuth: TextView
    private lateinit var sensitiveCheckbox: SensitiveCheckbox
    private lateinit var rlSwitchAccount: RelativeLayout
    private lateinit var rlExitLogin: RelativeLayout

    private lateinit var rlAuth: RelativeLayout

    private var refreshListener: OnRefreshDataListener? = null

    init {
        // -1, -1 request match-parent width and height.
        builderPopupWindow(R.layout.bac_account_show_info_popup, -1, -1)
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        setBackListener()
        setSoftInput()

        // Views must be bound before initDatas, which writes into every lateinit field.
        initView()
        initDatas()
    }

    override fun initDatas() {
        // With no logged-in account the views keep their layout defaults.
        val account = AccountManager.getInstance().getAccount() ?: return
        val accountProxy = AccountProxy()
        tvUserIcon.text = StringUtil.getFirstText(accountProxy.nicknameDisplay)
        Glide.with(ivHead.context)
            .load(account.avatar)
            .into(ivHead)
        tvName.text = accountProxy.nicknameDisplay
        sensitiveCheckbox.visibility = View.VISIBLE
        // Re-reads the proxy so name and account code follow the sensitive-info toggle instead of
        // keeping the values shown at open.
        sensitiveCheckbox.setOnUserInfoChangedListener {
            accountProxy.refresh()
            tvName.text = accountProxy.nicknameDisplay
            tvCode.text = accountProxy.accountDisplay
        }
        tvDesc.text = account.user_desc
        tvType.text = if (account.isChildAccount) {
            activity.getString(R.string.tv_child_account)
        } else {
            activity.getString(R.string.pop_transfer_master_account)
        }
        tvCode.text = accountProxy.accountDisplay
        tvUid.text = account.user_id.toString()

        // Child accounts never see the verification row.
        rlAuth.visibility = if (account.isChildAccount) View.GONE else View.VISIBLE
        // Status codes: 0 and 2 prompt to verify, 1 is in progress, 3 is verified; any other value
        // leaves the layout's text.
        when (account.is_real_name) {
            0, 2 -> {
                tvAuth.text = activity.getString(R.string.apply_trader_to_real_name_go_verify)
            }
            1 -> {
                tvAuth.text = activity.getString(R.string.account_identity_authentication_in)
            }
            3 -> {
                tvAuth.text = activity.getString(R.string.account_identity_authentication_suc)
            }
        }

        //如果关闭了kyc，不允许已kyc用户查看kyc信息
        if (!account.isChildAccount && account.is_real_name == 3) {
            // Hidden first so a verified user never sees the row before the async answer arrives;
            // it only reappears if the service says KYC is shown.
            rlAuth.visibility = View.GONE
            mIsShowKYCDisposable = AppInfoService.isShowKYC { show ->
                rlAuth.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Disposed in onDismiss so the callback stops touching views after the popup closes.
     */
    private var mIsShowKYCDisposable: Disposable? = null

    override fun initView() {
        tvUpdate = mRootView.findViewById(R.id.tv_account_update)
        ivHead = mRootView.findViewById(R.id.iv_user_icon)
        ivClose = mRootView.findViewById(R.id.iv_off)
        tvUserIcon = mRootView.findViewById(R.id.tv_user_icon)
        tvName = mRootView.findViewById(R.id.tv_account_name)
        tvDesc = mRootView.findViewById(R.id.tv_account_desc)
        tvType = mRootView.findViewById(R.id.tv_account_type)
        tvCode = mRootView.findViewById(R.id.tv_account_code)
        tvUid = mRootView.findViewById(R.id.tv_account_uid)
        tvAuth = mRootView.findViewById(R.id.tv_account_auth)
        sensitiveCheckbox = mRootView.findViewById(R.id.sensitiveCheckbox)
        rlSwitchAccount = mRootView.findViewById(R.id.rl_account_switch)
        rlExitLogin = mRootView.findViewById(R.id.rl_account_exit)
        rlAuth = mRootView.findViewById(R.id.rl_auth)
        mRootView.findViewById<View>(R.id.layout_name).setOnClickListener(this)
        tvAuth.setOnClickListener(this)
        rlExitLogin.setOnClickListener(this)
        rlSwitchAccount.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    private var exitDialog: TwoBtnDialog? = null
    /**
     * The dialog is built once and reused, so the callback is registered only on the first call.
     */
    private fun showExitDialog() {
        var dialog = exitDialog
        if (dialog == null) {
            dialog = TwoBtnDialog(mActivity).apply {
                setTitle(mActivity.getString(R.string.confirm_account_exit))
                setConfirmText(mActivity.getString(R.string.confirm_account_exit_confirm))
                setContentVisible(false)
            }
            exitDialog = dialog
            dialog.setCallBack(object : BaseDialogUtils.CallBack {
                override fun ok() {
                    refreshListener?.onLogout()
                }

                override fun cancel() {

                }
            })
        }
        dialog.show()
    }

    override fun onClick(v: View?) {
        // Block repeated taps for one second
        if (v != null) {
            // Only the tapped view is locked, so taps on other rows still go through during that
            // second.
            v.isClickable = false
            v.postDelayed({ v.isClickable = true }, 1000L)
        }
        when {
            v?.id == R.id.layout_name -> {
                // Set when the icon upload succeeds; tells the dismiss callback whether this popup
                // is being closed too.
                var flag = false
                val popWindow = UploadUserIconPop(mActivity) {
                    flag = true
                    refreshListener?.onUpdateAccountInfo()
                    dismmis()
                }
                popWindow.setmDismissCallBack {
                    if (!flag) {
                        // Upload cancelled: this popup stays open, so its dimmed background is
                        // restored.
                        setScreenAlpha(0.6f)
                    }
                }
                popWindow.showAtBottom(mActivity.window.decorView)
            }
            v == rlSwitchAccount -> {
                SwitchAccountPop(mActivity).let {
                    it.setmDismissCallBack {
                        setScreenAlpha(1f)
                    }
                    // The switch popup is shown before this one is dismissed, then dims the screen
                    // itself; its own dismiss resets alpha to 1.
                    it.showAtBottom(mActivity.window.decorView)
                    dismmis()
                    it.setScreenAlpha(0.6f)
                }
            }
            v == rlExitLogin -> {
                // The dialog is shown before dismissing so logout confirmation survives this popup
                // closing.
                showExitDialog()
                dismmis()
            }
            v == tvAuth -> {
                // Same status codes as initDatas, but each opens its own screen.
                val account = AccountManager.getInstance().getAccount() ?: return
                when (account.is_real_name) {
                    0 -> {
                        VerifyIdentifyChosedActivity.start(mActivity)
                    }
                    1 -> {
                        VerifyDoneActivity.start(mActivity)
                    }
                    2 -> {
                        RealNameFailedActivity.start(mActivity, account.real_name_deny)
                    }
                    3 -> {
                        VerifyInfoActivity.start(mActivity, account.is_real_name)
                    }
                }
            }
            v == ivClose -> {
                dismmis()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the pending KYC-visibility check.
        RxJavaUtils.dispose(mIsShowKYCDisposable)
    }

    fun setOnRefreshDataListener(listener: OnRefreshDataListener) {
        this.refreshListener = listener
    }

    interface OnRefreshDataListener {
        fun onLogout()
        fun onUpdateAccountInfo()
    }

}
