package app.telnevik.safety.bind;

import com.quavovex.www.module_quavovex_account.ui.telnevik.widget.BindSafeBottomDialog;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.ItemTypeEnum;

import kotlin.jvm.functions.Function1;

/**
 * Passes the verified string to the dialog together with the item type fixed at construction.
 */
public final class BindSafeDialogInputFunction implements Function1 {
    public final BindSafeBottomDialog dialog;
    public final ItemTypeEnum itemType;

    public BindSafeDialogInputFunction(BindSafeBottomDialog bindSafeBottomDialog, ItemTypeEnum itemTypeEnum) {
        this.dialog = bindSafeBottomDialog;
        this.itemType = itemTypeEnum;
    }

    @Override
    public final Object invoke(Object obj) {
        this.dialog.onVerifySuccess(this.itemType, (String) obj);
        // Returns null because the Kotlin caller expects a Unit-style result and uses none.
        return null;
    }
}
