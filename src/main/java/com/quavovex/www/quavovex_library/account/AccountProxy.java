package com.quavovex.www.quavovex_library.account;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;

/**
 * Snapshot of the current account taken at construction; call refresh to pick up a later login or
 * logout.
 */
public class AccountProxy {
    private Account account = AccountManager.getInstance().getAccount();

    public AccountProxy() {
    }

    /**
     * Order is masked email, masked phone, plain email unless it is "***", plain phone, then "--".
     * Throws if no account is logged in.
     */
    public String getAccountDisplay() {
        String email_visible = account.getEmail_visible();
        if (!TextUtils.isEmpty(email_visible)) {
            return email_visible;
        }

        String phone_visible = account.getPhone_visible();
        if (!TextUtils.isEmpty(phone_visible)) {
            return phone_visible;
        }
        String email = account.getEmail();
        if (!TextUtils.isEmpty(email) && !TextUtils.equals(email, "***")) {
            return email;
        }

        if (!TextUtils.isEmpty(account.getPhone())) {
            return account.getPhone();
        }
        return "--";
    }

    public String getAvatar() {
        return account.getAvatar();
    }

    public String getCountryCode() {
        return account.getCountry_code();
    }

    public String getEmailDisplay() {
        return TextUtils.isEmpty(account.getEmail_visible()) ? account.getEmail() : account.getEmail_visible();
    }

    /**
     * Same fallback chain as getAccountDisplay, preceded by the nickname, and returns "--" instead
     * of throwing when logged out.
     */
    public String getNicknameDisplay() {
        if (account == null) {
            return "--";
        }
        String nick_name_Origin = account.getNick_name_Origin();

        if (!TextUtils.isEmpty(nick_name_Origin)) {
            return nick_name_Origin;
        }

        String email_visible = account.getEmail_visible();
        if (!TextUtils.isEmpty(email_visible)) {
            return email_visible;
        }

        String phone_visible = account.getPhone_visible();
        if (!TextUtils.isEmpty(phone_visible)) {
            return phone_visible;
        }

        String email = account.getEmail();
        if (!TextUtils.isEmpty(email) && !TextUtils.equals(email, "***")) {
            return email;
        }

        if (!TextUtils.isEmpty(account.getPhone())) {
            return account.getPhone();
        }

        return "--";

    }

    public Account getOrigin() {
        return account;
    }

    public String getPhoneDisplay() {
        return TextUtils.isEmpty(account.getPhone_visible()) ? account.getPhone() : account.getPhone_visible();
    }

    public String getUserId() {
        return account.getUser_id() + "";
    }

    /**
     * Reads the live account rather than the snapshot. Result: 1 TOTP only, 2 phone only, 3 both,
     * 0 neither or logged out.
     */
    public int getVerifyType() {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) return 0;
        boolean isCheckEmail = account.getIs_bind_phone() == 1;
        boolean isCheckTotp = account.getIs_bind_totp() == 1;

        if (isCheckTotp && !isCheckEmail) {
            return 1;
        } else if (!isCheckTotp && isCheckEmail) {
            return 2;
        } else if (isCheckTotp && isCheckEmail) {
            return 3;
        }
        return 0;
    }

    public boolean hasNickname() {
        if (account == null) {
            return false;
        }
        return !TextUtils.isEmpty(account.getNick_name_Origin());
    }

    public boolean isBindEmail() {
        return account.isBindEmail();
    }

    public boolean isBindPhone() {
        return account.getIs_bind_phone() == 1;
    }

    public boolean isBindTotp() {
        return account.getIs_bind_totp() == 1;
    }

    /**
     * True when either masked field is present, which is when the display methods show masked
     * values.
     */
    public boolean isEyeOpen() {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) return false;
        if (!TextUtils.isEmpty(account.getEmail_visible())) {
            return true;
        }

        return !TextUtils.isEmpty(account.getPhone_visible());
    }

    /**
     * Reflects the snapshot, not the current login state, until refresh is called.
     */
    public boolean isLogin() {
        return account != null;
    }

    /**
     * Only status 3 counts; throws if no account is logged in.
     */
    public boolean isRealName() {
        return AccountManager.getInstance().getAccount().getIs_real_name() == 3;
    }

    public void refresh() {
        account = AccountManager.getInstance().getAccount();
    }
}
