package com.quavovex.www.quavovex_library.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Two-button confirm dialog whose optional "don't show again" checkbox is persisted per key
 * through SharedStatusUtils.
 */
class CommTwoBtConfirmTipDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    override fun initData() {
        mRoot.findViewById<TextView>(R.id.tv_ok).also {
            it.setOnClickListener(this)
            btnOk = it
        }
        mRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ok -> {
                // The suppression flag is written only on confirm; cancelling leaves the key able
                // to show the dialog again.
                if (cbIgnor.isChecked)
                    SharedStatusUtils.setShowConfirmDialog(mContext, mKey, false)
                onConfirm?.invoke()
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Assigned in initData, so setBtnTxt before that point would throw an uninitialized-property
     * error.
     */
    lateinit var btnOk : TextView

    val tvTitle : TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_title)}

    val tvContent : TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_content)}

    val cbIgnor : CheckBox by lazy { mRoot.findViewById<CheckBox>(R.id.cb_ignor)}

    init {
        setLayout(R.layout.comm_two_btn_confirm_tip_dialog)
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
     * Returns false without showing when the key was already suppressed; callers should run the
     * confirm action themselves then.
     */
    fun show(type:String?, title:String, content: String) : Boolean {
        mKey = type
        // A null or empty type hides the checkbox, since there is no key to store the choice
        // under.
        if (TextUtils.isEmpty(type)) {
            cbIgnor.visibility = View.GONE
        } else {
            if (!SharedStatusUtils.isShowConfirmDialog(mContext, mKey))
                return false
            cbIgnor.visibility = View.VISIBLE
            // Reset on every show so a tick from an earlier showing is not carried over.
            cbIgnor.isChecked = false
        }
        tvTitle.text = title
        tvContent.text = content
        show()
        return true
    }
}
