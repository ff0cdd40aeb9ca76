package com.quavovex.www.module_quavovex_account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.DateUtils;

import java.util.List;

/**
 * Login response. User data sits at result.get(i).getResult(), and the list may be empty.
 */
public class LoginBean extends BaseModelBean {
    private String msg;
    private List<ResultBeanX> result;

    public String getMsg() {
        return msg;
    }

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    public static class ResultBeanX {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Parcelable so the login result can be passed between Android components.
         */
        public static class ResultBean implements Parcelable {
            private String session_id;
            private String user_id;
            private int is_logned;
            private int is_totp;
            private int is_phone;
            private int is_trade_pwd;
            private String avatar;
            private String phone;
            private String email;
            private int is_open_lend;
            private int is_open_account;
            private int is_real_name;
            private int needTotp;
            private String code;
            private String country_code;
            private String createdAt;

            public ResultBean() {
            }

            /**
             * Treats both an empty email and the literal "***" as no bound email.
             */
            public boolean isBindEmail() {
                return !TextUtils.isEmpty(email) && !TextUtils.equals(email, "***");
            }

            /**
             * Counts as a fresh sign-up when createdAt falls within the last 3 minutes, since 1000
             * * 60 * 3 = 180000 ms.
             */
            public boolean isSignUp() {
                long registerTime = DateUtils.getMillisecond(createdAt);
                return (System.currentTimeMillis() - registerTime) < 1000 * 60 * 3;
            }

            public String getSession_id() {
                return session_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getIs_logned() {
                return is_logned;
            }

            public int getIs_totp() {
                return is_totp;
            }

            public int getIs_phone() {
                return is_phone;
            }

            public int getIs_trade_pwd() {
                return is_trade_pwd;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }

            public int getIs_open_lend() {
                return is_open_lend;
            }

            public int getIs_open_account() {
                return is_open_account;
            }

            public int getIs_real_name() {
                return is_real_name;
            }

            public int getNeedTotp() {
                return needTotp;
            }

            public String getCode() {
                return code;
            }

            public String getCountry_code() {
                return country_code;
            }

            public void setSession_id(String session_id) {
                this.session_id = session_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setIs_logned(int is_logned) {
                this.is_logned = is_logned;
            }

            public void setIs_totp(int is_totp) {
                this.is_totp = is_totp;
            }

            public void setIs_phone(int is_phone) {
                this.is_phone = is_phone;
            }

            public void setIs_trade_pwd(int is_trade_pwd) {
                this.is_trade_pwd = is_trade_pwd;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setIs_open_lend(int is_open_lend) {
                this.is_open_lend = is_open_lend;
            }

            public void setIs_open_account(int is_open_account) {
                this.is_open_account = is_open_account;
            }

            public void setIs_real_name(int is_real_name) {
                this.is_real_name = is_real_name;
            }

            public void setNeedTotp(int needTotp) {
                this.needTotp = needTotp;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setCountry_code(String country_code) {
                this.country_code = country_code;
            }

            public int getNeedEmailVerifiy() {
                return needEmailVerifiy;
            }

            public void setNeedEmailVerifiy(int needEmailVerifiy) {
                this.needEmailVerifiy = needEmailVerifiy;
            }

            /**
             * Declared after its accessors but included in the parcel order below.
             */
            private int needEmailVerifiy;//是否开启邮箱登录验证。1：开 0：关


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them. Any reordering or
             * addition must change both methods together.
             */
            public ResultBean(Parcel in) {
                this.session_id = in.readString();
                this.user_id = in.readString();
                this.is_logned = in.readInt();
                this.is_totp = in.readInt();
                this.is_phone = in.readInt();
                this.is_trade_pwd = in.readInt();
                this.avatar = in.readString();
                this.phone = in.readString();
                this.email = in.readString();
                this.is_open_lend = in.readInt();
                this.is_open_account = in.readInt();
                this.is_real_name = in.readInt();
                this.needTotp = in.readInt();
                this.code = in.readString();
                this.needEmailVerifiy = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(session_id);
                dest.writeString(user_id);
                dest.writeInt(is_logned);
                dest.writeInt(is_totp);
                dest.writeInt(is_phone);
                dest.writeInt(is_trade_pwd);
                dest.writeString(avatar);
                dest.writeString(phone);
                dest.writeString(email);
                dest.writeInt(is_open_lend);
                dest.writeInt(is_open_account);
                dest.writeInt(is_real_name);
                dest.writeInt(needTotp);
                dest.writeString(code);
                dest.writeInt(needEmailVerifiy);
            }

            public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
                @Override
                public ResultBean createFromParcel(Parcel in) {
                    return new ResultBean(in);
                }

                @Override
                public ResultBean[] newArray(int size) {
                    return new ResultBean[size];
                }
            };
        }
    }
}
