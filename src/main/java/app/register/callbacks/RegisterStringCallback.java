package app.register.callbacks;

import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes captcha failure text on to the activity for tracking.
 */
public final class RegisterStringCallback implements Function1 {

    public final RegisterActivity activity;

    public RegisterStringCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object errorMessage) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.trackGeetestFailure( (String) errorMessage );
        return null;
    }
}
