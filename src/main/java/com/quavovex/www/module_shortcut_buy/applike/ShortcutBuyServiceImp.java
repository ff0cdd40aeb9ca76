package com.quavovex.www.module_shortcut_buy.applike;

import android.content.Context;

import com.quavovex.www.quavovex_library.component.shortcut_buy.ShortcutBuyService;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.module_shortcut_buy.ui.order.FenvaNiaOrderManager;
import com.quavovex.www.module_shortcut_buy.ui.payinfo.PayInfoListActivity;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.ShortcutBuyActivity;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.GroupChatActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * Service entry points that forward to this module's activities and order manager so other modules
 * can reach them through the router.
 */
public class ShortcutBuyServiceImp implements ShortcutBuyService {

    @Override
    public void startBuyPage(Context ctx, String tokenPair, ShenCeUtils.TrackPage sensorPage) {
        ShortcutBuyActivity.start(ctx, tokenPair, sensorPage);
    }

    @Override
    public void startLocalBuyPage(Context ctx, String tokenPair, ShenCeUtils.TrackPage sensorPage) {
        ShortcutBuyActivity.startLocal(ctx, tokenPair, sensorPage);
    }

    /**
     * Overload without a tracking page; the launch is reported as UNKNOWN_PAGE.
     */
    @Override
    public void startBuyPage(Context context, String tokenPair) {
        ShortcutBuyActivity.start(context, tokenPair, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
    }

    @Override
    public void startPayInfoList(Context ctx) {
        PayInfoListActivity.Companion.start(ctx);
    }

    @Override
    public void getOrderList(Consumer<Boolean> isSend) {
        FenvaNiaOrderManager.getInstance().getOrderList(isSend);
    }

    @Override
    public void startGroupChatPage(Context ctx, String orderId, String payMethod) {
        GroupChatActivity.start(ctx, orderId, payMethod);
    }

    @Override
    public void sendNewMessageBroadcast(Context ctx, String orderId) {
        ShortcutBuyActivity.sendMessageBroadcast(ctx, orderId);
    }
}
