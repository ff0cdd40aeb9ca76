package account.unbindsafe;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemPresenter;

/**
 * Shared stateless stage for an address verification response.
 */
public final class SecurityPostVerifyFunction implements io.reactivex.functions.Function<BaseModelBeanV3, BaseModelBeanV3> {

	/**
	 * One shared instance serves all streams; it keeps no per-call state.
	 */
	public static final SecurityPostVerifyFunction INSTANCE = new SecurityPostVerifyFunction();

	@Override
	public BaseModelBeanV3 apply(BaseModelBeanV3 bean) throws Exception {
		// The presenter callback runs for its effect; the bean passes through unchanged.
		SecurityItemPresenter._lambda$postVerifyAddress$5(bean);
		return bean;
	}

}
