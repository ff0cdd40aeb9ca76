package com.quavovex.module.trade.contract.open

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.quavovex.module.trade.R
import com.quavovex.module.trade.guide.ContractTradeGuideFragment
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.widget.BottomSheetDialog
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.fragment_open_contract_trade.*

class OpenContractTradeFragment : RxBaseFragment() {


    // Built on first use because requireActivity() throws until the fragment is attached; getByTag
    // keys the lookup on this class.
    private val mBottomSheetDialog by lazy {
        BottomSheetDialog.getByTag(requireActivity(), javaClass)
    }

    override fun initToolbar() {

    }


    override fun getLayoutId() = R.layout.fragment_open_contract_trade

    override fun initViews(state: Bundle?) {
        // The open button only becomes enabled while the risk checkbox is ticked, so the click
        // handler below can only run after agreement.
        cb_agree_open_contract_trade_risk_content.setOnCheckedChangeListener{ button: CompoundButton, isChecked: Boolean ->
            tv_btn_open_contract_trade.isEnabled = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }

        tv_btn_open_contract_trade.setOnClickListener {
            // The agreement is saved before the sheet is dismissed and the exam dialog opens, so
            // it is kept even if the user leaves the exam prompt.
            SharedUserUtils.setIsAgreedOpenContractTradeRiskNotice(true)
            mBottomSheetDialog.dismiss()
            // mActivity is used rather than requireActivity() because the dialog must outlive the
            // bottom sheet that was just dismissed.
            openExamDialog(mActivity as FragmentActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initData() {

    }

    companion object {

        const val TAG = "OpenContractTradeFragment"

        private val sOpenContractTradeEventJSBridgeRequestIdentify = OpenContractTradeFragment::class.java.canonicalName

        private const val sOpenContractTradeEventJSBridgeHandlerName = "sendFutureTestMessageToClient"

        /**
         * Shows the exam prompt: notice text followed by a tappable user-guide link, and a confirm
         * button that starts the exam.
         */
        fun openExamDialog(activity: FragmentActivity) {

            val tips_no_may_not = activity.getString(R.string.btr_open_contract_trade_exam_notice)
            val tips_user_guide = activity.getString(R.string.btr_read_user_guide)

            // Only the user-guide part, from the end of the notice to the end of the text, carries
            // the clickable span.
            val spannableString = SpannableString(tips_no_may_not + tips_user_guide)



            // Declared before the span so onClick can dismiss the dialog; it is only assigned
            // after the span is built, which is fine because a tap can only happen once the dialog
            // is shown.
            var twoBtnDialog: TwoBtnDialog? = null
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    twoBtnDialog?.dismiss()
                    val bundle = Bundle()
                    // Tells the guide sheet that it was opened from the exam dialog.
                    bundle.putBoolean("is_from_start_contract_trade_exam_dialog", true)
                    BottomSheetDialog.show(activity, R.string.contract_trade_guide, bundle, ContractTradeGuideFragment::class.java)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(activity.resources.getColor(R.color.theme));
                    // The link is drawn in the theme colour with no underline.
                    ds.isUnderlineText = false
                }
            }, tips_no_may_not.length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            twoBtnDialog = TwoBtnDialog(activity)
                .setTitle(activity.getString(R.string.btr_open_contract_trade_exam))
                .setContentMovementMethod(LinkMovementMethod.getInstance())
                .setContent(spannableString)
                .setConfirmText(activity.getString(R.string.btr_start_open_contract_trade_exam))
            twoBtnDialog.setCallBack(object : BaseDialogUtils.CallBack {
                override fun ok() {
                    startExam(activity)
                }

                // Cancel only closes the dialog; the saved agreement stays set.
                override fun cancel() {
                }
            })
            twoBtnDialog.show()
        }

        fun startExam(activity: FragmentActivity) {
            ActivityRouter.router(activity, FuturesExamActivity::class.java)
        }
    }

}
