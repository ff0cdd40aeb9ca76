package com.quavovex.privolix.data.remote.http;

import com.quavovex.privolix.data.remote.domain.OkHttpDnsWrapper;
import com.quavovex.privolix.data.remote.domain.UrlManager;
import com.quavovex.privolix.util.json.GsonUtils;
import com.quavovex.privolix.util.net.HttpSafeUtil;
import com.quavovex.privolix.util.net.NoProxySelectorSingleton;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP 客户端，内部请求和外部请求分别使用独立的 OkHttpClient
 */
public final class APIHttpClient {
    /**
     * Built during class initialization, so OkHttpDnsWrapper.init and a base URL must be set
     * before this class is first touched. Otherwise the Dns is null and Retrofit has no base URL.
     */
    private static final OkHttpClient sInternalOkHttpClient = createOkHttpClient();
    private static final OkHttpClient sExternalOkHttpClient = createOkHttpClient();

    private static final IRequestInterface sInternalRequestService = createRequestService(sInternalOkHttpClient);
    private static final IRequestInterface sExternalRequestService = createRequestService(sExternalOkHttpClient);

    private APIHttpClient() {
    }

    /**
     * Zero for every timeout means no timeout at all; requests end only on failure or
     * cancellation.
     */
    private static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder()
                        .dns(OkHttpDnsWrapper.getDnsInstance())
                        .callTimeout(0, TimeUnit.MILLISECONDS)
                        .connectTimeout(0, TimeUnit.MILLISECONDS)
                        .writeTimeout(0, TimeUnit.MILLISECONDS)
                        .readTimeout(0, TimeUnit.MILLISECONDS)
                        .addInterceptor(new DynamicDomainInterceptor())
                        .addInterceptor(new HttpHeaderInterceptor())
                        .proxySelector(NoProxySelectorSingleton.get());
        HttpSafeUtil.setSSLSocketFactory(builder);
        OkHttpClient okHttpClient = builder.build();
        // Set on the dispatcher after build, so it is per client; each of the two clients allows
        // 10 concurrent calls per host.
        okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        return okHttpClient;
    }

    private static IRequestInterface createRequestService(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(UrlManager.getHttpAPIUrl())
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(IRequestInterface.class);
    }

    /**
     * 获取某交易对最新的成交记录
     *
     * @param base          基础币种
     * @param quote         计价币种
     * @param size          条数
     * @param externalRetry true 时使用外部请求服务，否则使用内部请求服务
     */
    public static Observable<JsonObject> getDealData(String base, String quote, int size, boolean externalRetry) {
        Map<String, Object> params = new HashMap<>();
        // The pair is sent as "base_quote", e.g. base BTC and quote USDT give "BTC_USDT".
        params.put("pair", base + "_" + quote);
        params.put("size", size);
        IRequestInterface requestInterface = externalRetry ? sExternalRequestService : sInternalRequestService;
        return requestInterface.get("/v3/mdata/deals", params);
    }

    /**
     * 获取某交易对的深度信息
     *
     * @param base          基础币种
     * @param quote         计价币种
     * @param size          条数
     * @param externalRetry true 时使用外部请求服务，否则使用内部请求服务
     */
    public static Observable<JsonObject> getDepthData(String base, String quote, int size, boolean externalRetry) {
        Map<String, Object> params = new HashMap<>();
        params.put("pair", base + "_" + quote);
        params.put("size", size);
        IRequestInterface requestInterface = externalRetry ? sExternalRequestService : sInternalRequestService;
        return requestInterface.get("/v3/mdata/depth", params);
    }

    /**
     * 获取某交易对某段时间的 K 线
     *
     * @param base          基础币种
     * @param quote         计价币种
     * @param period        K 线周期
     * @param size          条数
     * @param before        大于 0 时只取该时间之前的数据
     * @param externalRetry true 时使用外部请求服务，否则使用内部请求服务
     */
    public static Observable<JsonObject> getKLineData(String base, String quote, String period,
        int size, long before, boolean externalRetry) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "kline");
        params.put("pair", base + "_" + quote);
        params.put("period", period);
        params.put("size", size);
        // A value of 0 or less leaves out "before" entirely rather than sending 0.
        if (before > 0) {
            params.put("before", before);
        }
        IRequestInterface requestInterface = externalRetry ? sExternalRequestService : sInternalRequestService;
        return requestInterface.get("/v3/mdata/kline", params);
    }

    /**
     * 获取所有交易对行情
     *
     * @param externalRetry true 时使用外部请求服务，否则使用内部请求服务
     */
    public static Observable<JsonObject> getMarketData(boolean externalRetry) {
        Map<String, Object> params = new HashMap<>();
        IRequestInterface requestInterface = externalRetry ? sExternalRequestService : sInternalRequestService;
        return requestInterface.get("/v3/mdata/marketAllAll", params);
    }

    /**
     * 获取某交易对行情
     *
     * @param base          基础币种
     * @param quote         计价币种
     * @param externalRetry true 时使用外部请求服务，否则使用内部请求服务
     */
    public static Observable<JsonObject> getTickerData(String base, String quote, boolean externalRetry) {
        Map<String, Object> params = new HashMap<>();
        params.put("pair", base + "_" + quote);
        IRequestInterface requestInterface = externalRetry ? sExternalRequestService : sInternalRequestService;
        return requestInterface.get("/v3/mdata/ticker", params);
    }
}
