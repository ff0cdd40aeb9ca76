package com.quavovex.www.module_quavovex_account.ui.safety.delegate

import com.quavovex.www.module_quavovex_account.R
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class PhishingHintDelegate : ItemViewDelegate<SafetyItemData> {

    override fun getItemViewLayoutId(): Int = R.layout.item_safety_phishing_hint

    override fun isForViewType(item: SafetyItemData?, position: Int): Boolean {
        // Matches only phishing-hint rows; a null item compares unequal and is never claimed by
        // this delegate.
        return item?.itemType == ItemTypeEnum.PHISHING_HINT
    }

    /**
     * The layout is static, so there is nothing to bind per item.
     */
    override fun convert(holder: ViewHolder?, t: SafetyItemData?, position: Int) {

    }
}
