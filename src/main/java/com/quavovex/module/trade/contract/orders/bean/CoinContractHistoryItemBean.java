package com.quavovex.module.trade.contract.orders.bean;

/**
 * One fill of a contract order, shown as a row in the order detail list. Unlike the order bean it
 * is not Parcelable, so it stays inside the screen that loaded it.
 */
public class CoinContractHistoryItemBean{

    private String id;
    private String pair;
    private int side;
    private String coin_symbol;
    private String deal_coin;
    private String price;
    /**
     * Fill price. The detail row combines it with deal_coin to show the contract value.
     */
    private String deal_price;
    private String fee;
    private String fee_bix;
    private String fee_bix0;
    /**
     * Kept as an int flag as received, with no meaning attached by this class.
     */
    private int is_maker;
    private String createdAt;
    private int order_from;

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeal_coin() {
        return deal_coin;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public String getFee() {
        return fee;
    }

    public String getFee_bix() {
        return fee_bix;
    }

    public String getFee_bix0() {
        return fee_bix0;
    }

    public String getId() {
        return id;
    }

    public int getIs_maker() {
        return is_maker;
    }

    public int getOrder_from() {
        return order_from;
    }

    public String getPair() {
        return pair;
    }

    public String getPrice() {
        return price;
    }

    public int getSide() {
        return side;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeal_coin(String deal_coin) {
        this.deal_coin = deal_coin;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFee_bix(String fee_bix) {
        this.fee_bix = fee_bix;
    }

    public void setFee_bix0(String fee_bix0) {
        this.fee_bix0 = fee_bix0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_maker(int is_maker) {
        this.is_maker = is_maker;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSide(int side) {
        this.side = side;
    }
}
