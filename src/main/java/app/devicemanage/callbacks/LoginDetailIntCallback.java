package app.devicemanage.callbacks;

import com.quavovex.www.module_quavovex_account.ui.devicemanage.LoginDetailFragment;
import com.frank.www.base_library.java8.Consumer;

/**
 * 请求数据
 */
public final class LoginDetailIntCallback implements Consumer {

    /**
     * Bound fragment whose page request is triggered when a page number arrives.
     */
    public final LoginDetailFragment fragment;

    public LoginDetailIntCallback(LoginDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object page) {
        // The page must be an Integer; null passes the cast here and the argument is then handed
        // on unchanged.
        this.fragment.requestLoginDetail((Integer) page);
    }

    @Override
    public Consumer andThen(Consumer nextC) {
        return app.util.defaults.Consumers.andThen( this, nextC);
    }
}
