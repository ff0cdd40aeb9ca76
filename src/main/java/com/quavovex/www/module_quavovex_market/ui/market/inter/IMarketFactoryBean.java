/*
 * Mutable parameter holder passed to IMarketFactory.newInstance. It carries a payload object,
 * index, target page, pair, tab type and two account types, the target and the origin. The
 * setMdata overloads set the four common fields in one call, and two of them also set the tab type
 * or the target account type. isSamePage and setKey derive or set the account type.
 */
package com.quavovex.www.module_quavovex_market.ui.market.inter;

import com.quavovex.www.quavovex_library.type.TradeEnumType;

import org.apache.commons.lang.math.NumberUtils;

public class IMarketFactoryBean {


    public Object mdata;
    public int index;
    public int targetPage;
    public String pair;
    /**
     * Stays 0 unless set through the five-argument int overload or setOtherIndexTabType.
     */
    public int otherIndexTabType  = 0;
    public TradeEnumType.AccountType mAccountType , mAccountTypeFrom;

    public int getOtherIndexTabType() {
        return otherIndexTabType;
    }

    public void setOtherIndexTabType(int otherIndexTabType) {
        this.otherIndexTabType = otherIndexTabType;
    }

    public TradeEnumType.AccountType getmAccountType() {
        return mAccountType;
    }

    public void setmAccountType(TradeEnumType.AccountType mAccountType) {
        this.mAccountType = mAccountType;
    }

    public TradeEnumType.AccountType getmAccountTypeFrom() {
        return mAccountTypeFrom;
    }

    public void setmAccountTypeFrom(TradeEnumType.AccountType mAccountTypeFrom) {
        this.mAccountTypeFrom = mAccountTypeFrom;
    }

    /**
     * False when either account type is null. Otherwise true if either side is margin or contract,
     * so spot to margin gives true and spot to spot gives false.
     */
    public boolean isSamePage() {
        if (mAccountType == null || mAccountTypeFrom == null)
            return false;

        return mAccountType.isMargin() || mAccountTypeFrom.isMargin()
            || mAccountType.isContract() || mAccountTypeFrom.isContract();
    }

    public Object getMdata() {
        return mdata;
    }

    public void setMdata(Object mdata) {
        this.mdata = mdata;
    }

    public int getIndex() {
        return index;
    }


    public void setMdata(Object mdata, int index, int targetPage, String pair) {
        this.mdata = mdata;
        this.index = index;
        this.targetPage = targetPage;
        this.pair = pair;
    }

    public void setMdata(Object mdata, int index, int targetPage, String pair , int otherIndexTabType) {
        // Delegates to the four-argument overload so the shared fields are assigned in one place;
        // mAccountType is left untouched.
        this.otherIndexTabType = otherIndexTabType;
        this.setMdata(mdata,index,targetPage,pair);
    }

    public void setMdata(Object mdata, int index, int targetPage, String pair , TradeEnumType.AccountType accountType) {
        // Sets only the target type; mAccountTypeFrom keeps its previous value.
        this.mAccountType = accountType;
        this.setMdata(mdata,index,targetPage,pair);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(int targetPage) {
        this.targetPage = targetPage;
    }

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }


    /**
     * key 为数字时据此设置 mAccountType，返回是否已设置
     */
    public boolean setKey(String key){
        // For example, key "2" sets mAccountType to select(2) and returns true. A null or
        // non-numeric key leaves mAccountType as it was.
        if ( NumberUtils.isNumber(key)) {
            mAccountType = TradeEnumType.AccountType.select(Integer.parseInt(key));
            return true;
        }

        return false;
    }
}
