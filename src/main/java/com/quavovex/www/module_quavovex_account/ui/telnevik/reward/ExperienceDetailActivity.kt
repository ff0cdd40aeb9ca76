package com.quavovex.www.module_quavovex_account.ui.telnevik.reward

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.PromptDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.product.TokenProduct
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ExperienceBean
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.view.DateTextView
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.math.BigDecimal
import java.util.HashMap

/**
 * Detail screen for one experience coupon, built from the JSON passed to start().
 */
class ExperienceDetailActivity : RxBaseActivity() {
    private var bean: ExperienceBean? = null
    private var titleTextView: TextView? = null
    private var amountTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private var ruleTextView: TextView? = null
    private var startTextView: DateTextView? = null
    private var endTextView: DateTextView? = null
    private var useNowButton: EnableAlphaButton? = null


    override fun getLayoutId(): Int {
        return R.layout.bac_activity_experience_detail
    }

    /**
     * The JSON extra may be missing or malformed; initViews later dereferences bean with !!, so a
     * null bean crashes.
     */
    override fun initData() {
        val json = intent.getStringExtra(KEY_INTENT)
        bean = GsonUtils.toBean(json, ExperienceBean::class.java)
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
    }

    override fun initViews(savedInstanceState: Bundle) {
        titleTextView!!.setText(R.string.contract_experience_coupon)
        subtitleTextView!!.setText(R.string.contract_experience_coupon)
        // amount is shown without trailing zeros or exponent, e.g. "10.500" becomes "10.5" and
        // "1E+1" becomes "10".
        amountTextView!!.setText(BigDecimal(bean!!.amount).stripTrailingZeros().toPlainString())
        startTextView!!.setDateText(bean!!.valid_start_time)
        endTextView!!.setDateText(bean!!.valid_end_time)

        // Checks run in order, so receive beats inactive and inactive beats goUse. A coupon
        // matching none hides the button.
        if (bean!!.isReceive()) {
            useNowButton!!.setText(R.string.lab_immediately_to_receive)
        } else if (bean!!.isInactive()) {
            useNowButton!!.setText(R.string.status_unactived)
            useNowButton?.setEnabled(false)
        } else if (bean!!.goUse()) {
            useNowButton!!.setText(R.string.txt_use_immediate)
        } else {
            useNowButton!!.setVisibility(View.GONE)
        }

        // The listener is set even when the button is hidden or disabled; inactive coupons fall
        // through to tracking only.
        useNowButton!!.setOnClickListener(View.OnClickListener { view ->
            if (bean!!.isReceive()) {
                toUse(bean!!)
            } else if (bean!!.goUse()) {
                // Type 3 switches the token product, any other type the contract product; both use
                // the currently selected contract pair.
                if (bean!!.type?.toInt() == 3) {
                    TokenProduct.switchCoin(
                            ContractProduct.getSelectPair(mContext),
                            true
                    )
                } else {
                    ContractProduct.switchCoin(
                            ContractProduct.getSelectPair(mContext),
                            true
                    )
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })

    }


    /**
     * Claims the coupon. Server errors rejected by filterError show no dialog; network errors go
     * to ErrorUtils.onFailure.
     */
    @SuppressLint("CheckResult")
    fun toUse(bean: ExperienceBean) {
        val map = HashMap<String, Any>()
        map["category"] = bean.category
        map["id"] = bean.id
        RxHttpV3.cstrategyPostV3(
                "experience/use", map)
                .map {
                    // The reply is parsed into BaseModelBeanV3<String> through a TypeToken so the
                    // generic result type survives erasure.
                    GsonUtils.getGson().fromJson<BaseModelBeanV3<String>>(
                            it,
                            object :
                                    TypeToken<BaseModelBeanV3<String>>() {

                            }.type
                    )
                }
                .filter {
                    ErrorUtils.filterError(it)
                }
                .doOnError {
                    ErrorUtils.onFailure(it)
                }
                .subscribe {
                    // The success dialog only confirms the claim; the screen is not refreshed, so
                    // the button still shows the receive state.
                    PromptDialog.show(
                            mContext,
                            R.drawable.vector_success,
                            mContext.getString(R.string.lab_get_the_success),
                            mContext.getString(R.string.lab_get_the_mimutes_later),
                            null
                    )
                }
    }

    /**
     * Views are looked up here and must be bound before initViews, which dereferences them with
     * !!.
     */
    override fun bindView() {
        titleTextView = v(R.id.titleTextView) as TextView
        amountTextView = v(R.id.amountTextView) as TextView
        subtitleTextView = v(R.id.subtitleTextView) as TextView
        ruleTextView = v(R.id.ruleTextView) as TextView
        startTextView = v(R.id.startTextView) as DateTextView
        endTextView = v(R.id.endTextView) as DateTextView
        useNowButton = v(R.id.useNowButton) as EnableAlphaButton
    }

    companion object {
        private const val KEY_INTENT = "KEY_INTENT"
        /**
         * json may be null; the screen then has no bean to show.
         */
        fun start(context: Context, json: String?) {
            val intent = Intent(context, ExperienceDetailActivity::class.java)
            intent.putExtra(KEY_INTENT, json)
            context.startActivity(intent)
        }
    }
}
