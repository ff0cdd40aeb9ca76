package account.drawer;

import com.quavovex.www.module_quavovex_account.ui.accountdrawer.AccountDrawerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin no-argument callback that re-applies night mode on the captured fragment.
 */
public final class AccountDrawerRefreshFunction implements Function0<Unit> {

	public final AccountDrawerFragment fragment;

	public AccountDrawerRefreshFunction(AccountDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Unit invoke() {
		// Runs whenever invoked; it holds the fragment until the callback itself is released.
		fragment.reapplyNightMode();
		return null;
	}
}
