package app.icon;

import com.quavovex.www.quavovex_library.widget.BottomChooseDialog;

/**
 * Placeholder helper whose only method ignores its input.
 */
public final class ChooseDialogHelper {

	public static String convertBean(BottomChooseDialog.IBean bean) {
		// Always returns null for any bean, including null.
		return null;
	}

}
