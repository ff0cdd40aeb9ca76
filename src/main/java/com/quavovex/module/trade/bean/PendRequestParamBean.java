package com.quavovex.module.trade.bean;

import android.text.TextUtils;

import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.v2.pop.PendParamBean;

/**
 * Query parameters for pending-order requests, with defaults so an unconfigured instance still
 * yields usable values: order type 2, empty coin and currency, and hide set to true.
 */
public class PendRequestParamBean {

    private int order_type = 2;
    public String mCoin = "";
    public String mCurrency = "";

    public String mPair;
    public Boolean isHide = true;
    public int mAccountType;

    private BasePendModel.FilterBean mFilterBean;

    private PendParamBean.DateBean starTime;
    private PendParamBean.DateBean endTime;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getmCoin() {
        return mCoin;
    }

    public void setmCoin(String mCoin) {
        this.mCoin = mCoin;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public int getmAccountType() {
        return mAccountType;
    }

    public void setmAccountType(int mAccountType) {
        this.mAccountType = mAccountType;
    }

    public BasePendModel.FilterBean getmFilterBean() {
        return mFilterBean;
    }

    public void setmFilterBean(BasePendModel.FilterBean mFilterBean) {
        this.mFilterBean = mFilterBean;
    }

    /**
     * Throws NullPointerException if no filter bean has been set, so setmFilterBean must run
     * before this is called.
     */
    public int getOrderSide() {
        return mFilterBean.getType();
    }

    public PendParamBean.DateBean getStarTime() {
        return starTime;
    }

    public void setStarTime(PendParamBean.DateBean starTime) {
        this.starTime = starTime;
    }

    public PendParamBean.DateBean getEndTime() {
        return endTime;
    }

    public void setEndTime(PendParamBean.DateBean endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets both ends together so a range is never half-updated between the two assignments.
     */
    public void setTime(PendParamBean.DateBean starTime, PendParamBean.DateBean endTime) {
        this.starTime = starTime;
        this.endTime = endTime;
    }

    public String getmPair() {

        // Null and empty both come back as "", so callers can put the result straight into a
        // request.
        return TextUtils.isEmpty(mPair) ? "" : mPair;
    }

    public void setmPair(String mPair) {
        this.mPair = mPair;
    }

    public Boolean getHide() {
        return isHide;
    }

    public void setHide(Boolean hide) {
        isHide = hide;
    }

    /**
     * An unset start time gives "" rather than null; the same rule holds for the other three time
     * getters.
     */
    public String getBegin_time() {

        if (starTime == null) {
            return "";
        }
        return starTime.getTimeTxt();
    }

    public String getEnd_time() {
        if (endTime == null) {
            return "";
        }
        return endTime.getTimeTxt();
    }

    public String getCBegin_time() {
        if (starTime == null) {
            return "";
        }
        return starTime.getTimeUTCTxt();
    }

    /**
     * The end bound uses getEndTimeUTCTxt while the start bound uses getTimeUTCTxt, so the two
     * ends of the range are formatted by different methods.
     */
    public String getCEnd_time() {
        if (endTime == null) {
            return "";
        }
        return endTime.getEndTimeUTCTxt();
    }
}
