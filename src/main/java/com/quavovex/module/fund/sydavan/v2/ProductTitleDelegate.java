package com.quavovex.module.fund.sydavan.v2;

import com.quavovex.module.fund.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProductTitleDelegate implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.bmf_item_product_title_delegate;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Any String item in the list is rendered as a plain title row.
        return item instanceof String;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        String titleBean = (String) o;
        holder.setText(R.id.tv_item_title, titleBean);

    }
}
