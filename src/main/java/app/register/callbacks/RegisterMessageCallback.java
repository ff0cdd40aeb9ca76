package app.register.callbacks;

import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;

import kotlin.jvm.functions.Function1;

/**
 * Despite the parameter name, the text is tracked as captcha success.
 */
public final class RegisterMessageCallback implements Function1 {

    public final RegisterActivity activity;

    public RegisterMessageCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object errorMessage) {
        // The argument must be a String or null, otherwise ClassCastException.
        this.activity.trackGeetestSuccess( (String) errorMessage );
        return null;
    }
}
