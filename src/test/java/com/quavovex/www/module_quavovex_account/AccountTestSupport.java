package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.idle;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.box.cc.R;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.quavovex.ui.main.MainActivity;
import com.quavovex.www.quavovex_library.widget.TextInputView;

import org.robolectric.RuntimeEnvironment;

/** What only the account screens' tests need beside AppTestSupport. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Logged out, the app's manual server setting on the stand-in backend. */
    static void pointAppAtServer() {
        AppTestSupport.logOut();
        StandInServer.pointAppAt(RuntimeEnvironment.getApplication(), AppTestSupport.server());
    }

    /** Types the account and password on the login screen and taps the login button. */
    static void typeLogin(LoginActivity login, String account, String pwd) {
        ((EditText) login.findViewById(R.id.edit_email)).setText(account);
        ((TextInputView) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
    }

    static android.view.View drawerView(MainActivity main) {
        Fragment drawer = main.getSupportFragmentManager().findFragmentById(R.id.left_account_drawer_page);
        assertNotNull(drawer);
        return drawer.requireView();
    }

    /** Opens the single-choice dialog of a settings row and picks the choice at position. */
    static void pickChoice(Activity screen, int row, int position) {
        screen.findViewById(row).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.single_choice_list);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(cell, position);
        cell.itemView.performClick();
        idle();
    }
}
