package com.quavovex.www.module_quavovex_account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;

/**
 * The write and read orders must match field for field; adding a field means changing both in the
 * same position.
 */
public class CommissionLinkBean implements Parcelable {

    private String id;
    private String desc;
    private String user_id;
    private String code;
    private String register_count;
    private String lv1_self_part;
    private String lv1_other_part;
    private int is_default;
    private int level;
    private String createdAt;
    private String updatedAt;
    private String back2;
    private String back1;
    private String tempDesc;

    public String getBack1() {
        return back1;
    }

    public String getBack2() {
        return back2;
    }

    public String getCode() {
        return code;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    /**
     * Built from code on each call, so it tracks later setCode changes.
     */
    public String getInviteLink() {
        return QuavovexUrl.getInviteLink(getCode());
    }

    public int getIs_default() {
        return is_default;
    }

    public int getLevel() {
        return level;
    }

    public String getLv1_other_part() {
        return lv1_other_part;
    }

    public String getLv1_self_part() {
        return lv1_self_part;
    }

    public String getRegister_count() {
        return register_count;
    }

    public String getTempDesc() {
        return tempDesc;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Only a value of exactly 1 counts as default.
     */
    public boolean mIsDefault() {
        return is_default == 1;
    }

    public void setBack1(String back1) {
        this.back1 = back1;
    }

    public void setBack2(String back2) {
        this.back2 = back2;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLv1_other_part(String lv1_other_part) {
        this.lv1_other_part = lv1_other_part;
    }

    public void setLv1_self_part(String lv1_self_part) {
        this.lv1_self_part = lv1_self_part;
    }

    public void setRegister_count(String register_count) {
        this.register_count = register_count;
    }

    public void setTempDesc(String tempDesc) {
        this.tempDesc = tempDesc;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.desc);
        parcel.writeString(this.user_id);
        parcel.writeString(this.code);
        parcel.writeString(this.register_count);
        parcel.writeString(this.lv1_self_part);
        parcel.writeString(this.lv1_other_part);
        parcel.writeInt(this.is_default);
        parcel.writeInt(this.level);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.updatedAt);
        parcel.writeString(this.back2);
        parcel.writeString(this.back1);
        parcel.writeString(this.tempDesc);
    }

    public CommissionLinkBean(Parcel parcel) {
        this.id = parcel.readString();
        this.desc = parcel.readString();
        this.user_id = parcel.readString();
        this.code = parcel.readString();
        this.register_count = parcel.readString();
        this.lv1_self_part = parcel.readString();
        this.lv1_other_part = parcel.readString();
        this.is_default = parcel.readInt();
        this.level = parcel.readInt();
        this.createdAt = parcel.readString();
        this.updatedAt = parcel.readString();
        this.back2 = parcel.readString();
        this.back1 = parcel.readString();
        this.tempDesc = parcel.readString();
    }

    public static final Creator<CommissionLinkBean> CREATOR = new Creator<CommissionLinkBean>() {
        @Override
        public CommissionLinkBean createFromParcel(Parcel in) {
            return new CommissionLinkBean(in);
        }


        @Override
        public CommissionLinkBean[] newArray(int size) {
            return new CommissionLinkBean[size];
        }


    };
}
