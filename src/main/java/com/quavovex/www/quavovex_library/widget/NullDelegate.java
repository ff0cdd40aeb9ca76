package com.quavovex.www.quavovex_library.widget;

import android.text.TextUtils;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.model.NullItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The empty row of a multi-type list: a {@link NullItem} in the list shows its tip (or the default
 * empty hint).
 */
public class NullDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_null_delegate;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof NullItem;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        String tip = ((NullItem) o).mTip;
        TextView tv = holder.getView(R.id.tv_null_tip);
        tv.setText(TextUtils.isEmpty(tip) ? tv.getContext().getString(R.string.stateful_empty) : tip);
    }
}
