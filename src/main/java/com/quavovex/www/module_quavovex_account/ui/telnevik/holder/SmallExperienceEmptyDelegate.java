package com.quavovex.www.module_quavovex_account.ui.telnevik.holder;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.module_quavovex_account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Delegate for the empty-state row of the small exchange list, picked by item type rather than
 * position.
 */
public class SmallExperienceEmptyDelegate implements ItemViewDelegate<Object> {
    /**
     * Marker item placed in the list to request the empty row; its text field is not read by this
     * delegate.
     */
    public static class NullItem {
        public String getLabTxt() {
            return labTxt;
        }

        public void setLabTxt(String labTxt) {
            this.labTxt = labTxt;
        }

        public String labTxt;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_null_empty_experience;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof SmallExperienceEmptyDelegate.NullItem;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        // The button opens the small exchange screen through the router, using the row's own
        // context.
        holder.setOnClickListener(R.id.checkNowTextView, v->{
            QuavovexRouter.getQuavovexFundService().startSmallExchangeActivity(holder.itemView.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    
    }
}
