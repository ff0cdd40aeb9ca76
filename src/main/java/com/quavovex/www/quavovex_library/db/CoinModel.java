package com.quavovex.www.quavovex_library.db;

import com.quavovex.www.quavovex_library.manager.AccountManager;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * @see #setFloatingCoin(String) #getFloatingCoin()
 * @see #setFloatingOrder(String) #getFloatingOrder()
 * @see #setFavorities(String) #getFavorities()
 */
public class CoinModel extends LitePalSupport {

    /**
     * LitePal maps each private field to a column of the same name, so renaming a field changes
     * the column that queries such as "coin_symbol=?" and "floatingCoin=?" match against.
     */
    private long id;
    private String coin_symbol;
    private String currency_symbol;
    private String username;
    private int coin_id;
    private String favorities;
    private String localFavorite;
    private String floatingOrder;
    private String floatingCoin;
    private String notes;
    private int amount_scale;
    private int pair_type;
    private int sort;
    private int decimal;
    private int is_hint;
    private boolean isContract;

    /**
     * Returns the first row matching both symbols, or null when none is stored; if several rows
     * share the pair, which one comes back is not fixed.
     */
    public static CoinModel getCoinModel(String coin_symbol, String currency_symbol) {
        return LitePal.where(" coin_symbol=? and currency_symbol=?", coin_symbol, currency_symbol)
                .findFirst(CoinModel.class);
    }

    /**
     * True only when a row for the pair exists and its notes value is exactly "1"; a missing row,
     * a null note or any other text gives false.
     */
    public static boolean isNotes(String symbolId, String currencyId) {
        CoinModel coinModel1 = LitePal.where(" coin_symbol=? and currency_symbol=?", symbolId, currencyId).findFirst(CoinModel.class);
        if (coinModel1 == null) {
            return false;
        } else {
            String notes = coinModel1.getNotes();
            return "1".equals(notes);
        }
    }


    public int getAmount_scale() {
        return amount_scale;
    }

    public int getCoin_id() {
        return coin_id;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public int getDecimal() {
        return decimal;
    }

    public String getFavorities() {
        return favorities;
    }

    public String getFloatingCoin() {
        return floatingCoin;
    }

    public String getFloatingOrder() {
        return floatingOrder;
    }

    public long getId() {
        return id;
    }

    public int getIs_hint() {
        return is_hint;
    }

    public String getLocalFavorite() {
        return localFavorite;
    }

    public String getNotes() {
        return notes;
    }

    public int getPair_type() {
        return pair_type;
    }

    /**
     * Joins base and quote with a slash, e.g. "BTC" and "USDT" give "BTC/USDT"; a null symbol
     * shows up as the text "null".
     */
    public String getSlashPair() {
        return coin_symbol + "/" + currency_symbol;
    }

    public int getSort() {
        return sort;
    }

    public String getUsername() {
        return username;
    }

    public boolean isContract() {
        return isContract;
    }

    public void setAmount_scale(int amount_scale) {
        this.amount_scale = amount_scale;
    }

    public void setCoin_id(int coin_id) {
        this.coin_id = coin_id;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setContract(boolean contract) {
        isContract = contract;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    /**
     * The local favourite copy follows this value only while logged out, so a logged-in update
     * leaves localFavorite unchanged.
     */
    public void setFavorities(String favorities) {
        //未登录时同时更新本地收藏值
        this.favorities = favorities;
        if (!AccountManager.getInstance().isLogin()) {
            localFavorite = favorities;
        }
    }

    public void setFloatingCoin(String floatingCoin) {
        this.floatingCoin = floatingCoin;
    }

    public void setFloatingOrder(String floatingOrder) {
        this.floatingOrder = floatingOrder;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_hint(int is_hint) {
        this.is_hint = is_hint;
    }

    public void setLocalFavorite(String localFavorite) {
        this.localFavorite = localFavorite;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPair_type(int pair_type) {
        this.pair_type = pair_type;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "CoinModel{" +
                "id=" + id +
                ", coin_id=" + coin_id +
                ", coin_symbol='" + coin_symbol + '\'' +
                ", currency_symbol='" + currency_symbol + '\'' +
                ", favorities=" + favorities +
                ", localFavorite=" + localFavorite +
                ", username='" + username + '\'' +
                ", sort=" + sort +
                '}';
    }
}
