package app.login.callbacks;

import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes second-verification failure text on to the activity for reporting.
 */
public final class LoginAccountCallback implements Function1 {

    public final LoginActivity activity;

    public LoginAccountCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object text) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.logSecondVerifyFailed( (String) text );
        return null;
    }
}
