package account.unbindsafe;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityItemPresenter;

/**
 * Shared stateless stage for an apply list response.
 */
public final class SecurityApplyListFunction implements io.reactivex.functions.Function<BaseModelBeanV3, BaseModelBeanV3> {

	/**
	 * One shared instance serves all streams; it keeps no per-call state.
	 */
	public static final SecurityApplyListFunction INSTANCE = new SecurityApplyListFunction();

	@Override
	public BaseModelBeanV3 apply(BaseModelBeanV3 bean) throws Exception {
		// The presenter callback runs for its effect; the bean passes through unchanged.
		SecurityItemPresenter._lambda$applyList$7(bean);
		return bean;
	}
}
