package com.quavovex.module.fund.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.UserInformationBean
import com.quavovex.www.quavovex_library.mvp.child.UserInfoModel
import com.quavovex.www.quavovex_library.mvp.model.IModel
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_increase_withdraw_amount.*

class IncreaseWithdrawAmountActivity : RxBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, IncreaseWithdrawAmountActivity::class.java)
            context.startActivity(starter)
        }
    }

    private var mSubscribe: Disposable? = null


    override fun getLayoutId() = R.layout.activity_increase_withdraw_amount

    override fun initData() {
        val progressDialog = ProgressDialog(this)

        // Disposes any earlier limit request first, so a repeated initData never leaves two
        // subscriptions writing into the same labels.
        RxJavaUtils.dispose(mSubscribe)

        // The progress dialog is dismissed in doFinally, so it closes on success, error and
        // disposal alike.
        mSubscribe = WithdrawPresenter
                .transferOutLimit()
                .doFinally { progressDialog.dismiss() }
                .subscribe({ data ->
                    tv_register_daily_withdraw_amount_limit.text = getString(R.string.daily_withdraw_amount_limit, data.sysMinLimit ?: getString(R.string.default_show_text), AliasManager.getAliasSymbol("BTC"))
                    tv_kyc_daily_withdraw_amount_limit.text = getString(R.string.daily_withdraw_amount_limit, data.sysMaxLimit ?: getString(R.string.default_show_text), AliasManager.getAliasSymbol("BTC"))

                }, {
                    ErrorUtils.onFailure2(it)
                })
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Placeholders are shown before the limit request returns; initData later overwrites both
        // labels on success and leaves them as they are on failure.
        tv_register_daily_withdraw_amount_limit.text = getString(R.string.daily_withdraw_amount_limit, getString(R.string.default_show_text), AliasManager.getAliasSymbol("BTC"))
        tv_kyc_daily_withdraw_amount_limit.text = getString(R.string.daily_withdraw_amount_limit, getString(R.string.default_show_text), AliasManager.getAliasSymbol("BTC"))
        tv_please_contact.text = getString(R.string.please_contact, "service@helpdesk.example")
        updateKycStatus()
    }

    private fun updateKycStatus() {
        if (account.is_real_name == 2) {
            tv_kyc_status.setTextColor(KResManager.tcFallColor)
        } else {
            tv_kyc_status.setTextColor(resources.getColor(R.color.info))
        }
        // is_real_name is used directly as an index into the id_status array, so each status value
        // must have a matching array entry or this throws.
        tv_kyc_status.text = QuavovexBaseApplication.instance.resources.getStringArray(R.array.id_status)[account.is_real_name]
        cl_kyc.setOnClickListener {
            // The callback passed to realNameStepAll starts this screen again once the
            // verification flow hands control back.
            QuavovexRouter.getQuavovexAccount().realNameStepAll(this, AccountManager.getInstance().getAccount().getIs_real_name(), "", { start(this) }, javaClass)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the limit request here keeps its callback from touching views after the
        // activity is destroyed.
        RxJavaUtils.dispose(mSubscribe)
    }

    // Account info is refetched on every resume so the KYC label reflects a status change made on
    // another screen; a failed fetch leaves the current label unchanged.
    override fun onResume() {
        super.onResume()
        val mPresenter = UserInfoModel()
        mPresenter.getData(emptyMap(), object : IModel.ModelCallBack<UserInformationBean> {
            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T>? {

                // Returning null means this request is not bound to the activity lifecycle.
                return null

            }

            override fun suc(data: UserInformationBean) {
                AccountManager.getInstance().saveOrUpdateAccount(data.result)
                updateKycStatus()
            }

            override fun failed(e: Throwable) {
            }

        })
    }
}
