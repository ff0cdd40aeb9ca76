package com.quavovex.www.module_quavovex_account.ui.accountdrawer.switching

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.model.SpUserBean
import com.quavovex.www.quavovex_library.widget.BaseHeaderRecyclerAdapter
import com.quavovex.www.module_quavovex_account.R
import com.bumptech.glide.Glide
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils

/**
 * List adapter for saved accounts; position 0 is treated as the account in use, so callers must
 * keep the current account first in datas.
 */
class AccountSwitchListAdapter(val context: Context, val datas: ArrayList<SpUserBean>) : BaseHeaderRecyclerAdapter<SpUserBean>(context, datas) {
    private var openMenu: SwitchAccountSlidingMenu? = null
    var scrollingMenu: SwitchAccountSlidingMenu? = null

    var onItemClickListener: ((SpUserBean) -> Unit) = {}
    var onItemDeleteListener: ((SpUserBean) -> Unit) = {}

    /**
     * Closes the tracked menu only when it is still open; a menu that was already closed stays
     * referenced until replaced by holdOpenMenu.
     */
    fun closeOpenMenu() {
        if (openMenu != null) {
            if (openMenu!!.isOpen) {
                openMenu!!.closeMenu()
                openMenu = null
            }
        }
    }

    /**
     * Only one open menu is tracked; passing null drops the reference without closing anything.
     */
    fun holdOpenMenu(slidingMenu: SwitchAccountSlidingMenu?) {
        openMenu = slidingMenu
    }

    @SuppressLint("SetTextI18n")
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewH = holder as ViewHolder
        val bean = datas[position]

        viewH.tv_user_name?.text = bean.userName
        viewH.tv_user_icon?.text = StringUtil.getFirstText(bean.userName)
        // Non-null assertion means the layout must always contain iv_user_icon, unlike the other
        // views, which are null-checked.
        Glide.with(context).load(bean.avatar).into(viewH.iv_user_icon!!)
        if (bean.isChild) {
            viewH.iv_icon_sub_account?.visibility = View.VISIBLE
        } else {
            viewH.iv_icon_sub_account?.visibility = View.GONE
        }


        // The "current" tag needs both the first slot and a non-empty session id, so a first entry
        // without a session shows no tag.
        if (position == 0 && bean.sessionHttpsId.isNotEmpty()) {
            viewH.tv_current_tag?.visibility = View.VISIBLE
        } else {
            viewH.tv_current_tag?.visibility = View.GONE
        }

        viewH.lyt_root?.setOnClickListener {
            onItemClickListener.invoke(bean)
        }

        viewH.tv_delete?.setOnClickListener {

            // The first entry is the account in use and may not be deleted
            if (position == 0) {
                ToastUtils.showShort(context.getString(R.string.account_cannot_be_deleted))
                closeOpenMenu()
                return@setOnClickListener
            }

            val createDialog = TwoBtnDialog(context)
                    .setTitle(context.getString(R.string.account_delete_dialog_title))
                    .setConfirmText(context.getString(R.string.with_address_delete))
                    .setContent(context.getString(R.string.account_delete_dialog_content, bean.userName))
            createDialog.setCallBack(object : BaseDialogUtils.CallBack {
                override fun ok() {
                    // Removal is left to the listener; this adapter does not change datas itself,
                    // so the caller must update the list and notify.
                    onItemDeleteListener.invoke(bean)
                    closeOpenMenu()
                }

                // Cancelling leaves the sliding menu open.
                override fun cancel() {

                }

            })
            createDialog.show()
        }
    }

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.bac_item_account_switch_list, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var lyt_root: ConstraintLayout? = itemView.findViewById(R.id.lyt_root)
        var tv_user_icon: TextView? = itemView.findViewById(R.id.tv_user_icon)
        var iv_user_icon: ImageView? = itemView.findViewById(R.id.iv_user_icon)
        var tv_user_name: TextView? = itemView.findViewById(R.id.tv_user_name)
        var iv_icon_sub_account: ImageView? = itemView.findViewById(R.id.iv_icon_sub_account)
        var tv_current_tag: TextView? = itemView.findViewById(R.id.tv_current_tag)
        var tv_delete: TextView? = itemView.findViewById(R.id.tv_delete)
    }
}
