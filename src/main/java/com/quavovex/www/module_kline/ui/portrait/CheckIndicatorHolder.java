package com.quavovex.www.module_kline.ui.portrait;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Grid cell for one indicator; the checked look is drawn by checkItem, not by the CheckBox's own
 * state drawable.
 */
public class CheckIndicatorHolder extends SuperViewHolder<IndexFlag> {
    public TextView textView;
    public CheckBox checkBox;

    public CheckIndicatorHolder(ViewGroup parent) {
        super(parent, R.layout.kl_item_check_indicator);

        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        textView = (TextView) itemView.findViewById(R.id.textView);
    }

    @Override
    public void updateItem(IndexFlag index) {
        textView.setText(index.getValue());
    }

    /**
     * Sets the check state and both backgrounds together. Callers read checkBox.isChecked()
     * afterwards, so the two must not drift apart.
     */
    public void checkItem(boolean checked) {
        if (checked) {
            checkBox.setChecked(true);
            checkBox.setBackgroundResource(R.drawable.ic_checked_corner);
            textView.setBackgroundResource(R.drawable.shape_theme_border_radius_2);
        } else {
            checkBox.setChecked(false);
            // A null background clears the corner mark and border when a recycled cell is reused
            // unchecked.
            checkBox.setBackground(null);
            textView.setBackground(null);
        }
    }
}
