package account.unbindsafe;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemPresenter;

/**
 * Shared stateless stage for a removal response.
 */
public final class SecurityRemoveVerifyFunction implements io.reactivex.functions.Function<BaseModelBeanV3, BaseModelBeanV3> {

	/**
	 * One shared instance serves all streams; it keeps no per-call state.
	 */
	public static final SecurityRemoveVerifyFunction INSTANCE = new SecurityRemoveVerifyFunction();

	@Override
	public BaseModelBeanV3 apply(BaseModelBeanV3 bean) throws Exception {
		// The presenter callback runs for its effect; the bean passes through unchanged.
		SecurityItemPresenter._lambda$removeVerifyByCustomer$3(bean);
		return bean;
	}
}
