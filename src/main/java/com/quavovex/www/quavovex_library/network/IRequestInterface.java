package com.quavovex.www.quavovex_library.network;

import com.quavovex.www.quavovex_library.bean.BindPlanBean;
import com.quavovex.www.quavovex_library.model.ArbitrageAssetBean;
import com.quavovex.www.quavovex_library.model.ArbitrageBenefitResp;
import com.quavovex.www.quavovex_library.model.ArbitrageBenefitTotalBean;
import com.quavovex.www.quavovex_library.model.ArbitrageExchangesBean;
import com.quavovex.www.quavovex_library.model.ArbitrageOrderResp;
import com.quavovex.www.quavovex_library.model.ArbitrageRobotBean;
import com.quavovex.www.quavovex_library.model.BaseCoinOrderPageBean;
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean;
import com.quavovex.www.quavovex_library.model.BotCTABean;
import com.quavovex.www.quavovex_library.model.BotCTAInstanceBean;
import com.quavovex.www.quavovex_library.model.BotCTAInstanceOrderResp;
import com.quavovex.www.quavovex_library.model.BotCTAInstanceResp;
import com.quavovex.www.quavovex_library.model.BotGroup;
import com.quavovex.www.quavovex_library.model.BotMakerBean;
import com.quavovex.www.quavovex_library.model.BotMakerOrdersResp;
import com.quavovex.www.quavovex_library.model.CBotGridOrderBean;
import com.quavovex.www.quavovex_library.model.CCoinGridDoingBean;
import com.quavovex.www.quavovex_library.model.CCoinGridOrderBean;
import com.quavovex.www.quavovex_library.model.CTraceBean;
import com.quavovex.www.quavovex_library.model.CoinPendHistoryBean;
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean;
import com.quavovex.www.quavovex_library.model.CoinStopLimitHistoryBean;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.model.FundsAssetsBeanV2;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.model.GetBuyCoinQuicklyH5UrlBean;
import com.quavovex.www.quavovex_library.model.IdentifyCardInforBean;
import com.quavovex.www.quavovex_library.model.OSSKeyBean;
import com.quavovex.www.quavovex_library.model.OpenContractModelBean;
import com.quavovex.www.quavovex_library.network.v2.BaseModelBeanV2;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IRequestInterface {

    //获取认证URL
    @POST("/v1/user/realname/getAuthLicense")
    Flowable<BaseModelBeanV3<String>> getAuthLicense(@Body RequestBody body);

    //快捷购买
    @POST("/v3/transfer/otc/new/get/h5/link")
    Flowable<BaseModelBeanV3<GetBuyCoinQuicklyH5UrlBean>> getBuyCoinQuicklyH5Url(@Body Map<String, Object> bodyMap);

    //资产划转
    @POST("/v2/assets/transfer/spot")
    @FormUrlEncoded
    Observable<JsonObject> transferSpot(@FieldMap Map<String, Object> params);

    //获取二维码扫码登录验证信息
    @POST("/v1/user")
    Observable<JsonObject> getQR(@Body RequestBody body);

    //二维码扫码上报
    @POST("/v3/user/auth/qrScanReport")
    Flowable<BaseModelBeanV3<String>> qrScanReport(@Body Map<String, Object> params);

    //交易 撤单
    @POST("/v1/cquery")
    Observable<JsonObject> cquery(@Body RequestBody body);

    //合约下单、撤单、计划委托
    @POST("/v1/ctrade")
    Observable<JsonObject> ctrade(@Body RequestBody body);

    @GET("/v1/cquery")
    Observable<JsonObject> cquery(@QueryMap Map<String, Object> params);

    /**
     * Same query-map GET as cquery, but under the /v3.1 prefix, so its response shape can differ
     * from the /v1 one. Callers parse the JsonObject themselves.
     */
    @GET("/v3.1/cquery")
    Observable<JsonObject> cqueryV3(@QueryMap Map<String, Object> params);

    //获取推送
    @POST("v1/searchAlert")
    @FormUrlEncoded
    Observable<JsonObject> searchAlert(@FieldMap Map<String, Object> params);

    //撤销所有的推送
    @POST("v1/deleteAlert")
    @FormUrlEncoded
    Observable<JsonObject> delAllAlert(@FieldMap Map<String, Object> params);

    //订阅推送和取消推送
    @POST("/v1/saveAndUpdate")
    @FormUrlEncoded
    Observable<JsonObject> subPricePush(@FieldMap Map<String, Object> params);

    //展示公共数据
    @POST("/v1/public")
    Observable<JsonObject> v1Public(@Body RequestBody body);

    /**
     * Declared with this upper-case name. Renaming it means updating every caller, since the name
     * is part of the interface other code compiles against.
     */
    @POST("/v1/bettor")
    Observable<JsonObject> BETTOR(@Body RequestBody body);

    //展示委托单
    @POST("/v1/orderpending")
    Observable<JsonObject> orderpending(@Body RequestBody body);

    //v2 展示委托单
    @POST("/v2/orderpending")
    Observable<JsonObject> orderpendingV2(@Body RequestBody body);

    //通用的网络请求
    @POST
    Observable<JsonObject> basePost(@Url String url, @Body RequestBody url_value);

    //通用的网络请求(v1)
    @POST
    Observable<JsonObject> postV1(@Url String url, @Body RequestBody url_value);

    //通用的网络请求(v3)
    @POST
    Observable<JsonObject> postV3(@Url String url, @Body Map<String, Object> url_value);

    //通用的网络请求
    @GET
    Observable<JsonObject> getCommon(@Url String url, @QueryMap Map<String, Object> params);

    //通用的网络请求
    @POST
    Observable<JsonObject> postCommon(@Url String url, @Body Map<String, Object> params);

    //通用的网络请求
    @GET
    Observable<JsonObject> getV3(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Same path and method as getQR and user, but the response is declared as String rather than
     * JsonObject. Retrofit needs a converter able to produce String, and which converter handles
     * the body depends on the registration order on the Retrofit builder. Callers get the raw text
     * and must parse it themselves.
     */
    @POST("/v1/user")
    Observable<String> postAllParam(@Body RequestBody requestBody);

    //  验证码初始化
    @GET("/v1/captcha/gt")
    Observable<JsonObject> gt();

    //绑定提币地址
    @POST("/v1/user")
    Observable<JsonObject> user(@Body RequestBody body);

    //v2_mdata hour day week month
    @POST("/v2/mdata")
    Observable<JsonObject> v2_mdata(@Body RequestBody body);

    //资产获取接口
    @POST("/v2/transfer")
    Observable<JsonObject> transfer(@Body RequestBody body);

    /**
     * POST to the /v1 market-data path. v2_mdata posts to /v2/mdata and getKlineV2 sends a GET
     * there with query parameters, so each version keeps its own request and response format.
     * Requests built for one version are not interchangeable with another.
     */
    @POST("/v1/mdata")
    Observable<JsonObject> mdata(@Body RequestBody body);

    //    投票V1
    @POST("v1/vote")
    Observable<JsonObject> vote(@Body RequestBody body);

    //投票，候选人或对手
    @POST("v1/vote")
    Observable<JsonObject> voteBody(@Body RequestBody body);

    //新接口
    @POST("/v1/strategy")
    Observable<JsonObject> strategy(@Body RequestBody body);

    //新接口v3
    @POST("/v3/strategy")
    Observable<JsonObject> strategyV3(@Body RequestBody body);

    //新接口
    @POST("/v1/cstrategy")
    Observable<JsonObject> cstrategy(@Body RequestBody body);

    //新接口cunbibao
    @POST("/v1/cunbibao")
    Observable<JsonObject> cunbibao(@Body RequestBody body);

    //新接口credit
    @POST("/v1/credit")
    Observable<JsonObject> credit(@Body RequestBody body);

    //copytrading fiatLoans顶部菜单fiatLoans
    @POST("/v1/copytrading")
    Observable<JsonObject> fiatLoans(@Body RequestBody body);

    //获取trade_group_id
    @POST("/v1/asset")
    Observable<JsonObject> asset(@Body RequestBody body);


//    请求K线图v2
    @GET("/v2/mdata")
    Observable<JsonObject> getKlineV2(@QueryMap Map<String, Object> params);

    //    获取上传密钥
    @POST("/v1/uploadkey")
    Observable<OSSKeyBean> getOSSKey(@Body RequestBody body);

//    上传文件
    @Multipart
    @POST("/")
    Observable<String> upLoadPic(@Part List<MultipartBody.Part> parts);

//    上传社区钱包照片
    @Multipart
    @POST("/")
    Observable<String> upLoadSCBPic(@Part List<MultipartBody.Part> parts);

//    获取身份证信息
    @POST("https://api.trade-host.example/v1/user")
    Observable<IdentifyCardInforBean> getIdentifyCardInfor(@Body RequestBody body);

//    获取最大开仓信息和接口信息
    @GET("/v1/cquery")
    Observable<JsonObject> getBaseContractInfo(@QueryMap Map<String, Object> params);

//    币本位开仓
    @POST("/v3/cbc/order/open")
    Flowable<OpenContractModelBean<String>> baseCoinContract(@Body RequestBody body);

//    获取开仓位数
    @GET("/v1/cquery")
    Observable<JsonObject> getBaseDigit(@QueryMap Map<String, Object> params);

//    币本位资金费率
    @GET("/v3.1/cquery/bcFundRate")
    Observable<JsonObject> getBaseCoinFundRate();

//    U本位资金费率
    @GET("/v3.1/cquery/buFundRate")
    Observable<JsonObject> getUCoinFundRate();

//    合约基础信息
    @GET("/v3.1/cquery/baseFuturesInfo")
    Flowable<BaseModelBeanV3<JsonObject>> getBaseFuturesInfo(@QueryMap Map<String, Object> params);

    //    合约持仓接口
    @POST("/v3/cbc/position")
    Flowable<BaseModelBeanV3<List<BaseCoinReposBean>>> baseCoinPosition(@Body RequestBody body);

    //委托取消
    @POST("/v3/cbc/order/close")
    Flowable<BaseModelBeanV3<String>> baseCoinOrderCancel(@Body RequestBody body);

    //委托列表
    @POST("/v3/cbc/order/list")
    Flowable<BaseModelBeanV3<BaseCoinOrderPageBean>> baseCoinOrderList(@Body RequestBody body);

    //账户划转
    @POST("/v2/assets/transfer")
    @FormUrlEncoded
    Observable<JsonObject> accountTransfer(@FieldMap Map<String, Object> params);

//------------------------------------------------------合约重构开始
    //币本位调整保证金和杠杆
    @POST("/v3/cbc/changeMargin")
    Flowable<BaseModelBeanV3<String>> baseCoinChangeMargin(@Body RequestBody body);

    //币本位单仓逐仓模式切换
    @POST("/v3/cbc/changeMode")
    Flowable<BaseModelBeanV3<String>> baseCoinChangeModechangeMode(@Body RequestBody body);

    //币本位合约开仓
    @POST("/v3.1/cstrategy/baseCoinQuick/order")
    Flowable<BaseModelBeanV3<String>> baseCoinContractQuick(@Body Map<String, Object> params);


    //U本位调整保证金和杠杆
    @POST("/v3/cbu/changeMargin")
    Flowable<BaseModelBeanV3<String>> uCoinChangeMargin(@Body RequestBody body);

    //U本位单仓逐仓模式切换
    @POST("/v3/cbu/changeMode")
    Flowable<BaseModelBeanV3<String>> uCoinChangeModechangeMode(@Body RequestBody body);

    //U本位合约开仓
    @POST("/v3.1/cstrategy/baseUQuick/order")
    Flowable<BaseModelBeanV3<String>> baseUContractQuick(@Body Map<String, Object> params);

    //U本位下单
    @POST("/v3/cbu/order/open")
    Flowable<OpenContractModelBean<String>> UContractOrder(@Body RequestBody body);

    //U本位一键平仓
    @POST("/v3.1/cstrategy/baseUOneKey/order")
    Flowable<BaseModelBeanV3<String>> baseUContractCloseAll(@Body Map<String, Object> params);


    //U本位  一键平仓
    @POST("/v3/cbu/order/clearHold")
    Flowable<BaseModelBeanV3<String>> baseUOneKeyClose(@Body Map<String, Object> params);

    //U本位  反向开仓
    @POST("v3/cbu/order/opposeOpen")
    Flowable<BaseModelBeanV3<String>> baseUReverseOpen(@Body Map<String, Object> params);

    //U本位委托列表
    @POST("/v3/cbu/order/planOrderList")
    Flowable<BaseModelBeanV3<List<BaseUStopProfitBean>>> baseUStopProfitList(@Body Map<String, Object> params);

    //U本位撤销
    @POST("/v3/cbu/order/planClose")
    Flowable<BaseModelBeanV3<String>> baseUStopProfitCancelOrder(@Body Map<String, Object> params);

    //U本位 修改止盈止损价
    @POST("v3/cbu/order/planChange")
    Flowable<BaseModelBeanV3<String>> baseUStopProfitChange(@Body Map<String, Object> params);

    //U本位委托
    @POST("/v3/cbu/order/planOpen")
    Flowable<BaseModelBeanV3<String>> baseUStopProfit(@Body Map<String, Object> params);

    //U本位，根据持仓id,查止盈止损信息
    @POST("/v3.1/cstrategy/baseUPlan/getStopProfitLoss")
    Flowable<BaseModelBeanV3<List<BindPlanBean>>> baseUGetStopProfitLoss(@Body Map<String, Object> params);

    //币本位，根据持仓id,查止盈止损信息
    @POST("/v3.1/cstrategy/baseCoinPlan/getStopProfitLoss")
    Flowable<BaseModelBeanV3<List<BindPlanBean>>> baseCoinGetStopProfitLoss(@Body Map<String, Object> params);

    //币本位一键平仓
    @POST("/v3.1/cstrategy/baseCoinOneKey/order")
    Flowable<BaseModelBeanV3<String>> baseCoinContractCloseAll(@Body Map<String, Object> params);

    //秒合约列表
    @POST("/v3.1/cstrategy/baseUTrail/list")
    Flowable<BaseModelBeanV3<CommPageBean<CTraceBean>>> baseUTraceContractList(@Body Map<String, Object> params);

    //秒合约撤单
    @POST("/v3.1/cstrategy/baseUTrail/cancel")
    Flowable<BaseModelBeanV3<String>> baseUTraceContractCancelOrder(@Body Map<String, Object> params);

    //秒合约开仓
    @POST("/v3.1/cstrategy/baseUTrail/open")
    Flowable<BaseModelBeanV3<String>> baseUTraceContract(@Body Map<String, Object> params);

    //币本位秒合约列表
    @POST("/v3.1/cstrategy/baseCoinTrail/list")
    Flowable<BaseModelBeanV3<CommPageBean<CTraceBean>>> baseCoinTraceContractList(@Body Map<String, Object> params);

    //币本位秒合约撤单
    @POST("/v3.1/cstrategy/baseCoinTrail/cancel")
    Flowable<BaseModelBeanV3<String>> baseCoinTraceContractCancelOrder(@Body Map<String, Object> params);

    //币本位秒合约开仓
    @POST("/v3.1/cstrategy/baseCoinTrail/open")
    Flowable<BaseModelBeanV3<String>> baseCoinTraceContract(@Body Map<String, Object> params);

    //委托历史
    @POST("/v3.1/cstrategy/baseUPlan/history")
    Flowable<BaseModelBeanV3<CommPageBean<CoinPendHistoryBean>>> baseUPlanContractHistory(@Body Map<String, Object> params);

    //币本位止盈止损历史
    @POST("/v3.1/cstrategy/baseCoinProfitStop/history")
    Flowable<BaseModelBeanV3<CommPageBean<CoinPendHistoryBean>>> baseCoinStopLimitContractHistory(@Body Map<String, Object> params);

    //委托列表
    @POST("/v3.1/cstrategy/baseUPlan/list")
    Flowable<BaseModelBeanV3<List<CoinPlanPendingBean>>> baseUPlanContractList(@Body Map<String, Object> params);

    //委托撤单
    @POST("/v3.1/cstrategy/baseUPlan/cancelOrder")
    Flowable<BaseModelBeanV3<String>> baseUPlanContractCancelOrder(@Body Map<String, Object> params);

    //委托
    @POST("/v3.1/cstrategy/baseUPlan/open")
    Flowable<BaseModelBeanV3<String>> baseUPlanContract(@Body Map<String, Object> params);

    //委托历史
    @POST("/v3.1/cstrategy/baseCoinPlan/history")
    Flowable<BaseModelBeanV3<CommPageBean<CoinPendHistoryBean>>> baseCoinPlanContractHistory(@Body Map<String, Object> params);

    //币委托列表
    @POST("/v3.1/cstrategy/baseCoinPlan/list")
    Flowable<BaseModelBeanV3<List<CoinPlanPendingBean>>> baseCoinPlanContractList(@Body Map<String, Object> params);

    //币委托撤单
    @POST("/v3.1/cstrategy/baseCoinPlan/cancelOrder")
    Flowable<BaseModelBeanV3<String>> baseCoinPlanContractCancelOrder(@Body Map<String, Object> params);

    //币委托
    @POST("/v3.1/cstrategy/baseCoinPlan/open")
    Flowable<BaseModelBeanV3<String>> baseCoinPlanContract(@Body Map<String, Object> params);


    //U本位止盈止损历史
    @POST("/v3.1/cquery/base_u/planInfoList")
    Flowable<BaseModelBeanV3<CommPageBean<CoinStopLimitHistoryBean>>> baseUStopLimitContractHistory(@Body Map<String, Object> params);

    //资产划转
    @POST("/v3/assets/transfer/cbc")
    Flowable<BaseModelBeanV3<String>> baseCoinTransfer(@Body RequestBody body);

    //合约划转
    @POST("/v3/assets/transfer/cbu")
    Flowable<BaseModelBeanV3<String>> uContractTransfer(@Body Map<String, Object> body);


    //合约持仓接口
    @POST("/v3/cbu/position")
    Flowable<BaseModelBeanV3<List<BaseCoinReposBean>>> UCoinPosition(@Body Map<String, Object> body);
//    U本位委托订单撤单
    @POST("/v3/cbu/order/close")
    Flowable<BaseModelBeanV3<String>> UCoinOrderCancel(@Body RequestBody body);
//    u本位取消所有委托
    @POST("/v3/cbu/order/planCloseAll")
    Flowable<BaseModelBeanV3<String>> UCoinPlanCancelBatch(@Body RequestBody body);

//    U本位订单列表
    @POST("/v3/cbu/order/list")
    Flowable<BaseModelBeanV3<BaseCoinOrderPageBean>> UCoinOrderList(@Body RequestBody body);

//    批量撤单
    @POST("/v3/cbc/order/closeBatch")
    Flowable<BaseModelBeanV3<String>> CoinOrdersCancelBatch(@Body RequestBody body);
//    U本位批量撤单
    @POST("/v3/cbu/order/closeBatch")
    Flowable<BaseModelBeanV3<String>> UCoinOrdersCancelBatch(@Body RequestBody body);
//    现货资产账户
    @POST("v2/spot/account/assetsAll")
    Observable<FundsCoinListBeanV2> assetTokenList (@Body RequestBody body);
//    现货资产账户单个币种
    @POST("v2/spot/account/assets")
    Observable<FundsAssetsBeanV2> assetToken (@Body RequestBody body);
//    现货资产账单
    @POST("v2/spot/account/bills")
    Observable<JsonObject> assetTokenBills (@Body RequestBody body);

//    机器人接口

    //--------------------------- 套利机器人接口 ------------------------

    //获取交易所列表
    @POST("/v2/arbitrage/exchanges")
    Flowable<BaseModelBeanV2<ArrayList<ArbitrageExchangesBean>>> arbitrageExchanges();

    //查询交易所资产
    @POST("/v2/arbitrage/assets")
    Flowable<BaseModelBeanV2<ArrayList<ArbitrageAssetBean>>> arbitrageExchangeAsset (@Body RequestBody body);

    //校验api接口
    @POST("/v2/arbitrage/checkApikey")
    Flowable<BaseModelBeanV2<String>> arbitrageCheckApi (@Body RequestBody body);

    //        提交机器人
    @POST("/v2/arbitrage/createRobot")
    Flowable<BaseModelBeanV2<HashMap<String,ArrayList<String>>>> arbitrageCreate (@Body RequestBody body);

    //        获取机器人列表
    @POST("/v2/arbitrage/robots")
    Flowable<BaseModelBeanV2<ArrayList<ArbitrageRobotBean>>> arbitrageRobots (@Body RequestBody body);

    //查询套利信息
    @POST("/v2/arbitrage/benefits")
    Flowable<BaseModelBeanV2<ArbitrageBenefitResp>> arbitrageBenefits (@Body RequestBody body);

    //查询套利统计
    @POST("/v2/arbitrage/benefitTotal")
    Flowable<BaseModelBeanV2<ArbitrageBenefitTotalBean>> arbitrageBenefitTotal (@Body RequestBody body);

    //        获取套利列表
    @POST("/v2/arbitrage/orders")
    Flowable<BaseModelBeanV2<ArbitrageOrderResp>> arbitrageOrders (@Body RequestBody body);

    //         停止机器人接口
    @POST("/v2/arbitrage/stopRobot")
    Flowable<BaseModelBeanV2<String>> stopArbitrageRobots(@Body RequestBody body);

    //         启动机器人接口
    @POST("/v2/arbitrage/startRobot")
    Flowable<BaseModelBeanV2<Object>> startArbitrageRobots(@Body RequestBody body);
//    --------------------------- 套利机器人接口 ------------------------

//    --------------------------- 做市机器人接口 ------------------------
    //            获取机器人列表()
    @POST("/v2/maker/robots")
    Flowable<BaseModelBeanV2<ArrayList<BotMakerBean>>> botMakerRebotList(@Body RequestBody body);

    //            创建
    @POST("/v2/maker/createRobot")
    Flowable<BaseModelBeanV2<Object>> botMakerCreate(@Body RequestBody body);

    //        停止机器人接口
    @POST("/v2/maker/stopRobot")
    Flowable<BaseModelBeanV2<Object>> botMakerStop(@Body RequestBody body);

    //        获取做市列表
    @POST("/v2/maker/orders")
    Flowable<BaseModelBeanV2<BotMakerOrdersResp>> botMakerOrdersList(@Body RequestBody body);
//    --------------------------- 做市机器人接口 ------------------------

//CTA机器人

    //        获取机器人列表(按币对分组)
    @POST("/v2/cta/getQuantitationGroups")
    Flowable<BaseModelBeanV2<ArrayList<BotGroup>>> getBotList(@Body RequestBody body);
    //获取参数列表
    @POST("/v2/cta/getRecommendParams")
    Flowable<BaseModelBeanV2<HashMap<String,Object>>> getCTARecommendParams(@Body RequestBody body);

    //        获取CTA机器人参数自定义策略模版
    @POST("/v2/cta/getStrategyList")
    Flowable<BaseModelBeanV2<ArrayList<BotCTABean>>> getCTAStrategyList(@Body RequestBody body);

    //    获取CTA机器人列表
    @POST("/v2/cta/getInstanceList")
    Flowable<BaseModelBeanV2<BotCTAInstanceResp>> getCTAInstanceList(@Body RequestBody body);

    //获取机器人详情
    @POST("/v2/cta/getInstance")
    Flowable<BaseModelBeanV2<BotCTAInstanceBean>> getCTAInstance(@Body RequestBody body);

    //运行回测
    @POST("/v2/cta/runBackTest")
    Flowable<BaseModelBeanV2<Object>> runBackTestCTA(@Body RequestBody body);

    //查询委托单
    @POST("/v2/cta/getInstanceOrders")
    Flowable<BaseModelBeanV2<BotCTAInstanceOrderResp>> getCTAInstanceOrders(@Body RequestBody body);

    //更新CTA机器人参数
    @POST("/v2/cta/updateParams")
    Flowable<BaseModelBeanV2<HashMap<String,Object>>> updateCTAParams(@Body RequestBody body);

    //运行机器人
    @POST("/v2/cta/run")
    Flowable<BaseModelBeanV2<Object>> runCTA(@Body RequestBody body);

    //重启机器人
    @POST("/v2/cta/restart")
    Flowable<BaseModelBeanV2<Object>> restartCTA(@Body RequestBody body);

    //        停止机器人接口
    @POST("/v2/cta/stop")
    Flowable<BaseModelBeanV2<Object>> stopCTA(@Body RequestBody body);

    //        平仓接口
    @POST("/v2/cta/closePosition")
    Flowable<BaseModelBeanV2<Object>> closePosition(@Body RequestBody body);

/****基本币基差统一接口开始 */
//币本位开仓
    @POST("/v3.1/cstrategy/bcgrid/addGrid")
    Flowable<BaseModelBeanV3<String>> baseCoinGridOrder(@Body Map<String, Object> params);

    //币本位强平价
    @POST("/v3.1/cstrategy/bcgrid/calGridForcePrice")
    Flowable<BaseModelBeanV3<Map<String, String>>> baseCoinBreakPrice(@Body Map<String, Object> params);

    //币本位 Live列表
    @POST("/v3.1/cstrategy/bcgrid/getGridOrderLive")
    Flowable<BaseModelBeanV3<CCoinGridDoingBean>> baseCoinGridorderLive(@Body Map<String, Object> params);

    //币本位 合约列表
    @POST("/v3.1/cstrategy/bcgrid/getGrid")
    Flowable<BaseModelBeanV3<CommPageBean<CCoinGridOrderBean>>> baseCoinGridOrderList(@Body Map<String, Object> params);

    //币本位 单个合约
    @POST("/v3.1/cstrategy/bcgrid/getGridOne")
    Flowable<BaseModelBeanV3<CCoinGridOrderBean>> baseCoinGridOrderDetail(@Body Map<String, Object> params);

    //币本位 停止
    @POST("/v3.1/cstrategy/bcgrid/stopGrid")
    Flowable<BaseModelBeanV3<String>> baseCoinGridOrderStop(@Body Map<String, Object> params);

    //币本位 追加保证金
    @POST("/v3.1/cstrategy/bcgrid/adjustMargin")
    Flowable<BaseModelBeanV3<String>> baseCoinGridAdjustMargin(@Body Map<String, Object> params);

    //U本位 Live列表
    @POST("/v3.1/cstrategy/bugrid/getGridOrderLive")
    Flowable<BaseModelBeanV3<CCoinGridDoingBean>> getGridOrderLive(@Body Map<String, Object> params);

    //U本位 合约列表
    @POST("/v3.1/cstrategy/bugrid/getGrid")
    Flowable<BaseModelBeanV3<CommPageBean<CBotGridOrderBean>>> baseGridOrderList(@Body Map<String, Object> params);

    //U本位 单个合约
    @POST("/v3.1/cstrategy/bugrid/getGridOne")
    Flowable<BaseModelBeanV3<CBotGridOrderBean>> baseGridOrderDetail(@Body Map<String, Object> params);

    //U本位 停止
    @POST("/v3.1/cstrategy/bugrid/stopGrid")
    Flowable<BaseModelBeanV3<String>> baseGridOrderStop(@Body Map<String, Object> params);

    //U本位 追加保证金
    @POST("/v3.1/cstrategy/bugrid/adjustMargin")
    Flowable<BaseModelBeanV3<String>> baseGridAdjustMargin(@Body Map<String, Object> params);


/****基本币基差统一接口结束 */

}
