package com.quavovex.www.module_quavovex_account.model;

import com.google.gson.annotations.SerializedName;

public class RedEnvelopesShareBean {
    @SerializedName("coin_type")
    private String coinType;
    @SerializedName("content")
    private String content;
    @SerializedName("name")
    private String name;
    /**
     * number is kept as a String, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("number")
    private String number;
    @SerializedName("qr_url")
    private String qrUrl;

    public String getCoinType() {
        return coinType;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getQrUrl() {
        return qrUrl;
    }


    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }


}
