package com.quavovex.www.quavovex_library.model;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.utils.DataUtils;

public class DepthBean {
    private String price;// 价格
    private String volume;// 量
    /**
     * Null means getPrice returns the raw string unformatted.
     */
    private Integer digit = null;// 需要 格式化price的位数
    private boolean hasPend;  // 此价格是否有用户自选挂单

    private float percent = 0;// 如果是最大的那个则100，权重最大
    private float num = 0;// 兑换为一定的数值

    public Integer getDigit() {
        return digit;
    }

    public float getNum() {
        return num;
    }

    public float getPercent() {
        return percent;
    }

    public String getPrice() {
        if (digit == null) {
            // The concatenation turns a null price into the text "null" instead of throwing.
            return "" + price;
        }
        return DataUtils.formatDouble(price, digit);
    }

    public double getPriceDouble() {
        // Throws on a null or non-numeric price; the volume parse below behaves the same.
        return Double.parseDouble(price);
    }

    public String getVolume() {
        return volume;
    }

    public double getVolumeDouble() {
        return Double.parseDouble(volume);
    }

    public boolean isHasPend() {
        return hasPend;
    }

    public DepthBean() {
    }

    public DepthBean(String price, String volume) {
        this.price = price;
        this.volume = volume;
    }

    public DepthBean(String price, String volume, int digit) {
        this.price = price;
        this.volume = volume;
        this.digit = digit;
    }

    public void setHasPend(boolean hasPend) {
        this.hasPend = hasPend;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Format is price,volume,percent, for example "1.5,20,100.0".
     */
    @Override
    @NonNull
    public String toString() {
        return price + "," + volume + "," + percent;
    }
}
