package com.quavovex.www.quavovex_library.widget;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The empty-state row of a multi-type list: a list holding a {@link NullItem} shows the item's
 * hint and icon (or the default ones) in place of rows.
 */
public class EmptyDelegate implements ItemViewDelegate<Object> {

    /** Marker item asking for the empty row; labTxt and resId override the default hint and icon. */
    public static class NullItem {
        public String labTxt;
        public int resId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_delegate;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof NullItem;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        NullItem item = (NullItem) o;
        TextView hint = holder.getView(R.id.empty_hint_tv);
        hint.setText(TextUtils.isEmpty(item.labTxt) ? hint.getContext().getString(R.string.stateful_empty) : item.labTxt);
        ImageView icon = holder.getView(R.id.empty_icon);
        icon.setImageResource(item.resId != 0 ? item.resId : R.drawable.ic_page_record_empty);
    }
}
