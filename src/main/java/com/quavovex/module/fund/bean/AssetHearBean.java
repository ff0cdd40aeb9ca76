package com.quavovex.module.fund.bean;

import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.utils.CurrencyUtils;

/**
 * 资产头部数据类
 */
public class AssetHearBean {

    //key
    private String title;
    //数字
    private String totalBit = "0.0000";
    //是否是跳转头部
    private boolean isJump;

    /**
     * Defaults to the plain string "0.0000"; only setRmbMoney adds the "≈" prefix and currency
     * name, so an unset value shows without them.
     */
    private String rmbMony = "0.0000";

    //资金账户类型
    private int type;
    //币种数据
    private String data;
    private String unit;
    private int colorId;

    public int getColorId() {
        return colorId;
    }

    public String getData() {
        return data;
    }

    @Nullable
    public String getRmbMoney() {
        return rmbMony;
    }

    public String getTitle() {
        return title;
    }

    @Nullable
    public String getTotalBit() {
        return totalBit;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns a boxed Boolean, but the field is a primitive, so the result is never null.
     */
    public Boolean isJump() {
        return isJump;
    }

    public void setColorId(@ColorRes int colorId) {
        this.colorId = colorId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    /**
     * Stores a display string rather than the raw number; for an input of "12.5", the result is
     * "≈12.5 " followed by CurrencyUtils.getName(). Passing an already-formatted value adds a
     * second prefix.
     */
    public void setRmbMoney(String rmbMony) {
        this.rmbMony = String.format("≈%s %s", rmbMony, CurrencyUtils.getName());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The jump flag is set by comparing the new value with the previous one before overwriting it,
     * so swapping these two lines would always set it true. Passing the same value twice,
     * including "0.0000" on the first call, sets it true.
     */
    public void setTotalBit(String totalBit) {
        setJump(TextUtils.equals(totalBit, this.totalBit));
        this.totalBit = totalBit;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
