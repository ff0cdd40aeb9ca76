package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Base for transfer service models, which send requests to the "33020" service and use the default
 * parsing.
 */
public abstract class BaseTransferModel<T> extends BaseModel<T> {
    @Override
    public Observable<JsonObject> getObservable(RequestParms requestParms) {
        return NetworkUtils.getRequestService("33020")
                .transfer(requestParms.build());
    }

    @Override
    public Function<JsonObject, T> getFunction() {
        return getDefaultFunction();
    }


}
