package com.quavovex.module.fund.network;

import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.v2.BaseModelBeanV2;
import com.quavovex.www.quavovex_library.network.v2.BaseRequestModelV2;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Request model for fund endpoints; every instance shares one IRequestFund service.
 */
public abstract class RequestFundV2<I extends BaseModelBeanV2> extends BaseRequestModelV2<I, IRequestFund> {


    public RequestFundV2(LifecycleTransformer lifecycleTransformer, String cmd) {
        super(lifecycleTransformer, cmd);
        requestInterface = getRequestService(cmd);
    }

    private static IRequestFund mIRequestFund;

    /**
     * The cmd argument is ignored; every cmd gets the same service.
     */
    private static IRequestFund getRequestService(String mCmd) {
        return releaseRequestService();
    }

    private static IRequestFund releaseRequestService() {
        // Double-checked creation builds the service only once, under the NetworkUtils lock.
        if (mIRequestFund == null) {
            synchronized (NetworkUtils.class) {
                if (mIRequestFund == null) {
                    mIRequestFund = NetworkUtils.releaseRequestService(IRequestFund.class);
                }
            }
        }
        return mIRequestFund;
    }
}
