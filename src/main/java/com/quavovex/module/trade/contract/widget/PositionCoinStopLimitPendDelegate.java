package com.quavovex.module.trade.contract.widget;

import android.content.Context;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupIndexEntity;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Renders one child row of an expandable stop-limit group. Each item wraps a group and a child
 * index, and the base delegate renders the child order it points to.
 */
public class PositionCoinStopLimitPendDelegate extends CoinStopLimitPendDelegate {
    private BaseCallback<Integer> nClickArrow;

    public PositionCoinStopLimitPendDelegate(Context mContext, BaseCallback<Integer> nClickArrow) {
        super(mContext);
        this.nClickArrow = nClickArrow;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        ExpandGroupIndexEntity groupEntity = (ExpandGroupIndexEntity) item;
        // The child order is looked up by index in the group's child list; an index out of range
        // throws.
        Object subOrder = groupEntity.getmItem().getChildList().get(groupEntity.getChildIndex());
        super.convert(holder, subOrder, position);
        // The top section is shown only on the first child of a group.
        if (groupEntity.getChildIndex() == 0) {
            holder.setVisible(R.id.limit_top, true);
        } else
            holder.setVisible(R.id.limit_top, false);

        if (groupEntity.hasExpand()) {
            holder.setVisible(R.id.img_arrow_down, true);
            if (groupEntity.isExpand()) {
                holder.setImageResource(R.id.img_arrow_down, R.drawable.ic_login_chevron_round_up);
            } else {
                holder.setImageResource(R.id.img_arrow_down, R.drawable.ic_chevron_down_7d92a8);
            }
        } else {
            holder.setVisible(R.id.img_arrow_down, false);
        }
        // Tapping the arrow toggles the whole group's expand state, then notifies the owner with 0
        // so it can rebuild the list.
        holder.setOnClickListener(R.id.img_arrow_down, v -> {
            groupEntity.getmItem().setExpand();
            nClickArrow.callback(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The row itself is made non-clickable, so only the arrow reacts to taps.
        holder.itemView.setOnClickListener(null);
    }

    /**
     * A child index of -1 marks a group entry that this delegate does not handle.
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ExpandGroupIndexEntity && ((ExpandGroupIndexEntity) item).getChildIndex() != -1;
    }


}
