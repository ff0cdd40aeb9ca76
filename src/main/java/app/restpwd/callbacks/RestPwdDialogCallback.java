package app.restpwd.callbacks;

import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.RegisterVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;

import kotlin.jvm.functions.Function0;

/**
 * Captures the dialog and flag at creation so the success handler later gets the same values.
 */
public final class RestPwdDialogCallback implements Function0 {

    public final RestPwdActivity activity;
    public final RegisterVerifyDialog dialog;
    public final boolean enabled;

    public RestPwdDialogCallback(RestPwdActivity activity, RegisterVerifyDialog dialog, boolean enabled) {
        this.activity = activity;
        this.dialog = dialog;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        // The dialog and flag are fixed at construction; they are not read from the activity at
        // call time.
        this.activity.onVerifySuccess(this.dialog, this.enabled);
        return null;
    }
}
