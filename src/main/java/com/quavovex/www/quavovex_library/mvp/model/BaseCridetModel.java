package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * Base for credit service models. Subclasses must supply getFunction.
 */
public abstract class BaseCridetModel<T> extends BaseModel<T> {
    @Override
    public Observable<JsonObject> getObservable(RequestParms requestParms) {
        return NetworkUtils.getRequestService("33017")
                .credit(requestParms.build());
    }

}
