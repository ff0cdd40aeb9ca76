package com.quavovex.www.quavovex_library.component.shortcut_buy;

import android.content.Context;

import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.toast.ToastUtils;

/**
 * Fallback used when no real shortcut-buy component is registered: most entry points only show a
 * short toast, the rest do nothing.
 */
public class EmptyShortcutService implements ShortcutBuyService {
    @Override
    public void sendNewMessageBroadcast(Context context, String groupId) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加ShortcutService");
    }

    /**
     * The consumer is never called here, so a caller waiting on this result gets no answer.
     */
    @Override
    public void getOrderList(Consumer<Boolean> consumer) {

    }

    @Override
    public void startPayInfoList(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加ShortcutService");
    }

    @Override
    public void startGroupChatPage(Context context, String groupId, String groupName) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加ShortcutService");
    }

    @Override
    public void startBuyPage(Context context, String coinSymbol, ShenCeUtils.TrackPage fromPage) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加ShortcutService");
    }

    /**
     * Silent no-op, unlike the other startBuyPage overload which shows a toast.
     */
    @Override
    public void startBuyPage(Context context, String buyCount) {

    }

    @Override
    public void startLocalBuyPage(Context context, String buyCount, ShenCeUtils.TrackPage trackPage) {

    }
}
