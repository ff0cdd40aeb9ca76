package app.kline.portrait;

import android.view.ViewGroup;

import com.quavovex.www.module_kline.ui.portrait.SetBarIndicatorActivity;
import com.frank.www.base_library.java8.Function;

/**
 * SetBarIndicatorActivity 回调函数
 * Function
 */
public final class BarIndicatorFunction implements Function {

    public final SetBarIndicatorActivity activity;

    public BarIndicatorFunction(SetBarIndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object parent) {

        // Casting to ViewGroup throws ClassCastException for any other type; the holder is
        // returned as is.
        return activity.createHolder((ViewGroup) parent);
    }
}
