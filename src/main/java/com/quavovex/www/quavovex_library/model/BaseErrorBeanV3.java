package com.quavovex.www.quavovex_library.model;

/**
 * Flat response header; state 0 means success, any other value is read as failure by isSucc.
 */
public class BaseErrorBeanV3 {
    public int state;  /****正确0**错误1******/
    public String msg;     /******错误的信息*****/
    public String cmd;      /*******cmd********/
    public String symbol;    /*******最小交易额的symbol********/
    /**
     * Minimum amount and the left and limit counters come from the response; they stay 0 when
     * absent.
     */
    public double min_amount; /*******最小交易额********/
    public int left;      /*******剩余次数********/
    public int limit; /*******次数限制********/
    private String current;  /*** 当前出借量***/
    private String max;  /*** 当然最大出借量***/
    /**
     * Local flag set through the setter; no getter here derives it from state.
     */
    private boolean isOnErrorReturn; /*****是否正确返回******/

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getCmd() {
        return cmd;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getMin_amount() {
        return min_amount;
    }

    public int getLeft() {
        return left;
    }

    public int getLimit() {
        return limit;
    }

    public String getCurrent() {
        return current;
    }

    public boolean isOnErrorReturn() {
        return isOnErrorReturn;
    }

    public String getMax() {
        return max;
    }

    public boolean isSucc() {
        return state == 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setMin_amount(double min_amount) {
        this.min_amount = min_amount;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setOnErrorReturn(boolean onErrorReturn) {
        isOnErrorReturn = onErrorReturn;
    }
}
