package com.quavovex.www.quavovex_library.model;

/**
 * Pair entry with flags for the two margin modes; each mode is on only when its flag equals 1.
 */
public class MarginPairBean {

    private String pair;
    private int id;
    private int is_cross;
    private int is_isolated;

    public int getId() {
        return id;
    }

    public int getIs_cross() {
        return is_cross;
    }

    public int getIs_isolated() {
        return is_isolated;
    }

    public String getPair() {
        return pair;
    }

    /**
     * Any value other than 1, including the default 0, means off.
     */
    public boolean isCross() {
        return is_cross==1;
    }

    public boolean isolated() {
        return is_isolated==1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_cross(int is_cross) {
        this.is_cross = is_cross;
    }

    public void setIs_isolated(int is_isolated) {
        this.is_isolated = is_isolated;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }
}
