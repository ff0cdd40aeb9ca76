package app.trade.follow.realname;

import android.view.View;

import com.quavovex.module.trade.follow.widget.ApplyForTraderWidget;
import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

/**
 * Routes a clicked View to the widget's info-icon handler. Any argument that is not a View throws
 * ClassCastException.
 */
public final class ApplyTraderViewConsumer implements Consumer {
    public final ApplyForTraderWidget widget;

    public ApplyTraderViewConsumer(ApplyForTraderWidget widget) {
        this.widget = widget;
    }

    @Override
    public void accept(Object obj) {
        widget.onInfoIconClick((View) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        // Chaining is delegated to the shared default helper.
        return ConsumerDefaults.andThen(this, consumer);
    }
}
