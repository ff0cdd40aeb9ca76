package com.quavovex.www.quavovex_library.network.v3;

/**
 * Fixes the port passed to NetworkUtils.getRequestService to "11269".
 */
public abstract class TransferRequestModelV3<T> extends BaseRequestModelV3<T>{
    public TransferRequestModelV3() {
        super("11269");
    }
}
