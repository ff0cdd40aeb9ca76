package com.quavovex.www.module_quavovex_account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Identity document data passed between screens as a Parcelable. The image fields hold strings.
 */
public class PassPortInfoBean implements Parcelable {
    private String country;
    private String firstName;
    private String secondName;
    private String identity_frond_side;
    private String identity;
    private String identity_other_side;
    private String identity_in_hand;
    // 证件类型 1、身份证 2、护照 3、港澳通行证 4、台湾通行证
    private String cardType;

    public String getCardType() {
        return cardType;
    }

    /**
     * Empty or null cardType defaults to 1. Any other value must be numeric, because
     * Integer.parseInt throws NumberFormatException on something like "A".
     */
    public int getCardTypeInt() {
        if (TextUtils.isEmpty(cardType)) return 1;
        return Integer.parseInt(cardType);
    }

    public String getCountry() {
        return country;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIdentity_frond_side() {
        return identity_frond_side;
    }

    public String getIdentity_in_hand() {
        return identity_in_hand;
    }

    public String getIdentity_other_side() {
        return identity_other_side;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentity_frond_side(String identity_frond_side) {
        this.identity_frond_side = identity_frond_side;
    }

    public void setIdentity_in_hand(String identity_in_hand) {
        this.identity_in_hand = identity_in_hand;
    }

    public void setIdentity_other_side(String identity_other_side) {
        this.identity_other_side = identity_other_side;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.country);
        dest.writeString(this.firstName);
        dest.writeString(this.secondName);
        dest.writeString(this.identity_frond_side);
        dest.writeString(this.identity_other_side);
        dest.writeString(this.identity_in_hand);
        dest.writeString(this.identity);
        dest.writeString(this.cardType);
    }

    public static final Parcelable.Creator<PassPortInfoBean> CREATOR = new Parcelable.Creator<PassPortInfoBean>() {
        @Override
        public PassPortInfoBean createFromParcel(Parcel source) {
            PassPortInfoBean bean = new PassPortInfoBean();
            bean.country = source.readString();
            bean.firstName = source.readString();
            bean.secondName = source.readString();
            bean.identity_frond_side = source.readString();
            bean.identity_other_side = source.readString();
            bean.identity_in_hand = source.readString();
            bean.identity = source.readString();
            bean.cardType = source.readString();
            return bean;
        }

        @Override
        public PassPortInfoBean[] newArray(int size) {
            return new PassPortInfoBean[size];
        }
    };
}
