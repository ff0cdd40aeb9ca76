package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Generic page; the server may fill either items or rows, and the one left out stays null.
 */
public class CommPageBean<T> {
    private int count;
    private List<T> items;
    private int page;

    private int remain_count;// 剩余限价单数量

    /**
     * 交易者持仓
     */
    public String active_trade_amount;

    public int getCount() {
        return count;
    }

    public List<T> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    /**
     * Getter and setter use camel case while the field keeps the server's snake_case key.
     */
    public int getRemainCount() {
        return remain_count;
    }

    /**
     * Second list holder alongside items; callers must know which one a response fills.
     */
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRemainCount(int remain_count) {
        this.remain_count = remain_count;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
