package app.kline.portrait;

import android.view.ViewGroup;

import com.quavovex.www.module_kline.ui.portrait.SelectKLinePeriodActivity;
import com.frank.www.base_library.java8.Function;

/**
 * SelectKLinePeriodActivity 回调函数
 * Function
 */
public final class SelectPeriodFunction implements Function {

    public final SelectKLinePeriodActivity activity;

    public SelectPeriodFunction(SelectKLinePeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object parent) {

        // The parent is cast to ViewGroup, so another type throws ClassCastException; the returned
        // holder comes from the activity.
        return activity.createHolder((ViewGroup) parent);
    }
}
