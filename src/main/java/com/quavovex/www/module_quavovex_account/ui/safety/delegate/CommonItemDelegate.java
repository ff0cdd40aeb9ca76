package com.quavovex.www.module_quavovex_account.ui.safety.delegate;

import android.view.View;
import android.widget.TextView;

import com.quavovex.www.module_quavovex_account.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CommonItemDelegate implements ItemViewDelegate<SafetyItemData> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_safety_common;
    }


    @Override
    public void convert(ViewHolder holder, SafetyItemData item, int position) {
        holder.setText(R.id.item_safety_common_title_tv, item.getTitle());
        TextView statusTv = holder.getView(R.id.item_safety_common_status_tv);
        statusTv.setText(item.getStatus());
        int itemColor = item.getStatusColor();
        // A colour of 0 means none was set, so the layout's default text colour is kept.
        if (itemColor != 0) {
            statusTv.setTextColor(itemColor);
        }

        // The "isVisible" entry is applied only when it is a Boolean. If it is missing, of another
        // type, or the bundle is null, the arrow stays visible, and false makes it INVISIBLE so it
        // still takes up space.
        if (item.getBundle() != null && item.getBundle().get("isVisible") != null && item.getBundle().get("isVisible") instanceof Boolean) {
            holder.getView(R.id.item_safety_common_more_img).setVisibility(((boolean)item.getBundle().get("isVisible")) ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.getView(R.id.item_safety_common_more_img).setVisibility(View.VISIBLE);
        }
        // Bound items show the normal chevron; unbound items show the unbind marker and an
        // alternate chevron.
        if (item.isBind) {
            holder.setVisible(R.id.img_unbind, false);
            holder.setImageResource(R.id.item_safety_common_more_img,R.drawable.ic_chevron_right_8x14);
        } else {
            holder.setVisible(R.id.img_unbind, true);
            holder.setImageResource(R.id.item_safety_common_more_img,R.drawable.ic_chevron_right_unbind);
        }

    }


    @Override
    public boolean isForViewType(SafetyItemData item, int position) {
        return item.getItemType() == ItemTypeEnum.SMS || item.getItemType() == ItemTypeEnum.GOOGLE
                || item.getItemType() == ItemTypeEnum.PWD
                || item.getItemType() == ItemTypeEnum.OTHER_BIND || item.getItemType() == ItemTypeEnum.EMAL
                || item.getItemType() == ItemTypeEnum.FUNDSPWD
                || item.getItemType() == ItemTypeEnum.CHANGEFUNDSPWD
                || item.getItemType() == ItemTypeEnum.IDENTIRY || item.getItemType() == ItemTypeEnum.TRADEVERIFY
                || item.getItemType() == ItemTypeEnum.PHISHING || item.getItemType() == ItemTypeEnum.GESTURE_LOCK_SET
                || item.getItemType() == ItemTypeEnum.EQUIPMENT_MANAGE;
    }
}
