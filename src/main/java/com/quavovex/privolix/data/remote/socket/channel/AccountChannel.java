package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.socket.processer.AccountProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;

/**
 * Login channel with no HTTP observable, so a timeout never triggers an HTTP fallback; httpRequest
 * also returns early while logged out.
 */
public final class AccountChannel extends BaseChannel {

    public AccountChannel(PushType pushType, boolean isSendHttpRequestFollowSubscribe) {
        // Timeouts are 3000 ms with the socket closed and 10000 ms with it open; the HTTP request
        // interval is 5000 ms either way and is not shared.
        super(
                pushType,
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
                AccountProcessor.getInstance()
        );
    }
}
