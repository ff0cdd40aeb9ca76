package com.quavovex.www.module_quavovex_account.ui.sendred.bean;

/**
 * Gson-mapped red packet as returned by the server; field names follow the JSON keys, so renaming
 * a field breaks parsing.
 */
public class GenerateRedBean {

    private String updatedAt;
    private String createdAt;
    /**
     * Kept as a string, not a boolean, to match the server value.
     */
    private String is_return_back;
    private String coin_symbol;
    private int coin_id;
    private String nickname;
    /**
     * out_amount and out_number count what has been handed out so far, next to the totals in
     * amount and number.
     */
    private String out_amount;
    private int out_number;
    private String random;
    private String id;
    private String user_id;
    private int number;
    private int mode;
    private String amount;
    private int noob;
    private String cny;
    private String usd;
    private String desc;
    private int type;
    private String unique;
    private String user_amount;
    private String user_cny;
    private String user_usd;
    private String create_time;

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getIs_return_back() {
        return is_return_back;
    }

    public void setIs_return_back(String is_return_back) {
        this.is_return_back = is_return_back;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public int getCoin_id() {
        return coin_id;
    }

    public void setCoin_id(int coin_id) {
        this.coin_id = coin_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOut_amount() {
        return out_amount;
    }

    public void setOut_amount(String out_amount) {
        this.out_amount = out_amount;
    }

    public int getOut_number() {
        return out_number;
    }

    public void setOut_number(int out_number) {
        this.out_number = out_number;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getNoob() {
        return noob;
    }

    public void setNoob(int noob) {
        this.noob = noob;
    }

    public String getCny() {
        return cny;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public String getUsd() {
        return usd;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getUser_amount() {
        return user_amount;
    }

    public void setUser_amount(String user_amount) {
        this.user_amount = user_amount;
    }

    public String getUser_cny() {
        return user_cny;
    }

    public void setUser_cny(String user_cny) {
        this.user_cny = user_cny;
    }

    public String getUser_usd() {
        return user_usd;
    }

    public void setUser_usd(String user_usd) {
        this.user_usd = user_usd;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Mode 0 is the lucky (random split) packet, the same code SendRedBean uses.
     */
    public boolean isLuckyMode() {
        return mode == 0;
    }
}
