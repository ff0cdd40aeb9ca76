package com.quavovex.www.module_quavovex_account.ui.safety.delegate;

import com.quavovex.www.module_quavovex_account.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A static section header row; it binds no item data.
 */
public class TwoVerifyTitleDelegate implements ItemViewDelegate<SafetyItemData> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_safety_two_verify_title;
    }

    @Override
    public boolean isForViewType(SafetyItemData item, int position) {
        return item.getItemType() == ItemTypeEnum.TWO_VERIFY_TITLE;
    }

    @Override
    public void convert(ViewHolder holder, SafetyItemData item, int position) {

    }

}
