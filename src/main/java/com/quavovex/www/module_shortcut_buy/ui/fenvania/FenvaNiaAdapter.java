package com.quavovex.www.module_shortcut_buy.ui.fenvania;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.bean.OrderListBean;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.GroupChatActivity;
import com.quavovex.www.module_shortcut_buy.utils.DateUtils;
import com.quavovex.www.module_shortcut_buy.utils.ExtKt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Binds order rows: type badge, amounts, price, time, status and an optional chat entry.
 */
public class FenvaNiaAdapter extends CommonAdapter<OrderListBean.ResultBean.ItemsBean> {


    private Context mContext;
    private String formatStr = "%s %s";

    public FenvaNiaAdapter(Context context, int layoutId, List<OrderListBean.ResultBean.ItemsBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);

    }

    @Override
    public void convert(ViewHolder holder, OrderListBean.ResultBean.ItemsBean itemsBean, int position) {
        ImageView chatImageView = holder.getView(R.id.goChatImageView);
        // Views are recycled, so both branches must set visibility, and the listener is rebound
        // for each item.
        if (itemsBean.getAllowChat()) {
            chatImageView.setVisibility(View.VISIBLE);
            chatImageView.setImageResource(itemsBean.hasUnReadMessage ? R.drawable.ic_chat_red_dot : R.drawable.ic_chat_fill_theme);
            chatImageView.setOnClickListener(v -> {
                GroupChatActivity.start(mContext, itemsBean.getChatRoomKey(), itemsBean.getSerialId());
                // Clears the unread flag locally as well so the red dot disappears on the redraw
                // without a refresh.
                QuavovexTimManager.markGroupMessageAsRead(itemsBean.getChatRoomKey());
                itemsBean.hasUnReadMessage = false;
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            chatImageView.setVisibility(View.GONE);
        }
        int orderType = itemsBean.getOrderType();
        TextView orderTypeText = holder.getView(R.id.tv_order_type);
        // Only 1 is a buy; any other order type is shown as a sell.
        if (orderType == 1) {
            orderTypeText.setBackgroundResource(R.drawable.shape_btn_buy_r4);
            orderTypeText.setText(mContext.getString(R.string.pending_type_in));
        } else {
            orderTypeText.setBackgroundResource(R.drawable.shape_btn_sell_r4);
            orderTypeText.setText(mContext.getString(R.string.pending_type_out));
        }

        TextView numTextView = holder.getView(R.id.tv_buy_item_num);
        String alias = AliasManager.getAliasSymbol(itemsBean.getCoinSymbol());
        numTextView.setText(String.format(formatStr, itemsBean.getCoinAmount(), alias));

        TextView totalTextView = holder.getView(R.id.tv_buy_item_total);
        totalTextView.setText(String.format(formatStr, "¥", itemsBean.getTotal()));

        TextView itemMoneyView = holder.getView(R.id.tv_buy_item_money);
        itemMoneyView.setText(trimZero(String.valueOf(itemsBean.getCoinPrice())) + " " + itemsBean.getCurrencySymbol());
        TextView itemTimeView = holder.getView(R.id.tv_buy_item_time);
        // Overwritten by the next line, which adds the date label prefix.
        itemTimeView.setText(DateUtils.formatDateAndTime(itemsBean.getCreateTime()));
        itemTimeView.setText(String.format(formatStr, mContext.getString(R.string.scb_date), DateUtils.formatDateAndTime(itemsBean.getCreateTime())));

        TextView statusText = holder.getView(R.id.tv_buy_item_status);
        View viewPoint = holder.getView(R.id.view_point);
        int orderStatus = itemsBean.getOrderStatus();
        // Status text, colour and dot all depend on both status and order type, so the same status
        // can look different for buys and sells.
        statusText.setText(ExtKt.getStringByOrderStatus(mContext, orderStatus, orderType));
        statusText.setTextColor(ContextCompat.getColor(mContext, ExtKt.getColorByOrderStatus(orderStatus, orderType)));
        viewPoint.setVisibility(ExtKt.showThemePoint(orderStatus, orderType) ? View.VISIBLE : View.GONE);

        View viewLine = holder.getView(R.id.view_buy_item_line);
        //不需要分界线时把View隐藏掉
        if (itemsBean.isHindeLine()) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Strips trailing zeros after the decimal point, then a dangling point: "12.500" becomes
     * "12.5" and "3.000" becomes "3". Strings without a point, such as "100", are left alone so
     * integer zeros stay.
     */
    private String trimZero(String data) {
        int i = data.indexOf(".");
        if (i > 0) {
            data = data.replaceAll("0+?$", "");
            data = data.replaceAll("[.]$", "");
        }
        return data;
    }
}
