package com.quavovex.www.module_quavovex_account.ui.sendred.bean;

/**
 * Limits for sending red packets; the fields map to server JSON keys and updateTime is a local
 * stamp set by RedLimitManager.
 */
public class PacketLimitBean {

    private double red_packet_currency_ceil;
    private double red_packet_currency_floor;
    private int red_packet_number_ceil;
    private int red_packet_number_floor;
    private double red_packet_per_min_cny;
    /**
     * Epoch milliseconds of the last save; 0 when it was never set.
     */
    private long updateTime;

    public double getRed_packet_currency_ceil() {
        return red_packet_currency_ceil;
    }

    public double getRed_packet_currency_floor() {
        return red_packet_currency_floor;
    }

    public int getRed_packet_number_ceil() {
        return red_packet_number_ceil;
    }

    public int getRed_packet_number_floor() {
        return red_packet_number_floor;
    }

    public double getRed_packet_per_min_cny() {
        return red_packet_per_min_cny;
    }

    public void setRed_packet_currency_ceil(double red_packet_currency_ceil) {
        this.red_packet_currency_ceil = red_packet_currency_ceil;
    }

    public void setRed_packet_currency_floor(double red_packet_currency_floor) {
        this.red_packet_currency_floor = red_packet_currency_floor;
    }

    public void setRed_packet_number_ceil(int red_packet_number_ceil) {
        this.red_packet_number_ceil = red_packet_number_ceil;
    }

    public void setRed_packet_number_floor(int red_packet_number_floor) {
        this.red_packet_number_floor = red_packet_number_floor;
    }

    public void setRed_packet_per_min_cny(double red_packet_per_min_cny) {
        this.red_packet_per_min_cny = red_packet_per_min_cny;
    }

    public void setUpdateTime(long updateTime){
        this.updateTime=updateTime;
    }

    public long getUpdateTime(){
        return this.updateTime;
    }
}
