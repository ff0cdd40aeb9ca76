package app.base.actions;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;

import kotlin.jvm.functions.Function0;

/**
 * When invoked, asks the activity to post its screenshot hint and always returns null.
 */
public final class RxBaseRefreshAction implements Function0 {
    public final RxBaseActivity activity;

    public RxBaseRefreshAction(RxBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.postScreenShotHint();
        return null;
    }
}
