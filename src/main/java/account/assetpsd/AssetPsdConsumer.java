package account.assetpsd;

import com.quavovex.www.module_quavovex_account.ui.assetpsd.SettingAssetPsdActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.Map;

/**
 * Sends phone confirmation SMS through the captured settings activity when parameters arrive.
 */
public final class AssetPsdConsumer implements Consumer<Map<String, String>> {

	public final SettingAssetPsdActivity activity;

	public AssetPsdConsumer(SettingAssetPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Map<String, String> param) {
		// The parameter map goes to the activity as given.
		activity.sendPhoneConfirmSms(param);
	}

	@Override
	public Consumer andThen(Consumer consumer) {
		return Consumers.andThen(this, consumer);
	}
}
