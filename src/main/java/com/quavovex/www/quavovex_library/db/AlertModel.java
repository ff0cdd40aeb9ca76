package com.quavovex.www.quavovex_library.db;

import com.quavovex.www.quavovex_library.utils.LanguageUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * LitePal-persisted price alert. The pair key has the form "coin_currency", built with the same
 * format in every query here.
 */
public class AlertModel extends LitePalSupport {
    private String coin;
    private String currency;
    private long id;
    private String pair;
    private double price;
    private String type;
    private String uid;
    private boolean on;
    private double unitPrice;
    private String dTime;

    /**
     * Counts the alerts of one uid across all pairs.
     */
    public static int count(String uid) {
        return LitePal.where(" uid=?", uid).count(AlertModel.class);
    }

    /**
     * Matches the pair for any uid.
     */
    public static boolean isAlert(String coin, String currency) {
        String pair = String.format("%s_%s", new Object[]{coin, currency});
        return LitePal.where(" pair=? ", pair).count(AlertModel.class) > 0;
    }

    public static boolean isAlert(String uid, String coin, String currency) {
        String pair = String.format("%s_%s", new Object[]{coin, currency});
        return LitePal.where(" pair=? and uid=?", pair, uid).count(AlertModel.class) > 0;
    }

    /**
     * Returns an empty list instead of null when the query yields null. Only the pair is used in
     * the query.
     */
    public static List<AlertModel> list(String uid, String coin, String currency) {
        String pair = String.format("%s_%s", new Object[]{coin, currency});
        List<AlertModel> datas = LitePal.where(" pair=? ", pair).find(AlertModel.class);
        if (datas == null) {
            return Collections.emptyList();
        }
        return datas;
    }

    public String getCoin() {
        return this.coin;
    }

    public String getCurrency() {
        return this.currency;
    }

    public long getId() {
        return this.id;
    }

    public String getPair() {
        return this.pair;
    }

    public double getPrice() {
        return this.price;
    }

    /**
     * The price is truncated, not rounded, to 8 decimals, then trailing zeros are stripped and it
     * is printed without an exponent. For example, 0.123456789 gives "0.12345678" and 2.50 gives
     * "2.5".
     */
    public String getTag() {
        return getTag(getType(), getPair(), BigDecimal.valueOf(getPrice()).setScale(8, RoundingMode.DOWN).stripTrailingZeros().toPlainString());
    }

    public String getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public boolean isOn() {
        return on;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setType(String alertPriceType) {
        this.type = alertPriceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Format is type_lang_pair_price. The language part comes from LanguageUtils, so the same
     * alert yields a different tag under another language.
     */
    public static String getTag(String type, String coinPair,String price){
        return String.format("%s_%s_%s_%s", new Object[]{type, LanguageUtils.getLangForCookie(), coinPair, price});
    }

    public String getdTime() {
        return dTime;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }
}
