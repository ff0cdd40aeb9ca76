package com.quavovex.privolix.ipc.callback;

import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.log.MyLog;

/**
 *  "订阅数据(MessageType.SUBSCRIBE_DATA)"提供的回调接口
 */
public abstract class SubscribeDataCallback<T extends MessagePayload> extends BaseMessageCallback
{
    public abstract void onSubscribedData(T subscribedData);

    /**
     * Exceptions thrown by onSubscribedData are logged and swallowed, so they cannot stop later
     * pushes.
     */
    public final void onSubscribedDataSafe(T subscribedData)
    {
        try
        {
            onSubscribedData(subscribedData);
        }
        catch (Exception e)
        {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * By default a subscription ignores failures. Override this to react to them.
     */
    @Override
    public void onFailed(Throwable error)
    {
        // Do nothing.
    }
}
