package com.quavovex.www.module_quavovex_account.ui.safety.delegate;

import com.quavovex.www.module_quavovex_account.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Renders a fixed spacer row with no bound data.
 */
public class SpaceItemDelegate implements ItemViewDelegate<SafetyItemData> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_safety_space;
    }

    @Override
    public boolean isForViewType(SafetyItemData item, int position) {
        return item.getItemType() == ItemTypeEnum.SPACE;
    }

    @Override
    public void convert(ViewHolder holder, SafetyItemData item, int position) {

    }

}
