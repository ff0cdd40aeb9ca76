package app.withdraw;

import com.quavovex.module.fund.withdraw.WithdrawFragment;

import kotlin.jvm.functions.Function0;

/**
 * Callback that finishes the fragment's host activity when invoked.
 */
public final class WithdrawFragmentInvoker implements Function0 {
    public final WithdrawFragment fragment;

    public WithdrawFragmentInvoker(WithdrawFragment withdrawFragment) {
        this.fragment = withdrawFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.finishHostActivity();
        // Function0 requires a value; always returns null.
        return null;
    }
}
