package com.quavovex.privolix.data.remote.http;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * A single generic GET; callers pass a path relative to the base URL and every query parameter in
 * the map.
 */
public interface IRequestInterface {
    @GET
    Observable<JsonObject> get(@Url String url, @QueryMap Map<String, Object> params);
}
