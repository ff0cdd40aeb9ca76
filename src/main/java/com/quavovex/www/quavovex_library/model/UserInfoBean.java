package com.quavovex.www.quavovex_library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The result list is typed with the outer ResultBeanX. The inner ResultBean is a separate class
 * nested inside it, so the two names must not be swapped.
 */
public class UserInfoBean extends BaseModelBean{

    private List<ResultBeanX> result;

    public List<ResultBeanX> getResult() {
        return result;
    }

    public void setResult(List<ResultBeanX> result) {
        this.result = result;
    }

    /**
     * Each element pairs a cmd string with its own result object.
     */
    public static class ResultBeanX {

        /**
         * The annotation pins the JSON key to "cmd". Renaming the Java field would still bind to
         * the same key, while removing the annotation would tie the key to the field name.
         */
        @SerializedName("cmd")
        private String cmd;
        private ResultBean result;

        /**
         * The accessor is named getCmdX rather than getCmd. Gson binds by field, not by accessor,
         * so this name changes only what callers type.
         */
        public String getCmdX() {
            return cmd;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * This writes the same cmd field that the annotation maps. Only the method name carries
         * the X suffix.
         */
        public void setCmdX(String cmd) {
            this.cmd = cmd;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * This holds the user profile. Int flags default to 0 and strings default to null when a
         * key is absent, so a missing flag looks the same as a flag explicitly set to 0.
         */
        public static class ResultBean {
            private String country;
            private String email_verify;
            /**
             * The open_* and is_* fields are ints, not booleans. Comparisons must use numeric
             * values, and more values than 0 and 1 can be stored.
             */
            private int open_asset_product;
            private int no_pwd;
            private int user_level;
            private String avatar;
            private int is_real_name;
            private int is_active;
            private String country_code;
            private String real_name_deny;
            /**
             * Unlike the other open_* fields, open_contract is a String. Compare it as text, not
             * as a number.
             */
            private String open_contract;
            private int user_type;
            private int is_lock;
            private String ip_province;
            private String email;
            private int is_trade_pwd;
            private String phone;
            private int open_credit_account;
            private String contact;
            private int open_credit_lend;
            private String login_ip_address;
            /**
             * This is a long so that values beyond the int range are kept. Narrowing it to int
             * would drop the high bits.
             */
            private long setting_flag;
            /**
             * User ids are longs both here and in LoginedIpsBean. Both must stay long for the ids
             * to match without truncation.
             */
            private long user_id;
            /**
             * This field is camelCase while most of its neighbours are snake_case. The names are
             * kept as-is because binding by field name needs the exact key.
             */
            private String profileLang;
            private String nick_name;
            /**
             * This timestamp is stored as raw text. Formatting and time-zone handling are left to
             * the caller.
             */
            private String secure_modifiedAt;
            private int open_bonds;
            /**
             * The visible flags are Strings while the is_bind_* flags are ints. Each must be read
             * with its own type.
             */
            private String phone_visible;
            private String invite_code;
            private int is_biboxcore;
            private int is_bind_totp;
            private int is_bind_phone;
            private int is_login_need_totp;
            private int pay_with_bix;
            private String email_visible;
            private int contract_level;
            private int contract_mining;
            /**
             * This is a double, so fractional periods are kept. Equality checks on it are subject
             * to floating-point rounding.
             */
            private double trade_pwd_period;
            private String last_login_time;
            /**
             * The list is null when absent. Iterate over it only after a null check.
             */
            private List<LoginedIpsBean> logined_ips;
            private int continue_lend;
            private String createdAt;
            private String user_desc;

            public String getCountry() {
                return country;
            }

            public String getEmail_verify() {
                return email_verify;
            }

            public int getOpen_asset_product() {
                return open_asset_product;
            }

            public int getNo_pwd() {
                return no_pwd;
            }

            public int getUser_level() {
                return user_level;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getIs_real_name() {
                return is_real_name;
            }

            public int getIs_active() {
                return is_active;
            }

            public String getCountry_code() {
                return country_code;
            }

            public String getReal_name_deny() {
                return real_name_deny;
            }

            public String getOpen_contract() {
                return open_contract;
            }

            public int getUser_type() {
                return user_type;
            }

            public int getIs_lock() {
                return is_lock;
            }

            public String getIp_province() {
                return ip_province;
            }

            public String getEmail() {
                return email;
            }

            public int getIs_trade_pwd() {
                return is_trade_pwd;
            }

            public String getPhone() {
                return phone;
            }

            public int getOpen_credit_account() {
                return open_credit_account;
            }

            public String getContact() {
                return contact;
            }

            public int getOpen_credit_lend() {
                return open_credit_lend;
            }

            public String getLogin_ip_address() {
                return login_ip_address;
            }

            public long getSetting_flag() {
                return setting_flag;
            }

            public long getUser_id() {
                return user_id;
            }

            public String getProfileLang() {
                return profileLang;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getSecure_modifiedAt() {
                return secure_modifiedAt;
            }

            public int getOpen_bonds() {
                return open_bonds;
            }

            public String getPhone_visible() {
                return phone_visible;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public int getIs_biboxcore() {
                return is_biboxcore;
            }

            public int getIs_bind_totp() {
                return is_bind_totp;
            }

            public int getIs_bind_phone() {
                return is_bind_phone;
            }

            public int getIs_login_need_totp() {
                return is_login_need_totp;
            }

            public int getPay_with_bix() {
                return pay_with_bix;
            }

            public String getEmail_visible() {
                return email_visible;
            }

            public int getContract_level() {
                return contract_level;
            }

            public int getContract_mining() {
                return contract_mining;
            }

            public double getTrade_pwd_period() {
                return trade_pwd_period;
            }

            public String getLast_login_time() {
                return last_login_time;
            }

            /**
             * This setter sits among the getters. Like the rest, it only replaces the stored
             * string and does no validation.
             */
            public void setLast_login_time(String last_login_time) {
                this.last_login_time = last_login_time;
            }

            public List<LoginedIpsBean> getLogined_ips() {
                return logined_ips;
            }

            public int getContinue_lend() {
                return continue_lend;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getUser_desc() {
                return user_desc;
            }

            public void setEmail_verify(String email_verify) {
                this.email_verify = email_verify;
            }

            public void setOpen_asset_product(int open_asset_product) {
                this.open_asset_product = open_asset_product;
            }

            public void setNo_pwd(int no_pwd) {
                this.no_pwd = no_pwd;
            }

            public void setUser_level(int user_level) {
                this.user_level = user_level;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setIs_real_name(int is_real_name) {
                this.is_real_name = is_real_name;
            }

            public void setIs_active(int is_active) {
                this.is_active = is_active;
            }

            public void setCountry_code(String country_code) {
                this.country_code = country_code;
            }

            public void setReal_name_deny(String real_name_deny) {
                this.real_name_deny = real_name_deny;
            }

            public void setOpen_contract(String open_contract) {
                this.open_contract = open_contract;
            }

            public void setUser_type(int user_type) {
                this.user_type = user_type;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }

            public void setIp_province(String ip_province) {
                this.ip_province = ip_province;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setIs_trade_pwd(int is_trade_pwd) {
                this.is_trade_pwd = is_trade_pwd;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setOpen_credit_account(int open_credit_account) {
                this.open_credit_account = open_credit_account;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setOpen_credit_lend(int open_credit_lend) {
                this.open_credit_lend = open_credit_lend;
            }

            public void setLogin_ip_address(String login_ip_address) {
                this.login_ip_address = login_ip_address;
            }

            public void setSetting_flag(long setting_flag) {
                this.setting_flag = setting_flag;
            }

            public void setUser_id(long user_id) {
                this.user_id = user_id;
            }

            public void setProfileLang(String profileLang) {
                this.profileLang = profileLang;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setSecure_modifiedAt(String secure_modifiedAt) {
                this.secure_modifiedAt = secure_modifiedAt;
            }

            public void setOpen_bonds(int open_bonds) {
                this.open_bonds = open_bonds;
            }

            public void setPhone_visible(String phone_visible) {
                this.phone_visible = phone_visible;
            }

            public void setInvite_code(String invite_code) {
                this.invite_code = invite_code;
            }

            public void setIs_biboxcore(int is_biboxcore) {
                this.is_biboxcore = is_biboxcore;
            }

            public void setIs_bind_totp(int is_bind_totp) {
                this.is_bind_totp = is_bind_totp;
            }

            public void setIs_bind_phone(int is_bind_phone) {
                this.is_bind_phone = is_bind_phone;
            }

            public void setIs_login_need_totp(int is_login_need_totp) {
                this.is_login_need_totp = is_login_need_totp;
            }

            public void setPay_with_bix(int pay_with_bix) {
                this.pay_with_bix = pay_with_bix;
            }

            public void setEmail_visible(String email_visible) {
                this.email_visible = email_visible;
            }

            public void setContract_level(int contract_level) {
                this.contract_level = contract_level;
            }

            public void setContract_mining(int contract_mining) {
                this.contract_mining = contract_mining;
            }

            public void setTrade_pwd_period(double trade_pwd_period) {
                this.trade_pwd_period = trade_pwd_period;
            }

            public void setLogined_ips(List<LoginedIpsBean> logined_ips) {
                this.logined_ips = logined_ips;
            }

            public void setContinue_lend(int continue_lend) {
                this.continue_lend = continue_lend;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public void setUser_desc(String user_desc) {
                this.user_desc = user_desc;
            }

            /**
             * Each entry records one login from the list above. Its user_id is a long, like the
             * profile's user_id.
             */
            public static class LoginedIpsBean {

                /**
                 * This is a primitive int, so an entry without a type reads as 0.
                 */
                private int type;
                private String createdAt;
                private String ip_province_en;
                private String updatedAt;
                private String comment;
                private String user_ip;
                private long user_id;
                /**
                 * The row id is an int while user_id is a long. The two have different ranges.
                 */
                private int id;
                private String ip_province;
                /**
                 * This is typed Object, so any JSON shape can be stored here. With Gson that can
                 * be a String, a Double, a map-like object, a list or null. Callers must check the
                 * runtime type before casting.
                 */
                private Object user_agent;

                public int getType() {
                    return type;
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public String getIp_province_en() {
                    return ip_province_en;
                }

                public String getUpdatedAt() {
                    return updatedAt;
                }

                public String getComment() {
                    return comment;
                }

                public String getUser_ip() {
                    return user_ip;
                }

                public long getUser_id() {
                    return user_id;
                }

                public int getId() {
                    return id;
                }

                public String getIp_province() {
                    return ip_province;
                }

                /**
                 * Returns whatever object was stored, without conversion. Cast only after an
                 * instanceof check.
                 */
                public Object getUser_agent() {
                    return user_agent;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setCreatedAt(String createdAt) {
                    this.createdAt = createdAt;
                }

                public void setIp_province_en(String ip_province_en) {
                    this.ip_province_en = ip_province_en;
                }

                public void setUpdatedAt(String updatedAt) {
                    this.updatedAt = updatedAt;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }

                public void setUser_ip(String user_ip) {
                    this.user_ip = user_ip;
                }

                public void setUser_id(long user_id) {
                    this.user_id = user_id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIp_province(String ip_province) {
                    this.ip_province = ip_province;
                }

                /**
                 * Accepts any object, and this can change the runtime type later readers see.
                 */
                public void setUser_agent(Object user_agent) {
                    this.user_agent = user_agent;
                }
            }
        }
    }
}
