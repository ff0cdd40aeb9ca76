package com.quavovex.www.module_kline.ui.portrait;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

/**
 * Same layout and check styling as CheckIndicatorHolder, but bound to a period label string.
 */
public class CheckPeriodHolder extends SuperViewHolder<String> {
    public TextView textView;
    public CheckBox checkBox;

    public CheckPeriodHolder(ViewGroup parent) {
        super(parent, R.layout.kl_item_check_indicator);

        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        textView = (TextView) itemView.findViewById(R.id.textView);
    }

    @Override
    public void updateItem(String period) {
        textView.setText(period);
    }

    /**
     * Keeps checkBox.isChecked() in step with the backgrounds; click handlers decide add or remove
     * from that flag.
     */
    public void checkItem(boolean checked) {
        if (checked) {
            checkBox.setChecked(true);
            checkBox.setBackgroundResource(R.drawable.ic_checked_corner);
            textView.setBackgroundResource(R.drawable.shape_theme_border_radius_2);
        } else {
            checkBox.setChecked(false);
            checkBox.setBackground(null);
            textView.setBackground(null);
        }
    }
}
