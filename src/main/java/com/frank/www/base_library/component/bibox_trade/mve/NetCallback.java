package com.frank.www.base_library.component.bibox_trade.mve;

/**
 * Answer of a request made through the trade module's service: the data, or the server's error
 * code and message.
 */
public interface NetCallback<T> {

    void onSuc(T data);

    void onFailed(String errorCode, String msg);
}
