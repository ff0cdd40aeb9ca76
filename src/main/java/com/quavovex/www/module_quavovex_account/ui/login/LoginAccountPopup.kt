package com.quavovex.www.module_quavovex_account.ui.login

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.quavovex.www.module_quavovex_account.R

/**
 * Drop-down under the login account field listing the accounts used before. Tapping a row picks
 * it, its delete icon removes it; closing the list reports through dismissCallBack.
 */
class LoginAccountPopup(private val activity: Activity) {

    fun interface AccountCallBack {
        fun call(accountName: String)
    }

    var mItemCallBack: AccountCallBack? = null
    var removeCallBack: AccountCallBack? = null
    var dismissCallBack: AccountCallBack? = null

    private val contentView: View = LayoutInflater.from(activity).inflate(R.layout.pop_login_account, null)
    private val listLayout: LinearLayout = contentView.findViewById(R.id.ll_account_list)
    private val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)

    init {
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener { dismissCallBack?.call("") }
    }

    fun show(anchor: View, names: List<String>?) {
        listLayout.removeAllViews()
        names?.forEach { name ->
            val item = LayoutInflater.from(activity).inflate(R.layout.item_login_account, listLayout, false)
            item.findViewById<TextView>(R.id.tv_account_name).text = name
            item.setOnClickListener {
                mItemCallBack?.call(name)
                dimisView()
            }
            item.findViewById<View>(R.id.iv_account_remove).setOnClickListener {
                removeCallBack?.call(name)
                listLayout.removeView(item)
            }
            listLayout.addView(item)
        }
        popupWindow.showAsDropDown(anchor)
    }

    fun dimisView() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }
}
