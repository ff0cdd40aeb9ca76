package com.quavovex.module.trade.widget;

import android.content.Context;

import com.quavovex.module.trade.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Single-choice list of strings; the item at the selected position is marked through the row
 * view's selected state.
 */
public class DeepSettingAdapter extends CommonAdapter<String> {
    /**
     * Defaults to 0, so the first row looks selected until selectPosition runs; -1 from indexOf
     * leaves no row selected.
     */
    private int position;

    public DeepSettingAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Rebinds every row so the previous selection is cleared.
     */
    public void selectPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final String t, final int position) {
        holder.setText(R.id.title, t);
        if (this.position == position) {
            holder.getConvertView().setSelected(true);
        } else {
            holder.getConvertView().setSelected(false);
        }
    }


}
