package app.devicemanage.callbacks;

import com.quavovex.www.module_quavovex_account.ui.devicemanage.LoginDetailFragment;
import com.frank.www.base_library.java8.Consumer;

import java.util.List;

/**
 * Keeps a reference to the fragment so results delivered later still reach the same screen.
 */
public final class LoginDetailListCallback implements Consumer {

    public final LoginDetailFragment fragment;

    public LoginDetailListCallback(LoginDetailFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * 登录日志列表设置数据
     */
    @Override
    public final void accept(Object accept) {
        // The raw List cast checks no element types, so wrong elements surface only when the
        // fragment reads them.
        this.fragment.onLoginDetailSuccess( (List) accept );
    }

    @Override
    public Consumer andThen(Consumer nextC) {
        return app.util.defaults.Consumers.andThen( this, nextC );
    }
}
