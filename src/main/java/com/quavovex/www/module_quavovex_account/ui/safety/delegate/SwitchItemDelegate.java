package com.quavovex.www.module_quavovex_account.ui.safety.delegate;

import android.widget.TextView;

import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton;
import com.quavovex.www.module_quavovex_account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SwitchItemDelegate implements ItemViewDelegate<SafetyItemData> {

    private SwitchListener mSwitchListener ;
    public SwitchItemDelegate(SwitchListener mSwitchListener){
        this.mSwitchListener = mSwitchListener;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_safety_switch;
    }

    @Override
    public void convert(ViewHolder holder, SafetyItemData item, int position) {
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.item_safety_switch);
        switchButton.initBackground();
        TextView title = (TextView) holder.getView(R.id.btn_switch);
        title.setText(item.getTitle());

        if (item.getBundle() != null) {
            // The bundle must contain an Integer "status"; a value of 1 means checked. A missing
            // entry fails on the cast to int.
            switchButton.setChecked((int) item.getBundle().get("status") == 1);
        } else {
            // Without a bundle the row keeps its title but gets no click listener.
            return;
        }
        // Taps go to the title only, and the listener decides what the switch does.
        title.setOnClickListener(v -> {
            mSwitchListener.switchOnClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public boolean isForViewType(SafetyItemData item, int position) {
        return item.getItemType() == ItemTypeEnum.TWO
                || item.getItemType() == ItemTypeEnum.GESTURE_LOCK_SWITCH;
    }

    public interface SwitchListener {
        void switchOnClick();
    }
}
