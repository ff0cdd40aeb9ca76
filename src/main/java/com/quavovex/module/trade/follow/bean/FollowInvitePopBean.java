package com.quavovex.module.trade.follow.bean;

import java.util.List;

/**
 * Every numeric figure, including counts, is stored as a string and must be parsed by its reader.
 */
public class FollowInvitePopBean {
    private String dealDate;
    private String followCountNow;
    private String followCountTotal;
    private String followTotalAmount;
    private String maxDropDown;
    private String name;
    /**
     * The field name is kept as is; the getter and setter use the same spelling.
     */
    private String shenglv;
    /**
     * Null when no tags were set; getTags hands back the stored list, not a copy.
     */
    private List<String> tags;
    private String accountAssets;
    private String totalProfit;
    private String totalProfitRate;

    /**
     * Getters return stored values unchanged, with no defaults, so unset fields read as null.
     */
    public String getAccountAssets() {
        return accountAssets;
    }

    public String getDealDate() {
        return dealDate;
    }

    public String getFollowCountNow() {
        return followCountNow;
    }

    public String getFollowCountTotal() {
        return followCountTotal;
    }

    public String getFollowTotalAmount() {
        return followTotalAmount;
    }

    public String getMaxDropDown() {
        return maxDropDown;
    }

    public String getName() {
        return name;
    }

    public String getShenglv() {
        return shenglv;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public String getTotalProfitRate() {
        return totalProfitRate;
    }

    /**
     * Setters store values without checks; null is accepted.
     */
    public void setAccountAssets(String accountAssets) {
        this.accountAssets = accountAssets;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public void setFollowCountNow(String followCountNow) {
        this.followCountNow = followCountNow;
    }

    public void setFollowCountTotal(String followCountTotal) {
        this.followCountTotal = followCountTotal;
    }

    public void setFollowTotalAmount(String followTotalAmount) {
        this.followTotalAmount = followTotalAmount;
    }

    public void setMaxDropDown(String maxDropDown) {
        this.maxDropDown = maxDropDown;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShenglv(String shenglv) {
        this.shenglv = shenglv;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setTotalProfitRate(String totalProfitRate) {
        this.totalProfitRate = totalProfitRate;
    }
}
