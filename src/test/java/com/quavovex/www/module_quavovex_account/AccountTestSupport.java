package com.quavovex.www.module_quavovex_account;

import static com.quavovex.testsupport.AppTestSupport.tap;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;


import com.box.cc.R;
import com.quavovex.standin.StandInServer;
import com.quavovex.testsupport.AppTestSupport;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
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
        tap(login.findViewById(R.id.login_btn));
    }

    /** The controller Robolectric runs a started screen through (to pause and resume it; its recreate() puts the new screen there). */
    static org.robolectric.android.controller.ActivityController<?> controllerOf(Activity screen) {
        return org.robolectric.util.ReflectionHelpers.getField(shadowOf(screen), "controller");
    }

    /**
     * Opens the single-choice dialog of a row and taps the choice at position. The dialog is looked for among those
     * showing: another one may have opened since (the home's bind-safety prompt comes a second after the assets).
     */
    static void pickChoice(Activity screen, int row, int position) {
        tap(screen, row);
        androidx.recyclerview.widget.RecyclerView list = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.single_choice_list) != null) list = d.findViewById(R.id.single_choice_list);
        }
        assertNotNull("no choices showing", list);
        androidx.recyclerview.widget.RecyclerView choices = list;
        AppTestSupport.waitFor("the choices", () -> choices.findViewHolderForAdapterPosition(position) != null);
        tap(choices.findViewHolderForAdapterPosition(position).itemView);
    }
}
