package app.kline.portrait;

import com.quavovex.www.module_kline.ui.portrait.PortraitLineActivity;

import kotlin.jvm.functions.Function0;

/**
 * PortraitLineActivity 回调函数
 * Function0
 */
public final class PortraitRefreshAction implements Function0 {

    public final PortraitLineActivity activity;

    public PortraitRefreshAction(PortraitLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Takes no input; this one only clears the dialog on the activity.
        activity.clearGRDialog();
        // Function0 must return a value; null is returned.
        return null;
    }
}
