package com.quavovex.www.quavovex_library.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Single-button variant whose suppression flag is stored per user through SharedUserUtils rather
 * than SharedStatusUtils.
 */
class CommUserConfirmTipDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_ok).also {
            it.setOnClickListener(this)
            btnOk = it
        }
    }

    override fun onClick(v: View) {
        // Only the OK button is wired, so confirm is the only button path to dismissal.
        when (v.id) {
            R.id.tv_ok -> {
                // Ticking the checkbox stores false for mKey, and later show calls with that key
                // return false.
                if (cbIgnor.isChecked)
                    SharedUserUtils.setShowConfirmDialog(mContext, mKey, false)
                onConfirm?.invoke()
                dismiss()
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    lateinit var btnOk : TextView

    val tvTitle : TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_title)}

    val tvContent : TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_content)}

    val cbIgnor : CheckBox by lazy { mRoot.findViewById<CheckBox>(R.id.cb_ignor)}

    init {
        setLayout(R.layout.comm_confirm_tip_dialog)
        initBuilder()
        setParams(mContext.resources.getDimensionPixelSize(R.dimen.space_280dp), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    var mKey:String? = null

    var onConfirm:(() -> Unit)? = null

    fun setBtnTxt(txt:String) {
        btnOk.text = txt
    }
    fun show(title:String, content: String) : Boolean {
        return show("", title, content)
    }

    /**
     * Returns false and shows nothing when the key is suppressed; an empty type always shows.
     */
    fun show(type:String?, title:String, content: String) : Boolean {
        mKey = type
        if (TextUtils.isEmpty(type)) {
            cbIgnor.visibility = View.GONE
        } else {
            if (!SharedUserUtils.isShowConfirmDialog(mContext, mKey))
                return false
            cbIgnor.visibility = View.VISIBLE
            cbIgnor.isChecked = false
        }
        tvTitle.text = title
        tvContent.text = content
        // Content is only ever hidden here, never made visible again, so an empty message on one
        // show keeps it hidden for later shows on the same instance.
        if (TextUtils.isEmpty(content)) {
            tvContent.visibility = View.GONE
        }
        show()
        return true
    }
}
