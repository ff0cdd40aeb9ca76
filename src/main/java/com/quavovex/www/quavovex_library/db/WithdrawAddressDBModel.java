package com.quavovex.www.quavovex_library.db;

import org.litepal.crud.LitePalSupport;

public class WithdrawAddressDBModel extends LitePalSupport {
    private long id;
    /**
     * uid ties a saved address to a user, while id is the row's own key.
     */
    private long uid;
    private String coinSymbol;
    private String address;
    private String addressRemark;
    /**
     * addressTag is kept apart from address so the two can be stored and shown separately.
     */
    private String addressTag;
    private String aid;

    public String getAddress() {
        return address;
    }

    public String getAddressRemark() {
        return addressRemark;
    }

    public String getAddressTag() {
        return addressTag;
    }

    public String getAid() {
        return aid;
    }

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressRemark(String addressRemark) {
        this.addressRemark = addressRemark;
    }

    public void setAddressTag(String addressTag) {
        this.addressTag = addressTag;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCoinSymbol(String coinSymbol) {
        this.coinSymbol = coinSymbol;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
