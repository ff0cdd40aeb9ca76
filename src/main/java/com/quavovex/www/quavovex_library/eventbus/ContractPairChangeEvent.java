package com.quavovex.www.quavovex_library.eventbus;

import androidx.annotation.NonNull;

/**
 * Announces a change of the selected contract pair, with side, chart view and margin flags.
 */
public class ContractPairChangeEvent extends BaseEventMsg {

    private String pair;

    public String getPair() {
        return pair;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    private boolean isBuy;

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    private boolean isCharts;

    public boolean isCharts() {
        return isCharts;
    }

    public void setIsCharts(boolean charts) {
        isCharts = charts;
    }

    private boolean isUsdt = true;

    public boolean isUsdt() {
        return isUsdt;
    }

    public void setUsdt(boolean usdt) {
        isUsdt = usdt;
    }

    /**
     * All four flags are set here, so the isUsdt default of true only matters if a later setter is
     * skipped.
     */
    public ContractPairChangeEvent(String pair,boolean isBuy,boolean isUsdt,boolean isCharts){
        this.pair = pair;
        this.isBuy = isBuy;
        this.isUsdt = isUsdt;
        this.isCharts = isCharts;
    }

    @NonNull
    @Override
    public String toString() {
        // isUsdt is left out of this text, so two events differing only in that flag log the same.
        return "ContractPairChangeEvent{" + "pair='" + pair + '\'' + ", isBuy=" + isBuy + ", isCharts=" + isCharts + '}';
    }
}
