package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static com.quavovex.testsupport.AppTestSupport.PWD;
import static com.quavovex.testsupport.AppTestSupport.openDrawer;
import static com.quavovex.testsupport.AppTestSupport.idle;
import static com.quavovex.testsupport.AppTestSupport.launchMain;
import static com.quavovex.testsupport.AppTestSupport.signIn;
import static com.quavovex.testsupport.AppTestSupport.startNext;
import static com.quavovex.www.module_quavovex_account.AccountTestSupport.typeLogin;
import static com.quavovex.testsupport.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.box.cc.R;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetyAdapter;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.ItemTypeEnum;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.widget.TextInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Security settings from the account drawer: changing the login password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @Rule
    public final ExternalResource standIn = AppTestSupport.standIn();

    private static void clickRow(SafetySetActivity safety, ItemTypeEnum type) {
        RecyclerView rows = safety.findViewById(R.id.safety_rv);
        waitFor("the security rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        SafetyAdapter adapter = (SafetyAdapter) rows.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            if (adapter.getDatas().get(i).getItemType() == type) position = i;
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        tap(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void aChangedLoginPasswordLogsOutAndTheNewOneLogsIn() {
        String account = signIn("safe");
        MainActivity main = launchMain();
        tap(openDrawer(main), R.id.securityTextView);
        SafetySetActivity safety = startNext(SafetySetActivity.class);
        clickRow(safety, ItemTypeEnum.PWD);
        ChangePwdActivity change = startNext(ChangePwdActivity.class);
        String newPwd = "Newpass5678";
        ((TextInputView) change.findViewById(R.id.login_pwd)).setText(PWD);
        ((TextInputView) change.findViewById(R.id.login_pwd_new)).setText(newPwd);
        ((TextInputView) change.findViewById(R.id.login_pwd_new_again)).setText(newPwd);
        tap(change.findViewById(R.id.update_pwd_btn));
        // the screen logs out 1.5 s after the server took the change
        waitFor("the logout", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !AccountManager.getInstance().isLogin();
        });
        assertFalse(AccountManager.getInstance().isLogin());
        LoginActivity login = startNext(LoginActivity.class);
        typeLogin(login, account, newPwd);
        waitFor("the login with the new password", () -> AccountManager.getInstance().isLogin());
        assertEquals(account, AccountManager.getInstance().getAccount().getEmail());
    }
}
