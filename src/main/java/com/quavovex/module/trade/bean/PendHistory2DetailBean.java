package com.quavovex.module.trade.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable detail record. The constructor and writeToParcel must read and write the same
 * fields in the same order.
 */
public class PendHistory2DetailBean implements Parcelable {

    private String id;
    private String coin_symbol;
    private int contract;
    private String pair;
    private int order_side;
    private int order_type;
    private String price;
    private int status;
    private String createdAt;
    private String updatedAt;

    /**
     * The read order here is id, coin_symbol, pair, order_side, order_type, contract, status,
     * price, createdAt, updatedAt. It matches writeToParcel, not the field declarations, so any
     * field added must go in at the same position in both methods.
     */
    public PendHistory2DetailBean(Parcel in) {
        id = in.readString();
        coin_symbol = in.readString();
        pair = in.readString();
        order_side = in.readInt();
        order_type = in.readInt();
        contract = in.readInt();
        status = in.readInt();
        price = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public int getContract() {
        return contract;
    }

    public String getPair() {
        return pair;
    }

    public int getOrder_side() {
        return order_side;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The sequence must stay identical to the constructor's reads. A mismatch shifts every
        // later value and can throw when a string is read where an int was written.
        parcel.writeString(id);
        parcel.writeString(coin_symbol);
        parcel.writeString(pair);
        parcel.writeInt(order_side);
        parcel.writeInt(order_type);
        parcel.writeInt(contract);
        parcel.writeInt(status);
        parcel.writeString(price);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
    }

    public static final Parcelable.Creator<PendHistory2DetailBean> CREATOR = new Parcelable.Creator<PendHistory2DetailBean>() {
        /**
         * 重写Parcelable的静态变量CREATOR，否则会报android.os.BadParcelableException: Parcelable protocol requires a Parcelable.Creator
         */
        @Override
        public PendHistory2DetailBean createFromParcel(Parcel parcel) {
            return new PendHistory2DetailBean(parcel);
        }

        /**
         * 直接创建大小为size的数组
         */
        @Override
        public PendHistory2DetailBean[] newArray(int size) {
            return new PendHistory2DetailBean[size];
        }
    };
}
