package com.quavovex.www.quavovex_library.db;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.ui.StarTextUtils;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal-persisted user profile. Most status fields are ints where 1 means enabled and any other
 * value means not.
 */
public class Account extends LitePalSupport {

    private String country_code;
    private String avatar;
    private String contact;
    private String createdAt;
    private String email;
    private String email_verify;
    private String email_visible;
    private long id;
    private String invite_code;
    private String ip_province;
    private Integer is_active;
    private int is_biboxcore;
    private Integer is_bind_phone;
    private Integer is_bind_totp;
    private Integer is_lock;
    private Integer is_trade_pwd;
    private Integer is_real_name;
    private Integer is_login_need_totp;
    private String last_login_time;
    private String login_ip_address;
    private String nick_name;
    private int no_pwd;
    private String open_contract;
    private String phone;
    private String phone_visible;
    private String user_desc;
    private Long user_id;
    private int user_level;
    private String country;
    private String real_name_deny;
    private String rookieGuide;
    private double trade_pwd_period;
    private int continue_lend;
    private int contract_level;
    private String secure_modifiedAt;
    private int user_type;
    private long setting_flag;
    private Integer pay_with_bix;
    private Integer open_credit_account;
    private Integer open_credit_lend;
    private int contract_mining;
    private String profileLang;
    private int open_asset_product;
    private int open_bonds;

    /**
     * The boxed Integer flags start at 0 so the int getters can unbox them on a fresh object
     * without throwing. contract_mining starts at 3, which inContractMining treats as not mining.
     */
    public Account() {
        is_active = 0;
        is_bind_phone = 0;
        is_bind_totp = 0;
        is_lock = 0;
        is_real_name = 0;
        is_trade_pwd = 0;
        is_login_need_totp = 0;
        pay_with_bix = 0;
        open_credit_account = 0;
        open_credit_lend = 0;
        contract_mining = 3;
        open_asset_product = 0;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getContact() {
        return this.contact;
    }

    public int getContinue_lend() {
        return continue_lend;
    }

    public int getContract_level() {
        return this.contract_level;
    }

    public int getContract_mining() {
        return contract_mining;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmail_verify() {
        return this.email_verify;
    }

    public String getEmail_visible() {
        return this.email_visible;
    }

    public long getId() {
        return this.id;
    }

    public String getInvite_code() {
        return this.invite_code;
    }

    public String getIp_province() {
        return this.ip_province;
    }

    public int getIs_active() {
        return this.is_active;
    }

    public int getIs_biboxcore() {
        return this.is_biboxcore;
    }

    /**
     * This is the only getter that guards against null. The other Integer-backed getters unbox
     * directly and throw if their field is null.
     */
    public int getIs_bind_phone() {
        return is_bind_phone == null ? 0 : is_bind_phone;
    }

    public int getIs_bind_totp() {
        return this.is_bind_totp;
    }

    public int getIs_lock() {
        return this.is_lock;
    }

    public int getIs_login_need_totp() {
        return this.is_login_need_totp;
    }

    public int getIs_real_name() {
        return this.is_real_name;
    }

    public int getIs_trade_pwd() {
        return this.is_trade_pwd;
    }

    public String getLast_login_time() {
        return this.last_login_time;
    }

    public String getLogin_ip_address() {
        return this.login_ip_address;
    }

    /**
     * An empty or null nickname falls back to the email when one is bound, otherwise to the phone
     * masked by StarTextUtils. Use getNick_name_Origin for the raw value.
     */
    public String getNick_name() {
        if (nick_name == null || nick_name.isEmpty()) {
            if (isBindEmail()) {
                return getEmail();
            } else {
                return StarTextUtils.getStarPhone(getPhone());
            }
        }
        return this.nick_name;
    }

    /**
     * Returns the stored nickname without the fallback, so it may be null or empty.
     */
    public String getNick_name_Origin() {
        return this.nick_name;
    }

    public int getOpen_asset_product() {
        return open_asset_product;
    }

    public int getOpen_bonds() {
        return open_bonds;
    }

    public String getOpen_contract() {
        return this.open_contract;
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
        return this.phone;
    }

    public String getPhone_visible() {
        return this.phone_visible;
    }

    public String getProfileLang() {
        return profileLang;
    }

    public String getReal_name_deny() {
        return this.real_name_deny;
    }

    public String getRookieGuide() {
        return rookieGuide;
    }

    public String getSecure_modifiedAt() {
        return secure_modifiedAt;
    }

    public long getSetting_flag() {
        return setting_flag;
    }

    /**
     * getNick_name already applies its own fallback, so these branches run only when that fallback
     * is empty too. Here the phone is shown unmasked.
     */
    public String getShowName() {
        if (TextUtils.isEmpty(getNick_name())) {
            if (isBindEmail()) {
                return getEmail();
            } else {
                return getPhone();
            }
        } else {
            return getNick_name();
        }
    }

    public double getTrade_pwd_period() {
        return trade_pwd_period;
    }

    /**
     * An empty or null description is replaced by the localized hint string, so this getter never
     * returns the stored empty value.
     */
    public String getUser_desc() {
        if (user_desc == null || user_desc.isEmpty()) {
            return BaseApplication.getContext().getString(R.string.user_desc_hint);
        }
        return this.user_desc;
    }

    public Long getUser_id() {
        return this.user_id;
    }

    public int getUser_level() {
        return this.user_level;
    }

    public boolean inContractMining() {
        return contract_mining == 1;
    }

    public boolean isQuavovexCore() {
        return is_biboxcore == 1;
    }

    /**
     * An email of exactly "***" counts as not bound, just like an empty one.
     */
    public boolean isBindEmail() {
        return !TextUtils.isEmpty(this.email) && !TextUtils.equals(email, "***");
    }

    public boolean isBindGoogle() {
        return is_bind_totp == 1;
    }

    public boolean isBindPhone() {
        return is_bind_phone == 1;
    }

    /**
     * A child account is marked only by user_type 100.
     */
    public boolean isChildAccount() {
        return user_type == 100;
    }

    /**
     * open_contract is stored as the string "1" or "0". Only "1" means open, and null means not
     * open.
     */
    public boolean isOpenContract() {
        return "1".equals(open_contract);
    }

    public boolean isOpenCreditAccount() {
        return open_credit_account == 1;
    }

    public boolean isOpenProduct() {
        return open_asset_product == 1;
    }

    public boolean noPwd() {
        return no_pwd == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContinue_lend(int continue_lend) {
        this.continue_lend = continue_lend;
    }

    public void setContract_level(int contract_level) {
        this.contract_level = contract_level;
    }

    public void setContract_mining(int contract_mining) {
        this.contract_mining = contract_mining;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verify(String email_verify) {
        this.email_verify = email_verify;
    }

    public void setEmail_visible(String email_visible) {
        this.email_visible = email_visible;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setIp_province(String ip_province) {
        this.ip_province = ip_province;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public void setIs_biboxcore(int is_biboxcore) {
        this.is_biboxcore = is_biboxcore;
    }

    public void setIs_bind_phone(int is_bind_phone) {
        this.is_bind_phone = is_bind_phone;
    }

    public void setIs_bind_totp(int is_bind_totp) {
        this.is_bind_totp = is_bind_totp;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_login_need_totp(int is_login_need_totp) {
        this.is_login_need_totp = is_login_need_totp;
    }

    public void setIs_real_name(int is_real_name) {
        this.is_real_name = is_real_name;
    }

    public void setIs_trade_pwd(int is_trade_pwd) {
        this.is_trade_pwd = is_trade_pwd;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setLogin_ip_address(String login_ip_address) {
        this.login_ip_address = login_ip_address;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Stores true as 1 and false as 0, matching the int form read by noPwd.
     */
    public void setNo_pwd(boolean status) {
        this.no_pwd = status ? 1 : 0;
    }

    public void setNo_pwd(int status) {
        this.no_pwd = status;
    }

    public void setOpenContract(boolean openContract) {
        this.open_contract = openContract ? "1" : "0";
    }

    public void setOpen_asset_product(int open_asset_product) {
        this.open_asset_product = open_asset_product;
    }

    public void setOpen_bonds(int open_bonds) {
        this.open_bonds = open_bonds;
    }

    public void setOpen_contract(String open_contract) {
        this.open_contract = open_contract;
    }

    public void setOpen_credit_account(int open_credit_account) {
        this.open_credit_account = open_credit_account;
    }

    public void setOpen_credit_lend(int open_credit_lend) {
        this.open_credit_lend = open_credit_lend;
    }

    public void setPay_with_bix(int pay_with_bix) {
        this.pay_with_bix = pay_with_bix;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_visible(String phone_visible) {
        this.phone_visible = phone_visible;
    }

    public void setProfileLang(String profileLang) {
        this.profileLang = profileLang;
    }

    public void setReal_name_deny(String real_name_deny) {
        this.real_name_deny = real_name_deny;
    }

    public void setRookieGuide(String rookieGuide) {
        this.rookieGuide = rookieGuide;
    }

    public void setSecure_modifiedAt(String secure_modifiedAt) {
        this.secure_modifiedAt = secure_modifiedAt;
    }

    public void setSetting_flag(long setting_flag) {
        this.setting_flag = setting_flag;
    }

    public void setTrade_pwd_period(double trade_pwd_period) {
        this.trade_pwd_period = trade_pwd_period;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * type is expected from typeLevel. Type 1 with level 4 gives "Lv4", and type 2 with level 3
     * gives "Pro3". For type 3, level 3 gives black, level 2 gives diamond and any other level
     * gives gold. Every other type gives the special label.
     */
    public static String levelName(Context context, int type, int level) {
        String name;
        switch (type) {
            case 1:
                name = "Lv" + level;
                break;
            case 2:
                name = "Pro" + level;
                break;
            case 3:
                if (level == 3) {
                    name = context.getString(R.string.tc_vip_black);
                } else if (level == 2) {
                    name = context.getString(R.string.tc_vip_diamond);
                } else {
                    name = context.getString(R.string.tc_vip_gold);
                }
                break;
            default:
                name = context.getString(R.string.tc_vip_spec);
                break;
        }
        return name;
    }

    /**
     * Bands: 9 or less (negatives included) gives 1, 10 to 19 gives 2, 20 to 49 gives 3, and 50 or
     * more gives 4.
     */
    public static int typeLevel(int level) {
        if (level <= 9) {
            return 1;
        }
        if (level <= 19) {
            return 2;
        }
        if (level <= 49) {
            return 3;
        }
        return 4;
    }

    /**
     * Maps a raw level to its number within the band. Type 1 with level 4 gives 5, type 2 with 12
     * gives 3, type 3 with 25 gives 5, and type 4 returns the level unchanged.
     */
    public static int level(int type, int level) {
        switch (type) {
            case 1:
                level = level + 1;
                break;
            case 2:
                level = level % 9;
                break;
            case 3:
                level = level % 20;
                break;
            default:
                break;
        }
        return level;
    }
}
