package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.network.net.strategy_grid_join
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.trello.rxlifecycle2.LifecycleTransformer

class GridAgreementDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    val tv_agreement: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_agreement) }
    val cb_agree: AppCompatCheckBox by lazy { mRoot.findViewById<AppCompatCheckBox>(R.id.cb_agree) }
    var txtAgree: String = ""
    var agreeSus: (() -> Unit)? = null

    /**
     * Built once on first use so repeated confirmations reuse one request model.
     */
    val joinGrid: BaseRequestModel<*, *> by lazy {
        strategy_grid_join.build(mContext)
    }

    init {
        setLayout(R.layout.btr_grid_agreement_dialog)
        initBuilder()
    }

    override fun initData() {
        // Root spans the full screen width so the dialog is not wrapped to its content.
        var lp = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), FrameLayout.LayoutParams.MATCH_PARENT)
        mRoot.setLayoutParams(lp)
        txtAgree = mContext.getString(R.string.btr_content_agreement)
        // The agreement name is both inserted into the sentence and highlighted in it.
        tv_agreement.text = formateTxt(mContext.getString(R.string.btr_txt_agreement, txtAgree), txtAgree)

        mRoot.findViewById<View>(R.id.img_cancel).setOnClickListener(this)
        mRoot.findViewById<TextView>(R.id.bt_confirm).setOnClickListener(this)
        tv_agreement.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_cancel -> {
                dismiss()
            }
            R.id.bt_confirm -> {
                // Joining is only requested once the box is ticked; otherwise a toast asks for
                // agreement.
                if (cb_agree.isChecked) {
                    requestGrid()
                } else {
                    ToastUtils.showShort(R.string.risk_warning_dialog_toast)
                }
            }
            R.id.tv_agreement -> {
                var path:String = "en-us"
                // Language type 0 opens the Chinese article; every other language falls back to
                // the English one.
                if (BaseApplication.language_type == 0)
                    path = "zh-cn"
                QuavovexRouter.getQuavovexAccount().startWebActivity(mContext,String.format("https://support.example/hc/%s/articles/900000848163",path),txtAgree,false)
            }
        }
    }

    private fun formateTxt(txt: String, red: String): SpannableStringBuilder {
        var spannableStringBuilder = SpannableStringBuilder(txt)
        var spanColor = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.theme))
        // If the sentence does not contain the name, indexOf gives -1 and setSpan throws.
        var idx = txt.indexOf(red)
        spannableStringBuilder.setSpan(spanColor, idx, idx + red.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableStringBuilder
    }

    private fun requestGrid() {
        joinGrid.showProgressDialog()
        joinGrid.request(null, object : NetCallback<Any> {
            // No lifecycle binding, so the callback can still run after the dialog's screen is
            // gone.
            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

            override fun onSuc(t: Any) {
                joinGrid.dismissProgressDialog()
                // The dialog closes and the success callback runs only after the server accepts
                // the join.
                dismiss()
                agreeSus?.invoke()
            }

            override fun onFail(error: ResponseError): Boolean {
                joinGrid.dismissProgressDialog()
                // Returning false leaves error handling to the default path; the dialog stays open
                // for another try.
                return false
            }
        })
    }


}
