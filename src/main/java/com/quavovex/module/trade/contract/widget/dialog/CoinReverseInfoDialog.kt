package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.quavovex.module.trade.R
import com.frank.www.base_library.dialog.BaseDialogUtils

/**
 * Single-button tip dialog; onConfirm runs only when the OK button is tapped, then the dialog
 * closes.
 */
open class CoinReverseInfoDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    lateinit var btnOk: TextView
    val tvTitle: TextView by lazy { mRoot.findViewById(com.quavovex.www.quavovex_library.R.id.tv_title) }
    val tvContent: TextView by lazy { mRoot.findViewById(com.quavovex.www.quavovex_library.R.id.tv_content) }


    var onConfirm: (() -> Unit)? = null

    init {
        setLayout(R.layout.reverse_c_tip_dialog)
        initBuilder()
        mContext.resources.getDimensionPixelSize(com.quavovex.www.quavovex_library.R.dimen.space_280dp).let {
            setParams(it, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun initData() {
        btnOk = mRoot.findViewById<View>(com.quavovex.www.quavovex_library.R.id.tv_ok) as TextView
        btnOk.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == com.quavovex.www.quavovex_library.R.id.tv_ok) {
            onConfirm?.invoke()
            dismiss()
        }
    }

    /**
     * Only valid after initData has assigned btnOk, otherwise the lateinit access throws.
     */
    fun setBtnTxt(txt: String) {
        btnOk.text = txt
    }

    fun show(title: String, content: String): Boolean {
        return show("", title, content)
    }

    fun show(type: String?, title: String, content: String): Boolean {
        tvTitle.text = title
        tvContent.text = content
        // An empty content hides the text view, but a later non-empty call never makes it visible
        // again.
        if (TextUtils.isEmpty(content)) {
            tvContent.visibility = View.GONE
        }
        show()
        // Always returns true once shown.
        return true
    }
}
