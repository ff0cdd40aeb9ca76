package account.unbindsafe;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemPresenter;

/**
 * Shared stateless stage for an account check response.
 */
public final class SecurityCheckAccountFunction implements io.reactivex.functions.Function<BaseModelBeanV3, BaseModelBeanV3> {

	/**
	 * One shared instance serves all streams; it keeps no per-call state.
	 */
	public static final SecurityCheckAccountFunction INSTANCE = new SecurityCheckAccountFunction();

	@Override
	public BaseModelBeanV3 apply(BaseModelBeanV3 bean) throws Exception {
		// The presenter callback runs for its effect; the bean passes through unchanged.
		SecurityItemPresenter._lambda$checkAccount$1(bean);
		return bean;
	}

}
