package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Base for models that send their command to the "33026" service. Responses are parsed with the
 * default function.
 */
public abstract class BaseBettorModel<T> extends BaseModel<T> {
    @Override
    public Observable<JsonObject> getObservable(RequestParms requestParms) {
        return NetworkUtils.getRequestService("33026")
                .BETTOR(requestParms.build());
    }

    @Override
    public Function<JsonObject, T> getFunction() {
        return getDefaultFunction();
    }


}
