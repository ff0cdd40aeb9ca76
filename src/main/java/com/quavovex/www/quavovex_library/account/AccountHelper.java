/*
 * Reads the current account from AccountManager. From it, this derives the security verification
 * mode out of the phone and TOTP binding flags, and reports the real-name status.
 */
package com.quavovex.www.quavovex_library.account;

import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;

public class AccountHelper {
    private AccountHelper() {
    }

    /**
     * @return 获取安全验证的模式，0：不需要任何二次验证，
     * 1：需要谷歌验证，2：需要短信（或者邮件）验证，3：需要谷歌（短信或者邮件）两者验证
     */
    public static int getVerifyType() {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return 0;
        }

        // A binding counts only when its flag equals exactly 1. Any other value is treated as
        // unbound.
        int mobileBinding = account.getIs_bind_phone() == 1 ? 1 : 0;

        int googleBinding = account.getIs_bind_totp() == 1 ? 1 : 0;

        // For example, totp 1 and phone 0 gives 1, totp 0 and phone 1 gives 2, and both 1 gives 3.
        if (googleBinding != 0 && mobileBinding == 0) {
            return 1;
        }

        if (googleBinding == 0 && mobileBinding != 0) {
            return 2;
        }

        if (googleBinding != 0 && mobileBinding != 0) {
            return 3;
        }

        // This is reached only when neither binding is set.
        return 0;
    }

    /**
     * 是否实名认证过
     */
    public static boolean isRealName() {
        // Unlike getVerifyType, this has no null check, so it needs a logged-in account. Only
        // status value 3 counts as verified.
        return AccountManager.getInstance().getAccount().getIs_real_name() == 3;
    }
}
