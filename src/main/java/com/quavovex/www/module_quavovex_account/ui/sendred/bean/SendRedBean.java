package com.quavovex.www.module_quavovex_account.ui.sendred.bean;

/**
 * Row in the sent/joined history list; mode uses the same codes as GenerateRedBean.
 */
public class SendRedBean {

    private static final int MODE_LUCKY = 0;
    /**
     * Normal (fixed split) mode; isLucky compares only against MODE_LUCKY, so any value other than
     * 0 counts as not lucky.
     */
    private static final int MODE_NOR = 1;
    private String nickname;
    private int number;
    private int mode;
    private String amount;
    private String coin_symbol;
    /**
     * The id is an int here but a String in GenerateRedBean.
     */
    private int id;
    private String usd;
    private String cny;
    private String create_time;
    private String random;

    public boolean isLucky(){
        if(mode==MODE_LUCKY){
            return true;
        }
        return false;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsd() {
        return usd;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }

    public String getCny() {
        return cny;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
