package app.safety.callbacks;

import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;

import kotlin.jvm.functions.Function3;

/**
 * SafetySetActivity 回调函数
 * Function3
 */
public final class SafetyVerifyFunction implements Function3 {

    public final SafetySetActivity activity;

    public SafetyVerifyFunction(SafetySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object startTime, Object token, Object verifyType) {
        // Each argument is cast to its concrete type, so a wrong type throws ClassCastException; a
        // null startTime passes through the Long cast unchanged.
        activity.recordVerifyStart((Long) startTime, (String) token, (ShenCeUtils.SafeVerifyType) verifyType);
        // Function3 requires a return value; null stands for none.
        return null;
    }
}
