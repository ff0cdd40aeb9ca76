package com.quavovex.privolix.ipc.fetch;

import com.quavovex.privolix.ipc.IPCMessage;

/**
 * Base for IPC fetchers. The bound message is held as-is and is null until bindMessage is called.
 */
public abstract class BaseDataFetcher {
    
    private IPCMessage mMessage;
    
    public final void bindMessage(IPCMessage ipcMessage) {
        mMessage = ipcMessage;
    }
    
    public final IPCMessage getMessage() {
        return mMessage;
    }
}
