package app.register.callbacks;

import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;

import kotlin.jvm.functions.Function1;

/**
 * Pairs the account captured at creation with the failure message delivered later.
 */
public final class RegisterAccountTextCallback implements Function1 {

    public final RegisterActivity activity;
    public final String account;

    public RegisterAccountTextCallback(RegisterActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final Object invoke(Object errorMessage) {
        // The account is fixed at construction; only the error message varies per call.
        this.activity.trackVerifyFailure( this.account, (String) errorMessage );
        return null;
    }
}
