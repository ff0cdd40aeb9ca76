package com.quavovex.module.fund.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response bean whose result list carries one entry per command; each entry pairs the echoed "cmd"
 * with that command's payload.
 */
public class TransferInfoBean extends BaseModelBean {

    private java.util.List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    public static class ResultBeanX {

        /**
         * The JSON key is "cmd"; the field name differs, so renaming it is safe but the annotation
         * must stay.
         */
        @SerializedName("cmd")
        private String cmdX;
        private ResultBean result;

        public String getCmdX() {
            return cmdX;
        }

        public void setCmdX(String cmdX) {
            this.cmdX = cmdX;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            private double withdraw_fee;
            private double withdraw_min;
            private String withdraw_available;
            private String withdraw_balance;
            private List<AddrListBean> addrList;

            public int getOriginal_decimals() {
                return original_decimals;
            }

            public void setOriginal_decimals(int original_decimals) {
                this.original_decimals = original_decimals;
            }

            private int original_decimals;

            public double getWithdraw_fee() {
                return withdraw_fee;
            }

            public void setWithdraw_fee(double withdraw_fee) {
                this.withdraw_fee = withdraw_fee;
            }

            public double getWithdraw_min() {
                return withdraw_min;
            }

            public void setWithdraw_min(double withdraw_min) {
                this.withdraw_min = withdraw_min;
            }

            /**
             * Never returns null or empty: a missing or empty amount reads as "0", so callers can
             * parse it without a null check.
             */
            public String getWithdraw_available() {
                if (TextUtils.isEmpty(withdraw_available)){
                    return "0";
                }
                return withdraw_available;
            }

            public void setWithdraw_available(String withdraw_available) {
                this.withdraw_available = withdraw_available;
            }

            public String getWithdraw_balance() {
                return withdraw_balance;
            }

            public void setWithdraw_balance(String withdraw_balance) {
                this.withdraw_balance = withdraw_balance;
            }

            public List<AddrListBean> getAddrList() {
                return addrList;
            }

            public void setAddrList(List<AddrListBean> addrList) {
                this.addrList = addrList;
            }

            /**
             * Parcelable so a saved address can travel between screens in an Intent or Bundle.
             */
            public static class AddrListBean implements Parcelable {

                private String id;
                private String addr;
                private String addr_remark;
                private String address_tag;

                public String getAddress_tag() {
                    return address_tag;
                }

                public void setAddress_tag(String address_tag) {
                    this.address_tag = address_tag;
                }

                public AddrListBean() {
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getAddr() {
                    return addr;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                /**
                 * Never returns null: a missing remark reads as "", while getAddress_tag and
                 * getAddr may still return null.
                 */
                public String getAddr_remark() {
                    if (TextUtils.isEmpty(addr_remark)){
                        return "";
                    }
                    return addr_remark;
                }

                public void setAddr_remark(String addr_remark) {
                    this.addr_remark = addr_remark;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeString(this.addr);
                    dest.writeString(this.addr_remark);
                    dest.writeString(address_tag);
                }

                /**
                 * Reads fields in the same order writeToParcel wrote them; null strings come back
                 * as null.
                 */
                public AddrListBean(Parcel in) {
                    this.id = in.readString();
                    this.addr = in.readString();
                    this.addr_remark = in.readString();
                    address_tag = in.readString();
                }

                public static final Creator<AddrListBean> CREATOR = new Creator<AddrListBean>() {
                    @Override
                    public AddrListBean createFromParcel(Parcel source) {
                        return new AddrListBean(source);
                    }

                    @Override
                    public AddrListBean[] newArray(int size) {
                        return new AddrListBean[size];
                    }
                };
            }
        }
    }
}
