package app.melvoto;

import android.app.Activity;

import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager;
import com.frank.www.base_library.java8.Consumer;

/**
 * Carries the activity so the order-triggered TIM SDK setup runs against it once the flag arrives.
 */
public final class MelvoToInitConsumer implements Consumer<Boolean> {

    private final Activity activity;

    public MelvoToInitConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Boolean aBoolean) {
        // The boolean is passed through as is, including a null Boolean.
        QuavovexTimManager._lambda$initMelvoToIfOrder$0(activity, aBoolean);
    }
}
