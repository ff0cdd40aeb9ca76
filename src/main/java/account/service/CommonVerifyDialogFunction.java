package account.service;

import android.app.Activity;

import com.quavovex.www.module_quavovex_account.applike.QuavovexAccountServiceImp;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin callback that forwards each string to the service's dialog handler along with the
 * captured activity and dialog.
 */
public final class CommonVerifyDialogFunction implements Function1<String, Unit> {

	public final Activity activity;
	public final CommonVerifyDialog dialog;

	public CommonVerifyDialogFunction(Activity activity, CommonVerifyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public Unit invoke(String s) {
		// The activity and dialog are captured when the callback is created, not looked up per
		// call.
		QuavovexAccountServiceImp._lambda$showCommonVerifyDialog$0(activity, dialog, s);
		return null;
	}
}
