package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public abstract class BasePublicModel<T> extends BaseModel<T>{
    @Override
    public Observable<JsonObject> getObservable(RequestParms requestParms) {
        return NetworkUtils.getRequestService("33029")
                .v1Public(requestParms.build());
    }

    @Override
    public Function<JsonObject, T> getFunction() {
        return getDefaultFunction();
    }


}
