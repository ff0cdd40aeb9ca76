package app.verify.callbacks;

import com.quavovex.www.module_quavovex_account.widget.dialog.TwoVerifyDialog;
import com.frank.www.base_library.java8.Consumer;

import java.util.Map;

/**
 * TwoVerifyDialog 回调函数
 * Consumer<Map<String, String>>
 */
public final class TwoVerifyMapConsumer implements Consumer<Map<String, String>> {

    public final TwoVerifyDialog dialog;

    public TwoVerifyMapConsumer(TwoVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Map<String, String> param) {
        // The parameter map is passed through as is, with no copy or check, so changes the dialog
        // makes are visible to the caller.
        dialog.sendCode(param);
    }
}
