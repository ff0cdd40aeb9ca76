package com.quavovex.www.module_quavovex_market.ui.market.v2;

import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Mutable holder of the values a market tab fragment is created from; fields are public and also
 * reachable through the setters.
 */
public class MarketFactoryBean {

    public TradeEnumType.AccountType mAccountType;
    public TradeEnumType.AccountType mAccountTypeFrom;
    public Object mdata;
    public int index;
    public int targetPage;
    public String pair;
    /**
     * Defaults to 0 until set through setOtherIndexTabType or the seven-argument setMdata.
     */
    public int otherIndexTabType = 0;
    public MarketPairManager.MarketPairType marketPairType;
    public MarketPairManager.MarketAreaType marketAreaType;

    public TradeEnumType.AccountType getAccountType() {
        return mAccountType;
    }
    public TradeEnumType.AccountType getAccountTypeFrom() {
        return mAccountTypeFrom;
    }
    public int getIndex() {
        return index;
    }
    public Object getMdata() {
        return mdata;
    }

    public int getOtherIndexTabType() {
        return otherIndexTabType;
    }
    public String getPair() {
        return pair;
    }

    public int getTargetPage() {
        return targetPage;
    }

    public void setAccountType(TradeEnumType.AccountType mAccountType) {
        this.mAccountType = mAccountType;
    }
    public void setAccountTypeFrom(TradeEnumType.AccountType mAccountTypeFrom) {
        this.mAccountTypeFrom = mAccountTypeFrom;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets the account type only when the key parses as a number and returns whether it did; a
     * non-numeric or null key leaves mAccountType unchanged and returns false.
     */
    public boolean setKey(String key) {
        if (NumberUtils.isNumber(key)) {

            // NumberUtils.isNumber also accepts decimals, hex and exponent forms, so
            // Integer.parseInt can still throw here, for example on "1.5".
            int k = Integer.parseInt(key);
            mAccountType = TradeEnumType.AccountType.select(k);
            return true;
        }
        return false;
    }

    /**
     * Sets the three extra tab fields, then delegates to the four-argument overload for the rest.
     */
    public void setMdata(Object mdata, int marketIndex, int targetPage, String pair,
                         int otherIndexTabType, MarketPairManager.MarketPairType marketPairType,
                         MarketPairManager.MarketAreaType marketAreaType) {
        this.otherIndexTabType = otherIndexTabType;
        this.marketPairType = marketPairType;
        this.marketAreaType = marketAreaType;

        setMdata(mdata, marketIndex, targetPage, pair);
    }

    public void setOtherIndexTabType(int otherIndexTabType) {
        this.otherIndexTabType = otherIndexTabType;
    }
    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setTargetPage(int targetPage) {
        this.targetPage = targetPage;
    }

    /**
     * Replaces all four values together; a null pair is stored as given.
     */
    public void setMdata(Object mdata, int index, int targetPage, String pair) {
        this.mdata = mdata;
        this.index = index;
        this.targetPage = targetPage;
        this.pair = pair;
    }

    public void setMdata(Object mdata) {
        this.mdata = mdata;
    }
}
