package com.quavovex.privolix.data.remote.socket.channel;

import androidx.annotation.NonNull;

public interface ChannelStatusChangedListener {
    /**
     * Called only when a channel moves into TIMEOUT.
     */
    void onRealChannelStatusChanged(@NonNull RealChannelInfo realChannelInfo);
}
