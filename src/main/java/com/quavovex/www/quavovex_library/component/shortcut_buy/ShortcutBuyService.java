package com.quavovex.www.quavovex_library.component.shortcut_buy;

import android.content.Context;

import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.frank.www.base_library.component.router.IComponentService;
import com.frank.www.base_library.java8.Consumer;

public interface ShortcutBuyService extends IComponentService {
    // 发送一个信息
    void sendNewMessageBroadcast(Context context, String groupId);
    // 获取有没有订单
    void getOrderList(Consumer<Boolean> consumer);
    // 开启收支页面
    void startPayInfoList(Context context);
    // 开启聊天页面
    void startGroupChatPage(Context context, String groupId, String groupName);
    // 开始购买
    void startBuyPage(Context context, String coinSymbol, ShenCeUtils.TrackPage fromPage);

    /**
     * Opens the buy page with a preset amount rather than a coin symbol.
     */
    void startBuyPage(Context context, String buyCount);
    // 开始本地购买
    void startLocalBuyPage(Context context, String coinSymbol, ShenCeUtils.TrackPage fromPage);
}
