package app.devicemanage.callbacks;

import com.quavovex.www.module_quavovex_account.ui.devicemanage.DeviceManageAdapter;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the confirm text to the holder captured at construction.
 */
public final class DeviceHolderECallback implements Function1 {

    public final DeviceManageAdapter.DeviceManageHolder holder;

    public DeviceHolderECallback(DeviceManageAdapter.DeviceManageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object text) {
        // A non-String argument throws ClassCastException; null passes the cast and reaches the
        // handler.
        this.holder.handleVerifyConfirm( (String) text );
        return null;
    }
}
