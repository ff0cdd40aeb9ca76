package com.quavovex.module.trade.bot.grid.middle;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridDoneBean;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity;
import com.quavovex.www.quavovex_library.widget.expand.RecyclerExpandBaseAdapter;
import com.quavovex.www.quavovex_library.widget.view.BuySellTextView;
import com.quavovex.www.quavovex_library.widget.view.RiseFallTextViewOld;
import com.frank.www.base_library.utils.PairUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class MiddleGridDoneAdapter extends RecyclerExpandBaseAdapter<MiddleGridDoneBean.ItemBean,
        MiddleGridDoneBean.ItemBean, RecyclerView.ViewHolder> {


    private Context mContext;


    public MiddleGridDoneAdapter(Context context) {

        mContext = context;
    }

    /**
     * Before API 23 Context.getColor does not exist, so the deprecated Resources.getColor is used
     * up to LOLLIPOP_MR1.
     */
    public static int getColor(Context context, @ColorRes int id) {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getColor(id);
        } else {
            return context.getColor(id);
        }
    }

    @Override
    public void onBindPinnedViewHolder(RecyclerView.ViewHolder holder, int position) {

        super.onBindPinnedViewHolder(holder, position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // view type 0 is the group title row
        if (getItemViewType(position) == 0) {
            // mIndexMap maps an adapter position to its group and child index; group rows use only
            // the group index.
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            TitleItemHolder viewHolder = (TitleItemHolder) holder;
            // The tag holds the group entity so the click listener set in onCreateViewHolder can
            // toggle its expand state.
            viewHolder.itemView.setTag(mDataList.get(groupIndex));

            MiddleGridDoneBean.ItemBean itemBean = mDataList.get(groupIndex).getParent();

            viewHolder.mTextTime.setText(DateUtils.formatDateAndTime(itemBean.updatedClose, "yyyy-MM-dd HH:mm"));
            String profits = itemBean.gridProfit;
            BigDecimal bigDecimal = BigDecimalUtils.INSTANCE.getBigDecimalSafe(profits);
            // A zero profit, including one that getBigDecimalSafe yields for unparseable text,
            // shows "--" in gray instead of a signed amount.
            if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                viewHolder.mTextProfits.setText("--");
                viewHolder.mTextProfits.setTextColor(ContextCompat.getColor(mContext, R.color.tc_light_gray));
            } else {
                int color = 0;
                // Sign is read from the raw text: a "-" anywhere gives the fall color; otherwise
                // the rise color is used and "+" is prefixed unless already present, e.g. "1.5"
                // becomes "+1.5".
                if (profits.contains("-")) {
                    color = KResManager.INSTANCE.getTcFallColor();
                } else {
                    color = KResManager.INSTANCE.getTcRiseColor();
                    if (!profits.contains("+")) {
                        profits = "+" + profits;
                    }
                }
                // The amount is formatted to four places and "USDT" is appended with no space.
                viewHolder.mTextProfits.setText(NumberFormatUtils.format4HalfUp(profits) + "USDT");
                viewHolder.mTextProfits.setTextColor(color);
            }

            viewHolder.mImageExpandFlag.setImageResource(mDataList.get(groupIndex).isExpand() ? R.drawable.vector_arrow_up : R.drawable.vector_arrow_down);
        } else {
            SubItemHolder subItemHolder = (SubItemHolder) holder;
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            int childIndex = mIndexMap.get(position).getChildIndex();
            MiddleGridDoneBean.ItemBean item = mDataList.get(groupIndex).getChildList().get(childIndex);
            subItemHolder.itemView.setTag(item);

            // The first child in a group hides its top divider so it sits directly under the title
            // row.
            if (childIndex == 0) {
                subItemHolder.line.setVisibility(View.GONE);
            } else {
                subItemHolder.line.setVisibility(View.VISIBLE);
            }

            String currency = PairUtils.getCurrency(item.pair);
            String trade = PairUtils.getSymbol(item.pair);

            // open side: 1 = open long, 2 = open short
            Integer side = item.orderSideOpen;
            // orderSideOpen is an Integer; comparing it with an int unboxes it, so a null side
            // throws here.
            subItemHolder.tvOrderType.setOrderSide(side);
            // Values other than 1 or 2 leave the previous text of a recycled holder in place.
            if (side == 1) {
                subItemHolder.tvOrderType.setText(R.string.tv_c_open_more);
            } else if (side == 2) {
                subItemHolder.tvOrderType.setText(mContext.getString(R.string.tv_c_open_empty));
            }
            subItemHolder.tvTime.setText(DateUtils.formatDateAndTime(item.updatedOpen, "yyyy-MM-dd HH:mm"));
            subItemHolder.tvPrice.setText(item.priceDealOpen + " " + currency);
            String alias = AliasManager.getAliasSymbol(trade);
            subItemHolder.tvAmount.setText(item.amountDealOpen + " " + alias);
            subItemHolder.tvMoney.setText(NumberFormatUtils.format4HalfUp(item.feeOpen) + " " + currency);

            // close side: 3 = close long, 4 = close short
            side = item.orderSideClose;


            // The color side is swapped for closes: closing a long uses side 2 and closing a short
            // uses side 1. Other values keep the recycled holder's old text and color.
            if (side == 3) {
                subItemHolder.tvOrderType2.setOrderSide(2);
                subItemHolder.tvOrderType2.setText(mContext.getString(R.string.tc_pingduo));
            } else if (side == 4) {
                subItemHolder.tvOrderType2.setOrderSide(1);
                subItemHolder.tvOrderType2.setText(mContext.getString(R.string.tv_c_pingkong));
            }
            subItemHolder.tvTime2.setText(DateUtils.formatDateAndTime(item.updatedClose, "yyyy-MM-dd HH:mm"));
            subItemHolder.tvPrice2.setText(item.priceDealClose + " " + currency);
            alias = AliasManager.getAliasSymbol(trade);
            subItemHolder.tvAmount2.setText(item.amountDealClose + " " + alias);
            subItemHolder.tvMoney2.setText(NumberFormatUtils.format4HalfUp(item.feeClose) + " " + currency);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {

        // The cast only compiles because the base holder type matches; it fails at runtime if the
        // base class creates another holder type.
        return (TitleItemHolder) super.onCreatePinnedViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new TitleItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.btr_middle_grid_group_item, parent, false));
            holder.itemView.setOnClickListener(v -> {
                ExpandGroupItemEntity<MiddleGridDoneBean.ItemBean, MiddleGridDoneBean.ItemBean> bean = (ExpandGroupItemEntity<MiddleGridDoneBean.ItemBean, MiddleGridDoneBean.ItemBean>) v.getTag();
                // Toggling changes which positions exist, so the whole list is refreshed rather
                // than one item.
                bean.setExpand(!bean.isExpand());
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            holder = new SubItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.btr_middle_grid_child_item, parent, false));
        }
        return holder;
    }


    @Override
    public void switchExpand(int position) {
        // Same toggle as the title click, driven by adapter position instead of the view tag.
        int groupIndex = mIndexMap.get(position).getGroupIndex();
        ExpandGroupItemEntity<MiddleGridDoneBean.ItemBean, MiddleGridDoneBean.ItemBean> bean = mDataList.get(groupIndex);
        bean.setExpand(!bean.isExpand());
        notifyDataSetChanged();
    }

    public static class SubItemHolder extends RecyclerView.ViewHolder {

        public TextView tvTime, tvPrice, tvAmount, tvMoney, tvTime2, tvPrice2, tvAmount2, tvMoney2;
        public TextView labPrice, labAmount, labMoney, labPrice2, labAmount2, labMoney2;

        public BuySellTextView tvOrderType, tvOrderType2;
        public View line;

        public SubItemHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line_top);

            tvOrderType = (BuySellTextView) view.findViewById(R.id.tv_order_type);
            tvTime = (TextView) view.findViewById(R.id.tv_time);

            labPrice = (TextView) view.findViewById(R.id.lab_deal_price);
            tvPrice = (TextView) view.findViewById(R.id.tv_deal_price);

            labAmount = (TextView) view.findViewById(R.id.lab_amount);
            tvAmount = (TextView) view.findViewById(R.id.tv_amount);

            labMoney = (TextView) view.findViewById(R.id.lab_money);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);

            tvOrderType2 = (BuySellTextView) view.findViewById(R.id.tv_order_type2);
            tvTime2 = (TextView) view.findViewById(R.id.tv_time2);

            labPrice2 = (TextView) view.findViewById(R.id.lab_deal_price2);
            tvPrice2 = (TextView) view.findViewById(R.id.tv_deal_price2);

            labAmount2 = (TextView) view.findViewById(R.id.lab_amount2);
            tvAmount2 = (TextView) view.findViewById(R.id.tv_amount2);

            labMoney2 = (TextView) view.findViewById(R.id.lab_money2);
            tvMoney2 = (TextView) view.findViewById(R.id.tv_money2);
        }
    }

    public static class TitleItemHolder extends RecyclerView.ViewHolder {
        public View mViewSpace;
        public RiseFallTextViewOld mTextProfits;
        public TextView mTextTime;
        public ImageView mImageExpandFlag;

        public TitleItemHolder(View view) {
            super(view);
            mViewSpace = view.findViewById(R.id.line_top);
            mTextProfits = view.findViewById(R.id.tv_profit);
            mTextTime = (TextView) view.findViewById(R.id.tv_time);
            mImageExpandFlag = (ImageView) view.findViewById(R.id.img_arrow);
        }
    }

}
