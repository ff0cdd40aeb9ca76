package app.safety.callbacks;

import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.ItemTypeEnum;

import kotlin.jvm.functions.Function1;

/**
 * SafetySetActivity 回调函数
 * Function1
 */
public final class SafetyItemTypeFunction implements Function1 {

    public final SafetySetActivity activity;
    public final ItemTypeEnum itemType;

    public SafetyItemTypeFunction(SafetySetActivity activity, ItemTypeEnum itemType) {
        this.activity = activity;
        this.itemType = itemType;
    }

    @Override
    public Object invoke(Object value) {
        // Casts the untyped argument to String, so a non-String value throws ClassCastException
        // here before the activity is reached.
        activity.handleVerifySuccess(itemType, (String) value);
        // Function1 must return a value; null stands for no result.
        return null;
    }
}
