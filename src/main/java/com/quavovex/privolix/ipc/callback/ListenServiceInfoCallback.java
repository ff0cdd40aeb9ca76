package com.quavovex.privolix.ipc.callback;

import com.quavovex.privolix.data.remote.socket.channel.RealChannelInfo;
import com.quavovex.privolix.data.remote.socket.websocket.BestWebSocketInfo;
import com.quavovex.privolix.ipc.MessagePayload;

/**
 *  监听对方各ServiceApp暴露的ServiceInfo。
 */
public abstract class ListenServiceInfoCallback<T extends MessagePayload> extends BaseMessageCallback
{
    public abstract void onBestWebSocketInfoChanged(BestWebSocketInfo bestWebSocketInfo);

    public abstract void onRealChannelInfoChanged(RealChannelInfo realChannelInfo);

    @Override
    public void onFailed(Throwable error)
    {
        // Do nothing.
    }

    /**
     * Sends the payload to the matching handler by its runtime type. A payload of any other type,
     * or null, is ignored.
     */
    public final void onReportedServiceInfo(T serviceInfo)
    {
        if (serviceInfo instanceof BestWebSocketInfo)
        {
            onBestWebSocketInfoChanged((BestWebSocketInfo) serviceInfo);
        }
        else if (serviceInfo instanceof RealChannelInfo)
        {
            onRealChannelInfoChanged((RealChannelInfo) serviceInfo);
        }
    }
}
