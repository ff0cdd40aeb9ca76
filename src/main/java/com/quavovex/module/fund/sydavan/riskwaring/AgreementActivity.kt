package com.quavovex.module.fund.sydavan.riskwaring

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain
import kotlinx.android.synthetic.main.bmf_activity_agreement.*

/**
 * 协议内容展示
 */
class AgreementActivity:RxBaseActivity() {

    //====================    override     ====================//


    override fun getLayoutId() = R.layout.bmf_activity_agreement

    override fun initToolBar() {}

    override fun initViews(savedInstanceState:Bundle?) {
        closeImageView.setOnClickListener { finish() }
    }

    override fun initData() {
        // Both extras are string resource ids; a missing extra falls back to 0, which is not a
        // valid resource id, so callers must go through start().
        val title = intent.getIntExtra(INTENT_AGREEMENT_TITLE, 0)
        val text = intent.getIntExtra(INTENT_AGREEMENT_TEXT, 0)
        agreementTitleTextView.setText(title)
        // The agreement text is a format string with two placeholders, both filled with the same
        // dynamic first domain.
        agreementTextView.setText(getString(text, DynamicDomain.getDynamicFirstDomain(), DynamicDomain.getDynamicFirstDomain()))
    }


    //===================     static    ======================


    companion object {

        private const val INTENT_AGREEMENT_TITLE = "intent_agreement_title"
        private const val INTENT_AGREEMENT_TEXT = "intent_agreement_text"

        /**
         * Both arguments must be string resource ids: initData() resolves them with setText and
         * getString.
         */
        fun start(context: Context,@StringRes titleRes:Int, @StringRes agreementRes:Int){
            val intent = Intent(context, AgreementActivity::class.java)
                    .putExtra(INTENT_AGREEMENT_TITLE, titleRes)
                    .putExtra(INTENT_AGREEMENT_TEXT, agreementRes)
            context.startActivity(intent)
        }
    }
}
