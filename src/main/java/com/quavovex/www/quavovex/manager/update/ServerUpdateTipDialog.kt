package com.quavovex.www.quavovex.manager.update

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavovex.www.quavovex.R
import com.quavovex.www.quavovex.model.ServerUpdateBean
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.dialog.BaseDialogUtils

/**
 * Notice dialog with an optional link button; width is fixed at the space_280dp dimension and
 * height wraps the content.
 */
class ServerUpdateTipDialog(context: Context) : BaseDialogUtils(context), View.OnClickListener {
    init {
        setLayout(R.layout.server_update_tip_dialog)
        initBuilder()
        val width: Int = mContext.resources.getDimensionPixelSize(R.dimen.space_280dp)
        setParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val tvTitle: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_title) }
    val tvContent: TextView by lazy { mRoot.findViewById<TextView>(R.id.tv_content) }
    lateinit var tvOk: TextView
    lateinit var tvCancel: TextView
    val lineDiv: View by lazy { mRoot.findViewById<View>(R.id.line_div) }
    var onConfirm: (() -> Unit)? = null
    var mUrl: String? = null
    var mBean: ServerUpdateBean? = null

    override fun initData() {
        // Assigned here, not lazily, because show() reads tvOk and this must run before then.
        tvOk = mRoot.findViewById(R.id.tv_ok)
        tvCancel = mRoot.findViewById(R.id.tv_cancel)

        tvOk.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ok -> {
                ShenCeUtils.trackClickImportantPopup(mContext, mBean?.id, mBean?.name, mBean?.startAt, mBean?.expiredAt)
                // Opens the stored URL in a web page; only reachable when the URL was non-empty,
                // since the button is hidden otherwise.
                QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, mUrl, mContext.getString(R.string.web_title), false)
                dismiss()
            }
            R.id.tv_cancel -> {
                // Cancel alone invokes onConfirm; the link button does not.
                onConfirm?.invoke()
                dismiss()
            }
        }
    }

    fun show(url: String?, bean: ServerUpdateBean, content: String): Boolean {
        this.mUrl = url
        this.mBean = bean
        // With no URL only one button remains, relabelled as an acknowledgement; a dialog reused
        // after this keeps the buttons hidden.
        if (mUrl.isNullOrEmpty()) {
            tvOk.visibility = View.GONE
            lineDiv.visibility = View.GONE
            tvCancel.setText(mContext.getString(R.string.got_it))

        }
        tvTitle.setText(bean.name)
        tvContent.setText(content)
        show()
        ShenCeUtils.trackShowImportantPopup(mContext, mBean?.id, mBean?.name, mBean?.startAt, mBean?.expiredAt)
        // Always returns true.
        return true
    }
}
