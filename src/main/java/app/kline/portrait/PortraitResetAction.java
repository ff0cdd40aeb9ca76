package app.kline.portrait;

import com.quavovex.www.module_kline.ui.portrait.PortraitLineActivity;

import kotlin.jvm.functions.Function0;

/**
 * PortraitLineActivity 回调函数
 * Function0
 */
public final class PortraitResetAction implements Function0 {

    public final PortraitLineActivity activity;

    public PortraitResetAction(PortraitLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {

        // Takes no argument; this one only opens settings from the guide.
        activity.openSettingsFromGuide();
        // Required Function0 return; null stands for none.
        return null;
    }
}
