package com.quavovex.www.quavovex_library.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.ipc.transfer.AccountInfo;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.eventbus.LoginMsg;
import com.quavovex.www.quavovex_library.eventbus.MainEventMsg;
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent;
import com.quavovex.www.quavovex_library.manager.alert.AlertPriceManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.shared.SpManager;
import com.quavovex.www.quavovex_library.utils.JpushUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.frank.www.base_library.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Process-wide holder of the single logged-in account kept in the LitePal Account table.
 */
public class AccountManager {

    /**
     * All bits set (-1), so XOR with it flips every bit of a flag mask.
     */
    public static long SETTING_TYPE_ALL = -1;

    /** 价格保护 设置标志位*/
    public static long SETTING_TYPE_PRICE_PROTECT = 32768;
    /** 代理商账号 设置标志位*/
    public static long SETTING_TYPE_AGENT_ACCOUNT = 131072;
    private static final String TAG = "AccountManager";
    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully built instance.
     */
    private static volatile AccountManager mAccountManager = null;
    private Account mAccount;
    /**
     * Starts true, so exit() does nothing until an account has been loaded.
     */
    private boolean isExit = true;

    public static AccountManager getInstance() {

        if (mAccountManager == null) {
            synchronized (AccountManager.class) {
                if (mAccountManager == null) {
                    mAccountManager = new AccountManager();
                }
            }
        }

        return mAccountManager;
    }

    private AccountManager() {
        initAccount();
    }

    /**
     * Reloads the cached account from the database and pushes the result to PrivoLix. A
     * SQLiteException is only printed, which leaves mAccount and isExit as they were.
     */
    private void initAccount() {
        try {
            mAccount = LitePal.findFirst(Account.class);
            // isExit is only cleared here, never set; only exit() sets it back to true.
            if (isLogin()) {
                isExit = false;
            }
            // Called on every reload so PrivoLix always sees the latest user and session, or
            // empty values when logged out.
            PrivoLix.getInstance().onAccountInfoChanged(getPrivoLixAccountInfo());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any stored account with one built from this result; null input leaves the table
     * untouched.
     */
    public void saveOrUpdateAccount(UserInfoBean.ResultBeanX.ResultBean resultBean) {
        if (resultBean == null) {
            return;
        }

        // Clearing first keeps at most one row, which findFirst in initAccount relies on.
        LitePal.deleteAll(Account.class);
        Account account = new Account();
        account.setCreatedAt(resultBean.getCreatedAt());
        account.setSecure_modifiedAt(resultBean.getSecure_modifiedAt());
        account.setEmail(resultBean.getEmail());
        account.setIp_province(resultBean.getIp_province());
        account.setIs_active(resultBean.getIs_active());
        account.setIs_real_name(resultBean.getIs_real_name());
        account.setIs_bind_totp(resultBean.getIs_bind_totp());
        account.setIs_bind_phone(resultBean.getIs_bind_phone());
        account.setIs_lock(resultBean.getIs_lock());
        account.setIs_login_need_totp(resultBean.getIs_login_need_totp());
        account.setIs_trade_pwd(resultBean.getIs_trade_pwd());
        account.setLast_login_time(resultBean.getLast_login_time());
        account.setPhone(resultBean.getPhone());
        account.setUser_id(resultBean.getUser_id());
        account.setInvite_code(resultBean.getInvite_code());
        account.setReal_name_deny(resultBean.getReal_name_deny());
        account.setPay_with_bix(resultBean.getPay_with_bix());
        account.setOpen_credit_account(resultBean.getOpen_credit_account());
        account.setOpen_credit_lend(resultBean.getOpen_credit_lend());
        account.setOpen_contract(resultBean.getOpen_contract());
        account.setUser_type(resultBean.getUser_type());
        account.setIs_biboxcore(resultBean.getIs_biboxcore());
        account.setOpen_asset_product(resultBean.getOpen_asset_product());
        account.setUser_level(resultBean.getUser_level());
        account.setContract_level(resultBean.getContract_level());
        account.setNick_name(resultBean.getNick_name());
        account.setProfileLang(resultBean.getProfileLang());
        account.setUser_desc(resultBean.getUser_desc());
        account.setContact(resultBean.getContact());
        account.setAvatar(resultBean.getAvatar());
        account.setNo_pwd(resultBean.getNo_pwd());
        account.setSetting_flag(resultBean.getSetting_flag());
        // For these fields, 0 is written through setToDefault; otherwise LitePal may skip a
        // default-valued field when saving.
        if (resultBean.getContinue_lend() == 0) {
            account.setToDefault("continue_lend");
        } else {
            account.setContinue_lend(resultBean.getContinue_lend());
        }
        if (resultBean.getTrade_pwd_period() == 0) {
            account.setToDefault("trade_pwd_period");
        } else {
            account.setTrade_pwd_period(resultBean.getTrade_pwd_period());
        }

        account.setEmail_verify(resultBean.getEmail_verify());
        account.setCountry(resultBean.getCountry());
        account.setCountry_code(resultBean.getCountry_code());


        if (resultBean.getOpen_bonds() == 0) {
            account.setToDefault("open_bonds");
        } else {
            account.setOpen_bonds(resultBean.getOpen_bonds());
        }

        if (resultBean.getContract_mining() == 0) {
            account.setToDefault("contract_mining");
        } else {
            account.setContract_mining(resultBean.getContract_mining());
        }

        account.setEmail_visible(resultBean.getEmail_visible());
        account.setPhone_visible(resultBean.getPhone_visible());

        account.save();
        // Reload so mAccount reflects the new row and isLogin becomes true.
        initAccount();
    }

    /**
     * Same as the overload above, but also stores rookieGuide, and it has no null guard, so null
     * input throws.
     */
    public void saveOrUpdateAccount(UserInformationBean.ResultBean resultBean) {

        LitePal.deleteAll(Account.class);
        Account account = new Account();
        account.setCreatedAt(resultBean.getCreatedAt());
        account.setSecure_modifiedAt(resultBean.getSecure_modifiedAt());
        account.setEmail(resultBean.getEmail());
        account.setIp_province(resultBean.getIp_province());
        account.setIs_active(resultBean.getIs_active());
        account.setIs_real_name(resultBean.getIs_real_name());
        account.setIs_bind_totp(resultBean.getIs_bind_totp());
        account.setIs_bind_phone(resultBean.getIs_bind_phone());
        account.setIs_lock(resultBean.getIs_lock());
        account.setIs_login_need_totp(resultBean.getIs_login_need_totp());
        account.setIs_trade_pwd(resultBean.getIs_trade_pwd());
        account.setLast_login_time(resultBean.getLast_login_time());
        account.setPhone(resultBean.getPhone());
        account.setUser_id(resultBean.getUser_id());
        account.setInvite_code(resultBean.getInvite_code());
        account.setReal_name_deny(resultBean.getReal_name_deny());
        account.setPay_with_bix(resultBean.getPay_with_bix());
        account.setOpen_credit_account(resultBean.getOpen_credit_account());
        account.setOpen_credit_lend(resultBean.getOpen_credit_lend());
        account.setOpen_contract(resultBean.getOpen_contract());
        account.setEmail_verify(resultBean.getEmail_verify());
        account.setUser_type(resultBean.getUser_type());
        account.setCountry(resultBean.getCountry());
        account.setCountry_code(resultBean.getCountry_code());
        account.setIs_biboxcore(resultBean.getIs_biboxcore());
        account.setRookieGuide(resultBean.getRookieGuide());//新手指引
        account.setOpen_asset_product(resultBean.getOpen_asset_product());
        account.setUser_level(resultBean.getUser_level());
        account.setContract_level(resultBean.getContract_level());
        account.setNick_name(resultBean.getNick_name());
        account.setProfileLang(resultBean.getProfileLang());
        account.setUser_desc(resultBean.getUser_desc());
        account.setContact(resultBean.getContact());
        account.setAvatar(resultBean.getAvatar());
        account.setNo_pwd(resultBean.getNo_pwd());
        account.setSetting_flag(resultBean.getSetting_flag());
        if (resultBean.getContinue_lend() == 0) {
            account.setToDefault("continue_lend");
        } else {
            account.setContinue_lend(resultBean.getContinue_lend());
        }
        if (resultBean.getTrade_pwd_period() == 0) {
            account.setToDefault("trade_pwd_period");
        } else {
            account.setTrade_pwd_period(resultBean.getTrade_pwd_period());
        }
        if (resultBean.getOpen_bonds() == 0) {
            account.setToDefault("open_bonds");
        } else {
            account.setOpen_bonds(resultBean.getOpen_bonds());
        }
        if (resultBean.getContract_mining() == 0) {
            account.setToDefault("contract_mining");
        } else {
            account.setContract_mining(resultBean.getContract_mining());
        }

        account.setEmail_visible(resultBean.getEmail_visible());
        account.setPhone_visible(resultBean.getPhone_visible());

        account.save();
        initAccount();

    }

    /**
     * Saves without deleting old rows, so findFirst may still return an earlier account.
     */
    public void addAccount(final Account account) {
        if (account != null) {
            account.save();
        }
        initAccount();
    }

    /**
     * Forces a reload from the database before returning, unlike getAccount.
     */
    public Account getNewAccount() {
        initAccount();
        return mAccount;
    }

    public void updateAccount(final Account account) {
        if (account != null) {
            account.update(account.getId());
        }
        initAccount();
    }

    /**
     * No null check: a null account throws.
     */
    public void updateAccount(Account account, long id) {
        account.update(id);
        initAccount();
    }

    public void deleteAccount(Account account) {
        account.delete();
        initAccount();
    }

    public void deleteAllAccount() {
        LitePal.deleteAll(Account.class);
        initAccount();
    }

    public Account getAccount() {
        return mAccount;
    }

    /**
     * Returns an empty string when logged out or when the user id is null or 0.
     */
    public String getAccountUserID() {
        String userID = "";
        if (mAccount != null) {
            Long temp = mAccount.getUser_id();
            if (temp != null && temp != 0) {
                userID = "" + temp;
            }
        }
        return userID;
    }

    public boolean isAgentAccount() {
        return isOpenSetting(SETTING_TYPE_AGENT_ACCOUNT);
    }

    public boolean isLogin() {
        return mAccount != null;
    }

    /**
     * The isExit guard stops a second logout, so repeated calls are safe from double teardown.
     */
    public void exit() {
        if (isExit) {
            return;
        }
        isExit = true;

        // The account must be read before deleteAllAccount, because that clears mAccount.
        AccountManager accountInstance = AccountManager.getInstance();
        Account account = accountInstance.getAccount();
        if (account != null) {
            SharedUserUtils.removeLockPwd(BaseApplication.getContext(), account.getUser_id() + "");
        }
        // Deleting the account makes isLogin false before the logout events below reach their
        // listeners.
        AccountManager.getInstance().deleteAllAccount();
        SharedUserUtils.userExit();

        JpushUtils.delAlias(QuavovexBaseApplication.getInstance());

        NewsUnreadManager.INSTANCE.request();

        MainEventMsg eventMsg = new MainEventMsg();
        eventMsg.setIndex(MainTabChangeEvent.INDEX_MARKET);
        // Switch code 3 is passed as is; its meaning is defined by the receivers.
        eventMsg.setSwich(3);
        eventMsg.setBuy(true);
        eventMsg.setForm("AccountFragment logout");
        SubjectFactory.getRefreshTransSub().postMsg(eventMsg);
        Context context = BaseApplication.getContext();
        SubjectFactory.getLoginSub().postMsg(new LoginMsg());

        AlertPriceManager.getInstance().loginOut(context);
        EventBus.getDefault().post(new AccountEventMsg());

        //退出登陆，清空 sessionId
        String loginAccount = SharedStatusUtils.getLoginAccount(context);
        // Blank the session for the last login name so it is not reused; this is saved after the
        // blanking.
        SpManager.INSTANCE.addSessionIdFromUserName(loginAccount, "");
        SpManager.INSTANCE.addSessionHttpsIdFromUserName(loginAccount, "");
        SpManager.INSTANCE.saveSpUserJson();


        //退出登陆
        FavoriteLocalUtils localUtils = FavoriteLocalUtils.getInstance();
        // Favorites are rebuilt from local data once the user is gone.
        localUtils.cancelAllFavoriteCoin();
        localUtils.syncLocalToFavorite();
        localUtils.reloadFavoriteCoinData();
    }

    /**
     * 判断 设置标志位
     * @param type 标志位
     * @return true 开启 false 关闭
     */
    public boolean isOpenSetting(long type) {
        // True only when logged in and some bit of type is set; with several bits, any one is
        // enough.
        return getAccount() != null &&
                (getAccount().getSetting_flag() & type) != 0;
    }

    /**
     * 开启对应的 设置 标志位 type
     */
    public void openSetting(long type) {
        // Sets the bits with OR and saves them. Does nothing when logged out.
        Account account = getAccount();
        if (account != null) {
            account.setSetting_flag(type | account.getSetting_flag());
            updateAccount(account);
        }
    }

    /**
     * 关闭对应的 设置 标志位 type
     */
    public void closeSetting(long type) {
        // Makes the inverse mask. Example: type 32768 gives a mask with every bit set except bit
        // 15, so AND clears only that bit.
        long temp = type ^ SETTING_TYPE_ALL;

        Account account = getAccount();
        if (account != null) {
            account.setSetting_flag(temp & account.getSetting_flag());
            updateAccount(account);
        }
    }

    //region API booster 使用这个方式来监听账户变化
    public AccountInfo getPrivoLixAccountInfo() {
        // Any missing part (account, user id or session) yields an empty AccountInfo, so consumers
        // see a single logged-out form.
        String accountUserID = getAccountUserID();
        String sessionId = SharedUserUtils.getSessionId(BaseApplication.getContext());

        if (mAccount == null || TextUtils.isEmpty(accountUserID) || TextUtils.isEmpty(sessionId)) {
            return new AccountInfo("", "");
        } else {
            return new AccountInfo(accountUserID, sessionId);
        }

    }
    //endregion
}
