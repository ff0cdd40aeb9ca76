package app.devicemanage.callbacks;

import android.view.ViewGroup;

import com.quavovex.www.module_quavovex_account.ui.devicemanage.LoginDetailHolder;
import com.frank.www.base_library.java8.Function;

/**
 * 根据父布局创建登录详情 Holder
 */
public final class DeviceLoginDetailHolderFactory implements Function {

    /**
     * Shared stateless instance; the factory holds no fields, so one object can serve every
     * caller.
     */
    public static final DeviceLoginDetailHolderFactory INSTANCE = new DeviceLoginDetailHolderFactory();

    @Override
    public final Object apply(Object parent) {
        // The parent must be a ViewGroup, otherwise the cast throws ClassCastException before any
        // holder is built.
        LoginDetailHolder holderE = new LoginDetailHolder( (ViewGroup) parent );
        return holderE;
    }

    @Override
    public Function compose(Function lastF) {
        // Composition is delegated to shared helpers so this factory keeps no chaining logic of
        // its own.
        return app.util.defaults.Functions.compose( this, lastF );
    }

    @Override
    public Function andThen(Function nextF) {
        return app.util.defaults.Functions.andThen( this, nextF );
    }
}
