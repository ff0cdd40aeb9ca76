package com.quavovex.www.quavovex_library.widget.push

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Hosts a single one-button dialog so it can be shown from a context that is not an activity; the
 * dialog is the whole visible UI of this activity.
 */
class DialogActivity  : RxBaseActivity() {

    private lateinit var mDialog: Dialog
    private lateinit var mTitle: String
    private lateinit var mContent: String


    companion object {
        val key_title = "key_title"
        val key_content = "key_content"

        fun launch(context: Context, title: String, content: String) {
            val intent = Intent(context, DialogActivity::class.java)
            intent.putExtra(key_title, title)
            intent.putExtra(key_content, content)
            // NEW_TASK is required when launching from a non-activity context; CLEAR_TOP replaces
            // an existing instance so repeated launches do not stack dialogs.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dialog
    }

    override fun initData() {

        // Missing extras become empty strings so the lateinit fields are always set before
        // initViews reads them.
        mTitle = intent.getStringExtra(key_title) ?: ""
        mContent = intent.getStringExtra(key_content) ?: ""
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Passing a listener overrides cDialogOne's default dismiss-only click, so the button also
        // finishes the host activity instead of leaving it empty on screen.
        mDialog = cDialogOne(mContext, mTitle, mContent, null, View.OnClickListener { view: View ->
            mDialog.dismiss()
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        })
    }

    override fun initToolBar() {
    }


    /**
     * Must run before setContentView: requestWindowFeature throws once content has been added.
     */
    private fun setCDialog(mDialog: Dialog) {

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogWindow = mDialog.window
        dialogWindow!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialogWindow!!.setGravity(Gravity.CENTER)
        // Both cancel paths are disabled so the button is the only way out; otherwise the dialog
        // could close while the host activity stays open.
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
    }

    /**
     * 1个按钮
     */
    fun cDialogOne(context: Context, title: String, content: String, bt: String?, listener: View.OnClickListener?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_c_normal_one, null, false)
        val mDialog = Dialog(context)
        setCDialog(mDialog)
        mDialog.setContentView(view)
        val dialog_title = view.findViewById<TextView>(R.id.dialog_title)
        val dialog_content = view.findViewById<TextView>(R.id.dialog_content)
        val dialog_bt_ok = view.findViewById<TextView>(R.id.dialog_bt_ok)
        dialog_title.text = title
        dialog_content.text = content
        // A null or empty button label keeps the layout's default text.
        if (!TextUtils.isEmpty(bt))
            dialog_bt_ok.text = bt
        if (listener != null) {
            dialog_bt_ok.setOnClickListener(listener)
        } else {
            dialog_bt_ok.setOnClickListener(View.OnClickListener {view: View ->
                mDialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            })
        }


        mDialog.show()

        return mDialog
    }

}
