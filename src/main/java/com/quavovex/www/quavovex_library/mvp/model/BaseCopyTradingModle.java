package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Base for models that send commands through the fiatLoans call of the "33065" service, using the
 * default parsing.
 */
public abstract class BaseCopyTradingModle<T> extends BaseModel<T>{
    @Override
    public Observable<JsonObject> getObservable(RequestParms requestParms) {
        return NetworkUtils.getRequestService("33065")
                .fiatLoans(requestParms.build());
    }

    @Override
    public Function<JsonObject, T> getFunction() {
        return getDefaultFunction();
    }


}
