package app.devicemanage.callbacks;

import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.module_quavovex_account.ui.devicemanage.DeviceManageAdapter;

import kotlin.jvm.functions.Function3;

/**
 * 二次验证回调
 */
public final class DeviceTwoVerifyCallback implements Function3 {

    /**
     * Stateless, so a single shared instance is reused for every two-step verification result.
     */
    public static final DeviceTwoVerifyCallback INSTANCE = new DeviceTwoVerifyCallback();

    @Override
    public final Object invoke(Object verifyData, Object account, Object verifyType) {
        // Arguments must arrive as Long, String and SafeVerifyType in this order; any other type
        // throws ClassCastException.
        DeviceManageAdapter.DeviceManageHolder._lambda$twoVerify$2((Long) verifyData, (String) account, (ShenCeUtils.SafeVerifyType) verifyType);
        return null;
    }
}
