package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.PWD;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.newAccount;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.www.module_quavovex_account.AccountTestSupport.typeLogin;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login as the app reaches it: the funds tab asks for it when logged out. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static LoginActivity openLoginFromFundsTab() {
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.main_btn_funds));
        return startNext(LoginActivity.class);
    }

    @Test
    public void emailAndPasswordLogIn() {
        String account = newAccount("acct");
        LoginActivity login = openLoginFromFundsTab();
        typeLogin(login, account, PWD);
        waitFor("the login", () -> AccountManager.getInstance().isLogin());
        waitFor("the login screen to close", login::isFinishing);
        assertEquals(account, AccountManager.getInstance().getAccount().getEmail());
    }

    @Test
    public void phoneAndPasswordLogIn() {
        String phone = "1360" + (System.nanoTime() % 10_000_000);
        AppTestSupport.server().exchange().createUser(phone, PWD);
        LoginActivity login = openLoginFromFundsTab();
        tap(login.phoneLoginButton);
        login.et_phone.getPhoneEdit().setText(phone);
        ((com.quavovex.www.quavovex_library.widget.TextInputView) login.findViewById(R.id.login_pwd)).setText(PWD);
        tap(login.findViewById(R.id.login_btn));
        waitFor("the login", () -> AccountManager.getInstance().isLogin());
        assertEquals(phone, AccountManager.getInstance().getAccount().getPhone());
    }

    @Test
    public void wrongPasswordShowsTheErrorWithTheTriesLeft() {
        String account = newAccount("acct");
        LoginActivity login = openLoginFromFundsTab();
        typeLogin(login, account, PWD + "x");
        waitFor("the error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_toast_mgs) != null);
        Dialog dialog = AppTestSupport.dialogWith(R.id.dialog_toast_mgs);
        String shown = ((TextView) dialog.findViewById(R.id.dialog_toast_mgs)).getText().toString();
        assertEquals(login.getString(R.string.login_pwd_code_error, "4"), shown);
        assertFalse(AccountManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
        assertTrue("the password field is cleared", ((com.quavovex.www.quavovex_library.widget.TextInputView)
                login.findViewById(R.id.login_pwd)).getText().isEmpty());
    }
}
