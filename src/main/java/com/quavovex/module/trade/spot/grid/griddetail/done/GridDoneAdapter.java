package com.quavovex.module.trade.spot.grid.griddetail.done;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.spot.bean.GridOrderChildBean;
import com.quavovex.module.trade.spot.bean.GridOrderGroupBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity;
import com.quavovex.www.quavovex_library.widget.expand.RecyclerExpandBaseAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

/**
 * Expandable list of finished grid rounds for the spot grid. Child rows show the deal money in
 * place of a fee, and their labels take each child's own currency and coin symbols.
 */
public class GridDoneAdapter extends RecyclerExpandBaseAdapter<GridOrderGroupBean, GridOrderChildBean, RecyclerView.ViewHolder> {
    private Context mContext;

    public GridDoneAdapter(Context context) {
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // The cast fails unless the base adapter builds a TitleItemHolder for the pinned header.
        return (TitleItemHolder) super.onCreatePinnedViewHolder(parent, viewType);
    }

    @Override
    public void onBindPinnedViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindPinnedViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TitleItemHolder viewHolder = new TitleItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.btr_grid_group_item, parent, false));
            // The group entity is read from the tag set in onBindViewHolder. A full redraw follows
            // the toggle because every row position after the group changes.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ExpandGroupItemEntity group = (ExpandGroupItemEntity) view.getTag();
                    group.setExpand(!group.isExpand());
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return viewHolder;
        } else {
            return new SubItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.btr_grid_child_item, parent, false));
        }
    }

    public static int getColor(Context context, @ColorRes int colorId) {
        // Context.getColor needs API 23; older devices use the deprecated Resources call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getColor(colorId);
        } else {
            return context.getColor(colorId);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // mIndexMap maps a flat adapter position to a group index and a child index, and must
            // match mDataList.
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            TitleItemHolder titleItemHolder = (TitleItemHolder) holder;
            titleItemHolder.itemView.setTag(mDataList.get(groupIndex));
            GridOrderGroupBean groupItem = mDataList.get(groupIndex).getParent();
            titleItemHolder.mTextTime.setText(DateUtils.formatDateAndTime(groupItem.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            String profit = groupItem.getProfit();
            // A profit that parses to zero is shown as "--" in gray.
            if (BigDecimalUtils.INSTANCE.getBigDecimalSafe(profit).compareTo(BigDecimal.ZERO) == 0) {
                titleItemHolder.mTextProfits.setText("--");
                titleItemHolder.mTextProfits.setTextColor(ContextCompat.getColor(mContext, R.color.tc_light_gray));
            } else {
                int grid_detail_color;
                // The sign is taken from the text. A positive value with no sign gets a "+", so
                // "2" becomes "+2".
                if (profit.contains("-")) {
                    grid_detail_color = KResManager.INSTANCE.getTcFallColor();
                } else {
                    grid_detail_color = KResManager.INSTANCE.getTcRiseColor();
                    if (!profit.contains("+")) {
                        profit = "+" + profit;
                    }
                }
                titleItemHolder.mTextProfits.setText(profit);
                titleItemHolder.mTextProfits.setTextColor(grid_detail_color);
            }
            titleItemHolder.mImageExpandFlag.setImageResource(mDataList.get(groupIndex)
                    .isExpand() ? R.drawable.vector_arrow_up : R.drawable.vector_arrow_down);
        } else {
            SubItemHolder childItemHolder = (SubItemHolder) holder;
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            int childIndex = mIndexMap.get(position).getChildIndex();
            GridOrderChildBean child = mDataList.get(groupIndex).getChildList().get(childIndex);
            childItemHolder.itemView.setTag(child);
            // No divider above the first child of a group.
            if (childIndex == 0) {
                childItemHolder.line.setVisibility(View.GONE);
            } else {
                childItemHolder.line.setVisibility(View.VISIBLE);
            }

            //买卖方向
            KResManager resManager = KResManager.INSTANCE;
            // Side 1 is a buy and side 2 is a sell. Any other value leaves the text from the
            // recycled view in place, with the rise color.
            int orderSideColor = resManager.getTcRiseColor();
                if (child.getOrder_side() == 1) {
                    childItemHolder.tvOrderType.setText(mContext.getString(R.string.trans_tab_buy));
                } else if (child.getOrder_side() == 2) {
                    orderSideColor = resManager.getTcFallColor();
                    childItemHolder.tvOrderType.setText(mContext.getString(R.string.trans_tab_sell));
                }
            childItemHolder.tvOrderType.setTextColor(orderSideColor);
            //时间
            childItemHolder.tvTime.setText(DateUtils.formatDateAndTime(child.getCreatedAt(), "yyyy-MM-dd HH:mm"));
            //成交单 价
            childItemHolder.labPrice.setText(mContext.getString(R.string.deal_price_coin, child.getCurrency_symbol()));
            //数量
            String coin = AliasManager.getAliasSymbol(child.getCoin_symbol());
            childItemHolder.labAmount.setText(mContext.getString(R.string.guessing_count_format, coin));

            //成交价
            childItemHolder.tvPrice.setText(child.getDeal_price());

            childItemHolder.tvAmount.setText(child.getDeal_amount());
            //成交额
            childItemHolder.labMoney.setText(mContext.getString(R.string.grid_detail_amount, child.getCurrency_symbol()));
            childItemHolder.tvMoney.setText(child.getDeal_money());
        }
    }


    public static class SubItemHolder extends RecyclerView.ViewHolder {
        public View line;
        public TextView tvOrderType;
        public TextView tvTime;
        public TextView labPrice;
        public TextView tvPrice;
        public TextView labAmount;
        public TextView tvAmount;
        public TextView labMoney;
        public TextView tvMoney;

        public SubItemHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line_top);
            tvOrderType = itemView.findViewById(R.id.tv_order_type);
            tvTime = itemView.findViewById(R.id.tv_time);
            labPrice = itemView.findViewById(R.id.lab_deal_price);
            tvPrice = itemView.findViewById(R.id.tv_deal_price);
            labAmount = itemView.findViewById(R.id.lab_amount);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            labMoney = itemView.findViewById(R.id.lab_money);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

    public static class TitleItemHolder extends RecyclerView.ViewHolder {
        public View mViewSpace;
        public TextView mTextProfits;
        public TextView mTextTime;
        public ImageView mImageExpandFlag;

        public TitleItemHolder(View itemView) {
            super(itemView);
            mViewSpace = itemView.findViewById(R.id.line_top);
            mTextProfits = itemView.findViewById(R.id.tv_profit);
            mTextTime = itemView.findViewById(R.id.tv_time);
            mImageExpandFlag = itemView.findViewById(R.id.img_arrow);
        }
    }

    @Override
    public void switchExpand(int itemPosition) {
        // Toggles the group that owns the given position, whether that is a header or a child row,
        // then redraws the whole list since all later positions move.
        int groupIndex = mIndexMap.get(itemPosition).getGroupIndex();
        ExpandGroupItemEntity<GridOrderGroupBean, GridOrderChildBean> group_item = mDataList.get(groupIndex);
        group_item.setExpand(!group_item.isExpand());
        notifyDataSetChanged();
    }

}
