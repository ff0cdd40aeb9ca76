package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.QuickTradePresenter;
import com.quavovex.www.module_shortcut_buy.utils.ExtKt;
import com.frank.www.base_library.java8.Consumer;

/**
 * Subscriptions are not kept or disposed, hence the suppression.
 */
@SuppressLint("CheckResult")
public class ChatOrderWidget extends FrameLayout {

    public ChatOrderWidget(Context context) {
        this(context, null);
    }

    public ChatOrderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.scb_item_chat_quick_order, this);
    }

    /**
     * 删除小数点后面的 0 。
     */
    private String trimZero(String s) {
        // Only strips when a dot sits after the first character, so integers like "100" keep their
        // zeros.
        if (s.indexOf(".") > 0) {
            // The pattern anchors at end of string, so it only works on a string that ends in
            // digits.
            s = s.replaceAll("0+?$", "");
            // Removes a dot left bare after its zeros go, e.g. "5." becomes "5".
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    private void updateChatOrder(ChatOrderDetailBean.ResultBeanX.ResultBean item) {

        Context context = getContext();
        int orderType = item.orderType;

        TextView orderTypeTextView = findViewById(R.id.tv_order_type);
        if (orderType == 1) {
            orderTypeTextView.setBackgroundResource(R.drawable.shape_btn_buy_r4);
            orderTypeTextView.setText(context.getString(R.string.pending_type_in));
        } else {
            orderTypeTextView.setBackgroundResource(R.drawable.shape_btn_sell_r4);
            orderTypeTextView.setText(context.getString(R.string.pending_type_out));
        }

        String localSymbol = AliasManager.getAliasSymbol(item.coinSymbol);
        // The double prints via String.valueOf, so 0.5 shows as "0.5" and very large or small
        // values may use exponent notation.
        String amount = String.format("%s %s", item.coinAmount, localSymbol);
        TextView amountTextView = findViewById(R.id.tv_buy_item_num);
        amountTextView.setText(amount);

        String totalPrice = String.format("%s %s", "¥", item.total);
        TextView totalPriceTextView = findViewById(R.id.tv_buy_item_total);
        totalPriceTextView.setText(totalPrice);

        // The currency symbol is appended before trimming, so the string ends in letters, "$"
        // never matches a trailing zero, and e.g. "12.50 CNY" stays unchanged.
        String coinPriceAndUnit = trimZero(item.coinPrice + " " + item.currencySymbol);
        TextView coinPriceTextView = findViewById(R.id.tv_buy_item_money);
        coinPriceTextView.setText(coinPriceAndUnit);

        TextView statusTextView = findViewById(R.id.tv_buy_item_status);
        View pointView = findViewById(R.id.view_point);

        int status = item.orderStatus;

        String statusText = ExtKt.getStringByOrderStatus(context, status, orderType);
        statusTextView.setText(statusText);

        int colorId = ExtKt.getColorByOrderStatus(status, orderType);
        int color = ContextCompat.getColor(context, colorId);
        statusTextView.setTextColor(color);
        pointView.setVisibility(ExtKt.showThemePoint(status, orderType) ? VISIBLE : GONE);
    }

    /**
     * @param serialId 订单号
     * @param consumer 回调；注意：回调里可以处理当前 widget 。
     */
    public void initData(String serialId,
                         Consumer<ChatOrderDetailBean.ResultBeanX.ResultBean> consumer) {

        // The view is updated first, then the consumer runs with the same item; on error neither
        // happens.
        QuickTradePresenter.getOrderDetail(serialId)
                .subscribe(item -> {
                    updateChatOrder(item);
                    if (consumer != null) {
                        consumer.accept(item);
                    }
                }, ErrorUtils::onFailure);
    }
}
