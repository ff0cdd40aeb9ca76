package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of orders; "o" is the items, "p" the page and "t" the total pages.
 */
public class BaseCoinOrderPageBean {

    @SerializedName("o")
    private List<BaseCoinOrderBean> items;
    @SerializedName("p")
    private int page;
    @SerializedName("t")
    private int totalPage;

    public List<BaseCoinOrderBean> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setItems(List<BaseCoinOrderBean> items) {
        this.items = items;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
