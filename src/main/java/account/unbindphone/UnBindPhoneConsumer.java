package account.unbindphone;

import com.quavovex.www.module_quavovex_account.ui.unbindphone.UnBindPhoneActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests an SMS code with the captured request params and token once the check parameters
 * arrive.
 */
public final class UnBindPhoneConsumer implements Consumer<Map<String, String>> {

	public final UnBindPhoneActivity activity;
	/**
	 * Raw HashMap shared by reference; later edits by the owner are seen here.
	 */
	public final HashMap params;
	public final String token;

	public UnBindPhoneConsumer(UnBindPhoneActivity activity, HashMap params, String token) {
		this.activity = activity;
		this.params = params;
		this.token = token;
	}

	@Override
	public void accept(Map<String, String> strType) {
		// The captured params and token are reused unchanged on every call.
		UnBindPhoneActivity.requestSmsCodeWithGeetest(activity, params, token, strType);
	}

	@Override
	public Consumer andThen(Consumer consumer) {
		return Consumers.andThen(this, consumer);
	}
}
