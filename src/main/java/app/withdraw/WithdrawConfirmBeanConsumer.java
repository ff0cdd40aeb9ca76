package app.withdraw;

import com.quavovex.module.fund.withdraw.WithdrawConfirmBean;
import com.quavovex.module.fund.withdraw.WithdrawFragment;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a pending withdrawal confirmation to the fragment it holds.
 */
public final class WithdrawConfirmBeanConsumer implements Function1 {
    public final WithdrawFragment fragment;

    public WithdrawConfirmBeanConsumer(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Input must be a WithdrawConfirmBean or null, or the cast throws.
        this.fragment.onConfirmPendingWithdraw((WithdrawConfirmBean) obj);
        return null;
    }
}
