package app.withdraw;

import com.quavovex.module.fund.withdraw.WithdrawFragment;

import kotlin.jvm.functions.Function0;

/**
 * Shared instance of the lambda {@code () -> WithdrawFragment.show24HintCallback()}
 */
public final class WithdrawShow24HintAction implements Function0 {
    /**
     * Calls only a static method and holds no state, so a single instance is shared.
     */
    public static final WithdrawShow24HintAction INSTANCE = new WithdrawShow24HintAction();

    @Override
    public final Object invoke() {
        WithdrawFragment.show24HintCallback();
        // The action has no result, so null.
        return null;
    }
}
