package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.newAccount;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static com.quavovex.www.module_quavovex_account.AccountTestSupport.typeLogin;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;
import com.quavovex.www.module_quavovex_account.ui.restpwd.resetinput.ResetInputActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.widget.TextInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reset password from the login screen: the mailed code, a new password, then the login with it. */
@RunWith(RobolectricTestRunner.class)
public class AccountResetPasswordTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    @Test
    public void theMailedCodeLetsANewPasswordBeSetAndUsed() {
        String account = newAccount("reset");
        tap(launchMain().findViewById(R.id.main_btn_funds));
        LoginActivity login = startNext(LoginActivity.class);
        tap(login.findViewById(R.id.login_forget));
        RestPwdActivity reset = startNext(RestPwdActivity.class);
        ((TextInputView) reset.findViewById(R.id.rest_email)).setText(account);
        tap(reset.findViewById(R.id.rest_ok));
        waitFor("the code dialog", () -> server().exchange().lastCode(account) != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.inpute_view) != null);
        Dialog code = AppTestSupport.dialogWith(R.id.inpute_view);
        ((EditText) code.findViewById(R.id.inpute_view)).setText(server().exchange().lastCode(account));
        waitFor("the code confirmed", reset::isFinishing);
        ResetInputActivity input = startNext(ResetInputActivity.class);
        String newPwd = "Reset5678pass";
        ((TextInputView) input.findViewById(R.id.pwd)).setText(newPwd);
        tap(input.findViewById(R.id.confirm_button));
        waitFor("the reset", input::isFinishing);

        LoginActivity again = startNext(LoginActivity.class);
        typeLogin(again, account, newPwd);
        waitFor("the login", () -> AccountManager.getInstance().isLogin());
        assertEquals(account, AccountManager.getInstance().getAccount().getEmail());
    }
}
