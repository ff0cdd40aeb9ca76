package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * @Description: 冷钱包记录数据的适配器
 */
public class RowRecordAdapterBean extends BaseModelBean {
    /**
     * Fields from both incoming and outgoing items are merged here; an entry from one side leaves
     * the other side's fields null or 0.
     */
    private String amount;
    /**
     * Filled only for outgoing records, which are the only ones with amount_real.
     */
    private String amountReal;
    private int status;
    /**
     * Absent for incoming records, so it stays 0.
     */
    private int cancel;
    /**
     * One field holds both the incoming "to" and the outgoing "to_address".
     */
    private String address;
    private String confirmCount;
    /**
     * No ROW item carries this value, so it must be filled from elsewhere or it stays null.
     */
    private String confirmTotalCount;
    private String updatedAt;
    private String createdAt;
    /**
     * Primitive int with default 0; tells incoming and outgoing records apart.
     */
    private int type;
    /**
     * A single coin string; the items carry both coin_symbol and coin_id.
     */
    private String coin;
    private String id;
    private String memo;
    private String tx_id;
    private String url;
    private String comment;
    private String chain_type;

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountReal() {
        return amountReal;
    }

    public int getCancel() {
        return cancel;
    }

    public String getChain_type() {
        return chain_type;
    }

    public String getCoin() {
        return coin;
    }

    public String getComment() {
        return comment;
    }

    public String getConfirmCount() {
        return confirmCount;
    }

    public String getConfirmTotalCount() {
        return confirmTotalCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public int getStatus() {
        return status;
    }

    public String getTx_id() {
        return tx_id;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountReal(String amountReal) {
        this.amountReal = amountReal;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public void setChain_type(String chain_type) {
        this.chain_type = chain_type;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setConfirmCount(String confirmCount) {
        this.confirmCount = confirmCount;
    }

    public void setConfirmTotalCount(String confirmTotalCount) {
        this.confirmTotalCount = confirmTotalCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTx_id(String tx_id) {
        this.tx_id = tx_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
