package com.quavovex.module.fund.sydavan.riskwaring

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.SydaVanActivity
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.frank.www.base_library.utils.ui.WindowUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import kotlinx.android.synthetic.main.bmf_activity_riskwarning.*

/**
 * 风险提示
 */
class RiskWarningActivity : RxBaseActivity(), RiskWaringContract.View {

    //===================   override  ============================


    override fun getLayoutId() = R.layout.bmf_activity_riskwarning

    override fun initToolBar() {}

    override fun initViews(savedInstanceState: Bundle?) {
        WindowUtils.initDialogStyleWindow(this)
        closeImageView.setOnClickListener { finish() }
        // 风险提示协议
        agreementTextView.setOnClickListener {
            AgreementActivity.start(this, R.string.bmf_risk_prompt, R.string.bmf_risk_reminder)
        }
        // 服务协议
        serviceAgreementTextView.setOnClickListener {
            AgreementActivity.start(this, R.string.bmf_service_agreement, R.string.bmf_agreement_text)
        }
        // The request is only sent after the user has ticked the agreement box; otherwise a toast
        // is shown and nothing is requested.
        openSydaVanButton.setOnClickListener {
            if (agreedCheckBox.isChecked) {
                // The is_open value of 1 asks the server to turn the private bank flag on.
                RiskWaringPresenter(this).openSydaVan(mapOf("is_open" to 1))
            } else {
                toastShort(resources.getString(R.string.risk_warning_dialog_toast))
            }

        }
    }

    override fun initData() {
    }

    // The private bank screen is opened first. Then the cached account is marked as opened and
    // saved, so later checks see the new flag without asking the server again.
    override fun openSydaVanSuccess(bean: BaseModelBean) {
        SydaVanActivity.start(this)
        account.open_asset_product = 1
        account.update(account.id.toLong())
        finish()
    }

    // On failure nothing happens: the dialog stays open and the user may try again.
    override fun openSydaVanFailure(error: BaseModelBean.Error?) {

    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    //=======================   static	========================

    companion object {
        /**
         * 打开活动
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RiskWarningActivity::class.java))
        }
    }
}
