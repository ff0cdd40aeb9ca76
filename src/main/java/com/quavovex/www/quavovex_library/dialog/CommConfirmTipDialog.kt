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

/**
 * 弹出确认的提示dialog
 */
class CommConfirmTipDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    val tvTitle by lazy {
        this.mRoot.findViewById<TextView>(R.id.tv_title)
    }
    val tvContent by lazy {
        this.mRoot.findViewById<TextView>(R.id.tv_content)
    }
    val cbIgnor by lazy {
        this.mRoot.findViewById<CheckBox>(R.id.cb_ignor)
    }
    lateinit var btnOk: TextView
    init {

        setLayout(R.layout.comm_confirm_tip_dialog)
        initBuilder()

        val width = mContext.resources.getDimensionPixelSize(R.dimen.space_280dp)
        setParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initData() {
        this.btnOk = this.mRoot.findViewById<View>(R.id.tv_ok) as TextView
        btnOk.setOnClickListener(this)
    }

    var mKey:String? = null
    fun show(title: String, content: String): Boolean {
        return show("", title, content)
    }

    fun show(type: String?, title: String, content: String): Boolean {
        this.mKey = type
        // With no key there is nothing to store an "ignore" choice under, so the checkbox is
        // hidden.
        if (TextUtils.isEmpty(mKey)){
            cbIgnor.visibility = View.GONE
        }else{
            // When the user has earlier asked not to see this key again, nothing is shown and
            // false tells the caller to go on without confirmation.
            if (!SharedStatusUtils.isShowConfirmDialog(mContext, mKey)) {
                return false
            } else {
                cbIgnor.visibility = View.VISIBLE
                cbIgnor.isChecked = false;
            }
        }

        tvTitle.text = title
        this.tvContent.text = content
        if (TextUtils.isEmpty(content)){
            // The content view is hidden on empty content but never made visible again, so one
            // show with empty content hides it for later calls on the same instance.
            this.tvContent.visibility = View.GONE
        }

        show()
        return true
    }
    fun setBtnTxt(txt:String){
        this.btnOk.text = txt
    }
    var onConfirm:(()->Unit)? = null
    override fun onClick(v: View) {
        if (v.id == R.id.tv_ok) {
            if (cbIgnor.isChecked){
                // The opt-out is stored only on confirm. Closing the dialog any other way does not
                // save it.
                SharedStatusUtils.setShowConfirmDialog(mContext, mKey, false)
            }
            onConfirm?.invoke()
            dismiss()
        }
    }
}
