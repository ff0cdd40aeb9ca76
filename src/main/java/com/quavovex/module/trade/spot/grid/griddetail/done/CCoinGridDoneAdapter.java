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
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils;
import com.quavovex.module.trade.spot.bean.CCoinGridOrderChildBean;
import com.quavovex.module.trade.spot.bean.CoinGridOrderGroupBean;
import com.quavovex.module.trade.utils.DeepUtils;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity;
import com.quavovex.www.quavovex_library.widget.expand.RecyclerExpandBaseAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * Expandable list of finished grid rounds: each group row shows a round's profit and time, and its
 * child rows show the trades in that round. View type 0 is a group row; any other type is a child
 * row.
 */
public class CCoinGridDoneAdapter extends RecyclerExpandBaseAdapter<CoinGridOrderGroupBean, CCoinGridOrderChildBean, RecyclerView.ViewHolder> {
    /**
     * Both default to 4 decimal places until the screen sets them. Only priceDigit is read when
     * binding; the amount column is formatted with priceDigit as well.
     */
    private int priceDigit = 4, volDigit = 4;
    private String currSymbol; //标的币种
    private String feeUnit; //手续费币种
    private String numUnit; //数量币种
    private Context mContext;

    public CCoinGridDoneAdapter(Context context) {
        mContext = context;
        // Used in the price label until setCurrSymbol replaces it. feeUnit and numUnit have no
        // default and stay null until they are set.
        currSymbol = "USD";
    }

    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // The cast fails with a ClassCastException unless the base adapter builds a
        // TitleItemHolder for the pinned header.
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
            // The group entity is read from the view's tag, so this only works after
            // onBindViewHolder has set that tag. The adapter redraws in full because expanding or
            // collapsing shifts the positions of every row below.
            viewHolder.itemView.setOnClickListener(view -> {
                ExpandGroupItemEntity group = (ExpandGroupItemEntity) view.getTag();
                group.setExpand(!group.isExpand());
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            return viewHolder;
        } else {
            return new SubItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.btr_grid_child_item, parent, false));
        }
    }

    public static int getColor(Context context, @ColorRes int colorId) {
        // Context.getColor only exists from API 23, so API 22 and below fall back to the
        // deprecated Resources.getColor.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getColor(colorId);
        } else {
            return context.getColor(colorId);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // mIndexMap turns a flat adapter position into a group index and a child index. It
            // must be rebuilt whenever mDataList changes, or these lookups go out of range.
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            TitleItemHolder titleItemHolder = (TitleItemHolder) holder;
            // The click listener reads this tag to find the group to toggle.
            titleItemHolder.itemView.setTag(mDataList.get(groupIndex));
            CoinGridOrderGroupBean groupItem = mDataList.get(groupIndex).getParent();
            titleItemHolder.mTextTime.setText(DateUtils.formatDateAndTime(groupItem.getTm(), "yyyy-MM-dd HH:mm"));
            String profit = groupItem.getProfit();
            // A profit that parses to zero means the round has not been closed yet, so a "waiting
            // to close" label is shown instead of a number.
            if (BigDecimalUtils.INSTANCE.getBigDecimalSafe(profit).compareTo(BigDecimal.ZERO) == 0) {
                titleItemHolder.mTextProfits.setText(R.string.btr_wait_c_close);
                titleItemHolder.mTextProfits.setTextColor(ContextCompat.getColor(mContext, R.color.tc_light_gray));
            } else {
                int grid_detail_color;
                // The sign is read from the raw text, not the number. Any other nonzero value is
                // shown as a gain and gets a "+" prefix, so "1.5" becomes "+1.5".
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
            // Re-bound on every notifyDataSetChanged, so the arrow stays in step with the expand
            // state.
            titleItemHolder.mImageExpandFlag.setImageResource(mDataList.get(groupIndex)
                    .isExpand() ? R.drawable.vector_arrow_up : R.drawable.vector_arrow_down);
        } else {
            SubItemHolder childItemHolder = (SubItemHolder) holder;
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            int childIndex = mIndexMap.get(position).getChildIndex();
            CCoinGridOrderChildBean child = mDataList.get(groupIndex).getChildList().get(childIndex);
            childItemHolder.itemView.setTag(child);
            // The divider is hidden above the first child so it does not sit right under the group
            // row.
            if (childIndex == 0) {
                childItemHolder.line.setVisibility(View.GONE);
            } else {
                childItemHolder.line.setVisibility(View.VISIBLE);
            }

            //买卖方向
            KResManager resManager = KResManager.INSTANCE;
            int orderSideColor = resManager.getTcRiseColor();
            // Any side that isBuy rejects is shown as a sell in the fall color.
            if (BaseCoinContractUtils.isBuy(child.getOrder_side())) {
                childItemHolder.tvOrderType.setText(mContext.getString(R.string.trans_tab_buy));
            } else {
                orderSideColor = resManager.getTcFallColor();
                childItemHolder.tvOrderType.setText(mContext.getString(R.string.trans_tab_sell));
            }
            childItemHolder.tvOrderType.setTextColor(orderSideColor);
            //时间
            childItemHolder.tvTime.setText(DateUtils.formatDateAndTime(child.getTm(), "yyyy-MM-dd HH:mm"));
            //成交单 价
            childItemHolder.labPrice.setText(mContext.getString(R.string.deal_price_coin, currSymbol));
            //服务费
            String fee = AliasManager.getAliasSymbol(feeUnit);
            // The fee unit is shown under its alias symbol.
            childItemHolder.labMoney.setText(mContext.getString(R.string.pending_history_service) + " (" + fee + ")");
            //数量
            childItemHolder.labAmount.setText(mContext.getString(R.string.guessing_count_format, numUnit));

            //成交价
            childItemHolder.tvPrice.setText(DataUtils.formatThousandDown(child.getPrice(), priceDigit));
            // The amount is also rounded down to priceDigit places.
            childItemHolder.tvAmount.setText(DataUtils.formatThousandDown(child.getAmount(), priceDigit));
            String chargeAmountStr = child.getFee();
            childItemHolder.tvMoney.setText(chargeAmountStr);
            // The fee text is colored by its sign through the shared profit color rule.
            childItemHolder.tvMoney.setTextColor(DeepUtils.getProfitColor(mContext, chargeAmountStr));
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

    public String getCurrSymbol() {
        return currSymbol;
    }


    public String getFeeUnit() {
        return feeUnit;
    }

    public String getNumUnit() {
        return numUnit;
    }

    public int getPriceDigit() {
        return priceDigit;
    }

    public int getVolDigit() {
        return volDigit;
    }

    public void setCurrSymbol(String currSymbol) {
        this.currSymbol = currSymbol;
    }


    public void setFeeUnit(String feeUnit) {
        this.feeUnit = feeUnit;
    }

    public void setNumUnit(String numUnit) {
        this.numUnit = numUnit;
    }

    public void setPriceDigit(int priceDigit) {
        this.priceDigit = priceDigit;
    }

    public void setVolDigit(int volDigit) {
        this.volDigit = volDigit;
    }
}
