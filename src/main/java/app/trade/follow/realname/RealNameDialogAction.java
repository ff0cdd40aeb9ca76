package app.trade.follow.realname;

import android.content.Context;

import com.quavovex.module.trade.follow.applytrader.ApplyTraderToRealNameDialog;
import com.quavovex.module.trade.follow.widget.ApplyForTraderWidget;

import kotlin.jvm.functions.Function0;

/**
 * Holds the arguments a dialog callback needs so the widget's handler can run later. The action
 * always returns null, since the Function0 result is unused.
 */
public final class RealNameDialogAction implements Function0 {
    public final Context context;
    public final int index;

    public final ApplyTraderToRealNameDialog dialog;

    public RealNameDialogAction(Context context, int index, ApplyTraderToRealNameDialog dialog) {
        this.context = context;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        // The three fields are passed through in constructor order.
        ApplyForTraderWidget._lambda$toRealName$6(context, index, dialog);
        return null;
    }
}
