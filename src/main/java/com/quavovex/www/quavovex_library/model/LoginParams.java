package com.quavovex.www.quavovex_library.model;

/**
 * Parameters shared by the login, register, verification and password flows; type chooses the flow
 * via the TYPE_ constants.
 */
public class LoginParams{

    public String phone; //手机号
    public String inviteCode;//邀请码
    public String email;
    public String password;
    public String country;
    /**
     * Flow codes stored in type; the field defaults to 0, which matches none of them until set.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_BIND_PHONE = 3;
    public static final int TYPE_RESET_PASSWORD = 4;
    public static final int TYPE_WITHDRAW = 5;
    public static final int TYPE_RESET_PASSWORD_UNLOGIN = 6;
    public static final int TYPE_SENSITIVE = 7;
    public static final int TYPE_UNDEFINED = 8;

    public int type;

    /**
     * True for "86", "+86" or "CN" in any case; the dial codes are matched exactly. A null country
     * counts as not CN.
     */
    public boolean isCn() {
        if (country == null) {
            return false;
        }
        if (country.equals("86")) {
            return true;
        }
        if (country.equals("+86")) {
            return true;
        }
        if (country.equalsIgnoreCase("CN")) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "LoginParamsBean{" +
                "phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
