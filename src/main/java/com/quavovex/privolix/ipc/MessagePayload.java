package com.quavovex.privolix.ipc;

import android.os.Parcelable;

/**
 * Marker type for anything that can be carried as an IPCMessage payload.
 */
public interface MessagePayload extends Parcelable
{
    // Empty Interface.
}
