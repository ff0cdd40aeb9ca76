package com.quavovex.www.module_shortcut_buy.ui.fenvania;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.config.KeyConstant;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.bean.OrderListBean;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp.FenvaNiaContract;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp.FenvaNiaPresent;
import com.quavovex.www.module_shortcut_buy.ui.order.OrderDetailsActivity;
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.QuickTradeWidget;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 闪买页面: the quick buy/sell widget on top and the user's quick-buy orders below. A new chat
 * message for an order (see sendMessageBroadcast) marks that order's chat icon unread.
 */
public class ShortcutBuyActivity extends RxBaseActivity implements FenvaNiaContract.View {

    private static final String ACTION_NEW_MESSAGE = "com.quavovex.shortcut_buy.NEW_MESSAGE";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_TOKEN_PAIR = "token_pair";
    private static final String KEY_LOCAL = "local";

    private final List<OrderListBean.ResultBean.ItemsBean> orders = new ArrayList<>();
    private QuickTradeWidget quickTradeWidget;
    private FenvaNiaAdapter orderAdapter;
    private FenvaNiaContract.Presenter presenter;

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String chatRoomKey = intent.getStringExtra(KEY_ORDER_ID);
            for (OrderListBean.ResultBean.ItemsBean item : orders) {
                if (TextUtils.equals(chatRoomKey, item.getChatRoomKey())) {
                    item.hasUnReadMessage = true;
                }
            }
            orderAdapter.notifyDataSetChanged();
        }
    };

    public static void start(Context context, String tokenPair, ShenCeUtils.TrackPage fromPage) {
        context.startActivity(intent(context, tokenPair, fromPage));
    }

    /**
     * Opens the page as the local (fiat) purchase entry.
     */
    public static void startLocal(Context context, String tokenPair, ShenCeUtils.TrackPage fromPage) {
        context.startActivity(intent(context, tokenPair, fromPage).putExtra(KEY_LOCAL, true));
    }

    /**
     * Tells an open buy page that the chat group of an order has a new message.
     */
    public static void sendMessageBroadcast(Context context, String orderId) {
        Intent intent = new Intent(ACTION_NEW_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.sendBroadcast(intent);
    }

    private static Intent intent(Context context, String tokenPair, ShenCeUtils.TrackPage fromPage) {
        Intent intent = new Intent(context, ShortcutBuyActivity.class);
        intent.putExtra(KEY_TOKEN_PAIR, tokenPair);
        intent.putExtra(KeyConstant.KEY_INTENT_TRACK_FROM_PAGE, fromPage);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.scb_activity_shortcut_buy;
    }

    @Override
    public void initData() {
        presenter = new FenvaNiaPresent(this);
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return getIntent().getBooleanExtra(KEY_LOCAL, false)
                ? ShenCeUtils.TrackPage.QUICK_ENTRY_PAGE : ShenCeUtils.TrackPage.OTC_PAGE;
    }

    @Override
    public void initViews(Bundle saveInstanceState) {
        v(R.id.iv_back, view -> finish());
        View guide = v(R.id.iv_guide);
        guide.setOnClickListener(view -> GuidePopupWindow.createPopupWindow(this).showAsDropDown(guide));

        RecyclerView orderList = v(R.id.rv_order_list);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new FenvaNiaAdapter(this, R.layout.scb_item_order_list, orders);
        orderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OrderDetailsActivity.Companion.start(ShortcutBuyActivity.this, orders.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        orderList.setAdapter(orderAdapter);

        quickTradeWidget = new QuickTradeWidget();
        String tokenPair = getIntent().getStringExtra(KEY_TOKEN_PAIR);
        if (!TextUtils.isEmpty(tokenPair)) {
            quickTradeWidget.setDefaultSymbol(tokenPair);
        }
        StatefulLayout statefulLayout = v(R.id.statefulLayout);
        quickTradeWidget.attachTo(statefulLayout, mTrackFromPage, mTrackPage);

        IntentFilter filter = new IntentFilter(ACTION_NEW_MESSAGE);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orders and balances change on the detail and transfer pages, so both are reloaded on
        // return.
        presenter.getOrderList(Collections.emptyMap());
        quickTradeWidget.updateBalance();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public void getOrderListSuccess(OrderListBean bean) {
        orders.clear();
        if (bean.getResult() != null && bean.getResult().getItems() != null) {
            orders.addAll(bean.getResult().getItems());
        }
        if (!orders.isEmpty()) {
            orders.get(orders.size() - 1).setHindeLine(true);
        }
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOrderListFail(BaseModelBean.Error error) {
        orders.clear();
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
