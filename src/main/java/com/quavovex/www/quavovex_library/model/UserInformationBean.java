package com.quavovex.www.quavovex_library.model;

/**
 * The user/userInfo reply's data object {"cmd":..,"result":{..}}: the account's profile,
 * security bindings and feature switches.
 */
public class UserInformationBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String avatar;
        private String contact;
        private int continue_lend;
        private int contract_level;
        private int contract_mining;
        private String country;
        private String country_code;
        private String rookieGuide;
        private String createdAt;
        private String email;
        private String email_verify;
        private String email_visible;
        private String invite_code;
        private String ip_province;
        private int is_active;
        private int is_biboxcore;
        private int is_bind_phone;
        private int is_bind_totp;
        private int is_lock;
        private int is_login_need_totp;
        private int is_real_name;
        private int is_trade_pwd;
        private String last_login_time;
        private String nick_name;
        private int no_pwd;
        private int open_asset_product;
        private int open_bonds;
        private String open_contract;
        private int open_credit_account;
        private int open_credit_lend;
        private int pay_with_bix;
        private String phone;
        private String phone_visible;
        private String profileLang;
        private String real_name_deny;
        private String secure_modifiedAt;
        private long setting_flag;
        private double trade_pwd_period;
        private String user_desc;
        private long user_id;
        private int user_level;
        private int user_type;

        public String getAvatar() {
            return avatar;
        }

        public String getContact() {
            return contact;
        }

        public int getContinue_lend() {
            return continue_lend;
        }

        public int getContract_level() {
            return contract_level;
        }

        public int getContract_mining() {
            return contract_mining;
        }

        public String getCountry() {
            return country;
        }

        public String getRookieGuide() {
            return rookieGuide;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getEmail() {
            return email;
        }

        public String getEmail_verify() {
            return email_verify;
        }

        public String getEmail_visible() {
            return email_visible;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getIp_province() {
            return ip_province;
        }

        public int getIs_active() {
            return is_active;
        }

        public int getIs_biboxcore() {
            return is_biboxcore;
        }

        public int getIs_bind_phone() {
            return is_bind_phone;
        }

        public int getIs_bind_totp() {
            return is_bind_totp;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public int getIs_login_need_totp() {
            return is_login_need_totp;
        }

        public int getIs_real_name() {
            return is_real_name;
        }

        public int getIs_trade_pwd() {
            return is_trade_pwd;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getNo_pwd() {
            return no_pwd;
        }

        public int getOpen_asset_product() {
            return open_asset_product;
        }

        public int getOpen_bonds() {
            return open_bonds;
        }

        public String getOpen_contract() {
            return open_contract;
        }

        public int getOpen_credit_account() {
            return open_credit_account;
        }

        public int getOpen_credit_lend() {
            return open_credit_lend;
        }

        public int getPay_with_bix() {
            return pay_with_bix;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhone_visible() {
            return phone_visible;
        }

        public String getProfileLang() {
            return profileLang;
        }

        public String getReal_name_deny() {
            return real_name_deny;
        }

        public String getSecure_modifiedAt() {
            return secure_modifiedAt;
        }

        public long getSetting_flag() {
            return setting_flag;
        }

        public double getTrade_pwd_period() {
            return trade_pwd_period;
        }

        public String getUser_desc() {
            return user_desc;
        }

        public long getUser_id() {
            return user_id;
        }

        public int getUser_level() {
            return user_level;
        }

        public int getUser_type() {
            return user_type;
        }
    }
}
