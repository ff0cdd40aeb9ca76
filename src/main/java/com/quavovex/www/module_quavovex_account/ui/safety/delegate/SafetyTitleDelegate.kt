package com.quavovex.www.module_quavovex_account.ui.safety.delegate

import com.quavovex.www.module_quavovex_account.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class SafetyTitleDelegate : ItemViewDelegate<SafetyItemData> {

    override fun getItemViewLayoutId(): Int = R.layout.item_safety_set_title

    override fun isForViewType(item: SafetyItemData?, position: Int): Boolean {
        // Matches only title rows; a null item is never claimed here.
        return item?.itemType == ItemTypeEnum.SAFETY_TITLE
    }

    /**
     * The title layout is static, so no per-item binding is done.
     */
    override fun convert(holder: ViewHolder?, t: SafetyItemData?, position: Int) {

    }
}
