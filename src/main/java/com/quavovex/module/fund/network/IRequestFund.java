package com.quavovex.module.fund.network;

import com.quavovex.www.quavovex_library.model.TokenBill;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IRequestFund {

    /**
     * The body is passed as a prebuilt RequestBody.
     */
    @POST("v2/spot/account/bills")
    Observable<TokenBill> assetTokenBills(@Body RequestBody body);

}
