package com.quavovex.www.quavovex_library.model;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

/**
 * Holds depth-chart series; the lists are kept by reference, not copied.
 */
public class DeepChartBean {
    private ArrayList<String> total;
    private ArrayList<Entry> asks;
    private ArrayList<Entry> bids;

    public DeepChartBean(ArrayList<String> total, ArrayList<Entry> asks, ArrayList<Entry> bids) {
        this.total = total;
        this.asks = asks;
        this.bids = bids;
    }

    public ArrayList<Entry> getAsks() {
        return asks;
    }

    public ArrayList<Entry> getBids() {
        return bids;
    }

    public ArrayList<String> getTotal() {
        return total;
    }

}
