/*
 * Defines the login push channel under the fixed name "ALL_ALL_login", with a 3000 ms timeout
 * while the WebSocket is closed and 10000 ms while it is open.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.AccountProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class AccountChannel extends BaseChannel {

    public AccountChannel(PushType pushType, boolean isSendHttpRequestFollowSubscribe) {
        // No HTTP observable is passed, so BaseChannel.httpRequest logs and returns without a
        // request; before that check it already drops every request while no user is logged in.
        super(pushType,
                "ALL_ALL_login",
                true,
                3000,
                10000,
                5000,
                5000,
                false,
                isSendHttpRequestFollowSubscribe,
                null,
                ExecutorUtils.getAccountChannelHttpRequestExecutor(),
                ExecutorUtils.getAccountChannelHttpRequestScheduler(),
                AccountProcessor.getInstance());
    }

}
