package com.quavovex.module.trade.spot.bean;

/**
 * Child order of a grid strategy with every field held unconverted; numeric amounts stay strings
 * so no precision is lost before formatting.
 */
public class GridOrderChildBean {

    private int account_type;
    private String amount;
    private String client_oid;
    private String coin_symbol;
    /**
     * The is_ flags are ints rather than booleans, so any value other than the expected ones is
     * kept as it arrives instead of being rejected.
     */
    private int is_check;
    private int is_fee_collect;
    private int is_filled;
    private int is_source;
    private int order_from;
    private String order_id;
    private int order_side;
    private int order_type;
    private String pair;
    private String parent_id;
    private String price;
    private String profit;
    /**
     * Typed as Object because no fixed type is declared for this field, so callers must check the
     * runtime type before casting.
     */
    private Object relay_id;
    /**
     * An int status code whose values are not interpreted anywhere in this class.
     */
    private int status;
    private String user_id;
    private String currency_symbol;
    private String createdAt;
    private String updatedAt;
    /**
     * The deal_ fields hold what was actually executed, while price, amount and money hold what
     * was ordered; the detail adapter shows one set or the other depending on status.
     */
    private String deal_price;
    private String deal_amount;
    private String deal_money;
    /**
     * Fee is returned unchanged here, with no sign handling, unlike the fee getter in
     * CCoinGridOrderChildBean.
     */
    private String fee;
    private String money;

    public int getAccount_type() {
        return account_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getClient_oid() {
        return client_oid;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public int getIs_check() {
        return is_check;
    }

    public int getIs_fee_collect() {
        return is_fee_collect;
    }

    public int getIs_filled() {
        return is_filled;
    }

    public int getIs_source() {
        return is_source;
    }

    public int getOrder_from() {
        return order_from;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getOrder_side() {
        return order_side;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPair() {
        return pair;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPrice() {
        return price;
    }

    public String getProfit() {
        return profit;
    }

    public Object getRelay_id() {
        return relay_id;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    public String getDeal_money() {
        return deal_money;
    }

    public String getFee() {
        return fee;
    }

    public String getMoney() {
        return money;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClient_oid(String client_oid) {
        this.client_oid = client_oid;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public void setIs_fee_collect(int is_fee_collect) {
        this.is_fee_collect = is_fee_collect;
    }

    public void setIs_filled(int is_filled) {
        this.is_filled = is_filled;
    }

    public void setIs_source(int is_source) {
        this.is_source = is_source;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setRelay_id(Object relay_id) {
        this.relay_id = relay_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public void setDeal_amount(String deal_amount) {
        this.deal_amount = deal_amount;
    }

    public void setDeal_money(String deal_money) {
        this.deal_money = deal_money;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setMoney(String money) {
        this.money = money;
    }


}
