package app.ui.popup;

import android.view.ViewGroup;

import com.quavovex.www.quavovex_library.pop.ListPopupProxy;
import com.frank.www.base_library.java8.Function;

/**
 * Adapts the popup proxy into a function that builds one holder per parent view group.
 */
public final class PopupHolderFunction implements Function<ViewGroup,Object> {

    private final ListPopupProxy proxy;

    public PopupHolderFunction(ListPopupProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public Object apply(final ViewGroup viewGroup) {
        // Each call returns whatever holder the proxy creates for the given parent.
        return proxy.createHolder(viewGroup);
    }
}
