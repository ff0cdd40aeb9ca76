package app.login.callbacks;

import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes captcha failure text on to the activity for tracking.
 */
public final class LoginPasswordCallback implements Function1 {

    public final LoginActivity activity;

    public LoginPasswordCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object text) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.logGeetestFailed((String) text);
        return null;
    }
}
