package com.quavovex.module.trade.transaction.trans;

import java.util.List;

/**
 * Result channel for pending-order list loads.
 */
public interface PendGetDataCallBack {
    void getDataFailed();
    /**
     * isDropDown tells the receiver which kind of load produced appendList.
     */
    void getDataSuc(List<Object> appendList, boolean isDropDown);
}
