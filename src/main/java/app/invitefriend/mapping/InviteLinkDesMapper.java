package app.invitefriend.mapping;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendPresenter;

import io.reactivex.functions.Function;

/**
 * 处理结果后原样返回
 */
public final class InviteLinkDesMapper implements Function {

    /**
     * Stateless singleton used as a pass-through step in a reactive chain.
     */
    public static final InviteLinkDesMapper INSTANCE = new InviteLinkDesMapper();

    @Override
    public final Object apply(Object bean) throws Exception {
        // Runs the side effect, then returns the same bean so downstream operators receive the
        // unchanged result.
        InviteFriendPresenter._lambda$changeLinkDes$6((BaseModelBeanV3) bean );
        return bean;
    }
}
