package com.quavovex.privolix.ipc.callback;

import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.log.MyLog;

/**
 *  "请求数据(MessageType.REQUEST_DATA)"提供的回调接口
 */
public abstract class RequestDataCallback<T extends MessagePayload> extends BaseMessageCallback
{
    public abstract void onSucceed(T data);

    /**
     * Exceptions thrown by onSucceed are logged and swallowed, so one faulty callback cannot break
     * the delivery loop.
     */
    public final void onSucceedSafe(T data)
    {
        try
        {
            onSucceed(data);
        }
        catch (Exception e)
        {
            MyLog.printStackTrace(e);
        }
    }
}
