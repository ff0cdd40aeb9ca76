package app.main.nav;

import com.quavovex.www.quavovex.ui.main.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes a String from the home screen's show-more event to the activity and always returns null.
 */
public final class MainStringAction implements Function1 {
    public final MainActivity activity;

    public MainStringAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        activity.onTelneVikShowMore((String) obj);
        return null;
    }
}
