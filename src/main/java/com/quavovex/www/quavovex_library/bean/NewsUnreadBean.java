package com.quavovex.www.quavovex_library.bean;

/**
 * Unread news counters; the fields are boxed, so absent values stay null rather than 0.
 */
public class NewsUnreadBean {

    /**
     * alertType : 0
     * count : 0
     */

    private Integer alertType;
    /**
     * Null when the field is missing, so unbox with care.
     */
    private Integer count;
    private String latestTime;

    public Integer getAlertType() {
        return alertType;
    }

    public Integer getCount() {
        return count;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }
}
