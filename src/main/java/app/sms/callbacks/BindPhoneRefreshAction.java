package app.sms.callbacks;

import com.quavovex.www.module_quavovex_account.ui.sms.BindPhoneActivity;

import kotlin.jvm.functions.Function0;

/**
 * BindPhoneActivity 回调函数
 * Function0
 */
public final class BindPhoneRefreshAction implements Function0 {

    public final BindPhoneActivity activity;

    public BindPhoneRefreshAction(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Runs with no arguments; the activity decides what completing the bind means.
        activity.completeBindPhone();
        // Function0 must return a value, so null is returned.
        return null;
    }
}
