package com.quavovex.module.fund.sydavan.v2.bean;

import java.util.List;

/**
 * Property name buyList differs from the field profitList; accessor-based and field-based mapping
 * see different keys.
 */
public class CardMyMoneyBean {
    private List<MyMoneyCardBean> profitList;
    private String total;

    public List<MyMoneyCardBean> getBuyList() {
        return profitList;
    }

    public String getTotal() {
        return total;
    }

    public void setBuyList(List<MyMoneyCardBean> profitList) {
        this.profitList = profitList;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
