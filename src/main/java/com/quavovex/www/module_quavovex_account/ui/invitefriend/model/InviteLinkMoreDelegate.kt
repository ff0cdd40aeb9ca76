package com.quavovex.www.module_quavovex_account.ui.invitefriend.model

import android.content.Context

import com.quavovex.www.module_quavovex_account.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Row that appears only for an InviteLinkMoreBean marker item, with a static layout and nothing to
 * bind.
 */
class InviteLinkMoreDelegate(val mContext: Context) : ItemViewDelegate<Any> {

    override fun isForViewType(item: Any?, position: Int): Boolean {
        return item is InviteLinkMoreBean
    }

    /**
     * An empty marker type, used only so that isForViewType can match it.
     */
    class InviteLinkMoreBean {

    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bac_item_invite_link_more
    }

    override fun convert(holder: ViewHolder, bean: Any?, position: Int) {
        if (bean !is InviteLinkMoreBean) return
    }


}
