package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Base for single-request models sent through the "user" endpoint of the service keyed "33018".
 */
public abstract class BaseUserModle<T> extends BaseModel<T> {

        @Override
        public Observable<JsonObject> getObservable(RequestParms parms) {

            return NetworkUtils.getRequestService("33018")
                    .user(parms.build());
    }

        @Override
        public Function<JsonObject, T> getFunction() {
            // Replies are mapped with the default conversion inherited from BaseModel.
            return getDefaultFunction();
    }
    }
