package com.quavovex.www.quavovex_library.network.v2;

import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Binds requestInterface to the IRequestInterface that NetworkUtils returns for the given api
 * code.
 */
public abstract class RequestModelV2<I extends BaseModelBeanV2> extends BaseRequestModelV2<I, IRequestInterface> {
    public RequestModelV2() {
        // Delegates to the String constructor with a null api code, so the service lookup receives
        // null.
        this(null);
    }

    public RequestModelV2(LifecycleTransformer activityLifecycleTransformer, String api_code) {
        super(activityLifecycleTransformer, api_code);
        // The super call stores the lifecycle transformer before the service is looked up.
        this.requestInterface = NetworkUtils.getRequestService(api_code);
    }

    public RequestModelV2(String api_code) {
        this.requestInterface = NetworkUtils.getRequestService(api_code);
    }
}
