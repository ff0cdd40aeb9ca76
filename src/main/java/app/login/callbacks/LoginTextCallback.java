package app.login.callbacks;

import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes captcha success text on to the activity for tracking.
 */
public final class LoginTextCallback implements Function1 {

    public final LoginActivity activity;

    public LoginTextCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object text) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.logGeetestPassed( (String) text );
        return null;
    }
}
