package com.quavovex.module.fund.bean;

/**
 * The state field is filled from the "state" key inside result. The sample response shows a value
 * of 1.
 */
public class CheckTransferBean {

    //    {"result":{"state":1},"cmd":"transfer/check"}
    public Integer state;
}
