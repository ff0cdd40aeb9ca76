package com.quavovex.www.quavovex_library.widget;

import com.quavovex.www.quavovex_library.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A section title row of a list: list items that are plain strings show as titles (tv_item_title).
 */
public class TitleDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_widget_title;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof String;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        holder.setText(R.id.tv_item_title, (String) item);
    }
}
