package com.quavovex.privolix.ipc.callback;

/**
 *  IPC核心回调接口。
 */
public abstract class BaseMessageCallback
{
    /**
     * Called when the message could not be processed.
     */
    public abstract void onFailed(Throwable error);
}
