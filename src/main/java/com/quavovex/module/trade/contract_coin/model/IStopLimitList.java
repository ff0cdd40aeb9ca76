package com.quavovex.module.trade.contract_coin.model;

import android.content.Context;

import com.quavovex.www.quavovex_library.dialog.ProgressDialog;

import java.util.List;

public interface IStopLimitList {

    /**
     * set a context for request api
     */
    void setContext(Context mContext);

    /**
     * set a progress dialog for api request
     */
    void setProgressDialog(ProgressDialog progressDialog);

    /**
     * @return position list
     */
    List<Object> getPositionList(String positionName);

    /**
     * Overload of the list lookup that also takes a position index.
     */
    List<Object> getPositionList(String positionName, int position);

    /**
     * cancel limit order trade
     */
    void cancelTrade(String id);

    /**
     * Cancels every open order for the given coin symbol in one call.
     */
    void cancelAllTrade(String coin_symbol);

    /**
     * request api
     */
    void request();

}
