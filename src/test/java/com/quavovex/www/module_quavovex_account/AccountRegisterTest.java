package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.PWD;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.server;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Registration, reached from the login screen the funds tab opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static RegisterActivity openRegister() {
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.main_btn_funds));
        LoginActivity login = startNext(LoginActivity.class);
        tap(login.findViewById(R.id.register));
        RegisterActivity reg = startNext(RegisterActivity.class);
        // the screen opens on phone registration when the backend offers text messages
        if (reg.registerEmail.getVisibility() != android.view.View.VISIBLE) {
            tap(reg.findViewById(R.id.nav_menu_text));
        }
        return reg;
    }

    private static void submit(RegisterActivity reg, String email, String pwd) {
        reg.registerEmail.setText(email);
        reg.registerPwd.setText(pwd);
        tap(reg.findViewById(R.id.register_btn));
    }

    @Test
    public void emailRegistrationWithTheMailedCodeLogsIn() {
        String email = "new" + System.nanoTime() + "@test.io";
        RegisterActivity reg = openRegister();
        submit(reg, email, PWD);
        waitFor("the code dialog", () -> server().exchange().lastCode(email) != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.inpute_view) != null);
        Dialog dialog = AppTestSupport.dialogWith(R.id.inpute_view);
        ((EditText) dialog.findViewById(R.id.inpute_view)).setText(server().exchange().lastCode(email));
        waitFor("the login", () -> AccountManager.getInstance().isLogin());
        assertEquals(email, AccountManager.getInstance().getAccount().getEmail());
    }

    @Test
    public void fieldChecksStopBeforeAnyCodeIsSent() {
        RegisterActivity reg = openRegister();
        submit(reg, "not-an-email", PWD);
        assertEquals(reg.getString(R.string.login_regex_email_hint_1), String.valueOf(reg.registerEmail.getError()));
        submit(reg, "someone@outlook.com", PWD);
        assertEquals(reg.getString(R.string.bac_outlook_not_support), String.valueOf(reg.registerEmail.getError()));
        submit(reg, "short" + System.nanoTime() + "@test.io", "a1");
        assertEquals(reg.getString(R.string.pwd_err_lab), String.valueOf(reg.registerPwd.getError()));
        assertNull(server().exchange().lastCode("someone@outlook.com"));
    }
}
