package com.quavovex.module.trade.bot

import com.quavovex.module.trade.bean.PeriodWinRateBean
import com.quavovex.www.quavovex_library.model.AuditFollowBean
import com.quavovex.www.quavovex_library.model.AuditFollowWrapperBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BotFeeBackListResp
import com.quavovex.www.quavovex_library.model.BotFeeBackListResult
import com.quavovex.www.quavovex_library.model.BotIncomeDistributionBean
import com.quavovex.www.quavovex_library.model.BotIncomeDistributionResp
import com.quavovex.www.quavovex_library.model.BotIncomeDistributionResult
import com.quavovex.www.quavovex_library.model.BotIncomePeriodProfitBean
import com.quavovex.www.quavovex_library.model.BotIncomePeriodProfitResp
import com.quavovex.www.quavovex_library.model.BotIncomePeriodProfitResult
import com.quavovex.www.quavovex_library.model.BotInvestDistributionBean
import com.quavovex.www.quavovex_library.model.BotInvestDistributionResp
import com.quavovex.www.quavovex_library.model.BotInvestDistributionResult
import com.quavovex.www.quavovex_library.model.BotInviteBean
import com.quavovex.www.quavovex_library.model.BotInviteListResp
import com.quavovex.www.quavovex_library.model.BotInviteListResult
import com.quavovex.www.quavovex_library.model.BotIsAppliedResp
import com.quavovex.www.quavovex_library.model.BotIsAppliedRespX
import com.quavovex.www.quavovex_library.model.BotIsFollowAccountResp
import com.quavovex.www.quavovex_library.model.BotIsFollowAccountResult
import com.quavovex.www.quavovex_library.model.BotMyFollowResp
import com.quavovex.www.quavovex_library.model.BotMyFollowResultXX
import com.quavovex.www.quavovex_library.model.BotProfitBean
import com.quavovex.www.quavovex_library.model.BotProfitListResp
import com.quavovex.www.quavovex_library.model.BotProfitListResult
import com.quavovex.www.quavovex_library.model.BotProfitRankBean
import com.quavovex.www.quavovex_library.model.BotProfitRankResp
import com.quavovex.www.quavovex_library.model.BotQueryInfoResp
import com.quavovex.www.quavovex_library.model.BotQueryInfoResult
import com.quavovex.www.quavovex_library.model.BotUserRankBean
import com.quavovex.www.quavovex_library.model.BotUserRankResp
import com.quavovex.www.quavovex_library.model.CarryOrderRecordBean
import com.quavovex.www.quavovex_library.model.CommonStringResultBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.model.FollowAccountInfo
import com.quavovex.www.quavovex_library.model.FollowAccountInfoResp
import com.quavovex.www.quavovex_library.model.FollowAccountInfoResult
import com.quavovex.www.quavovex_library.model.FollowCurrentOrderResp
import com.quavovex.www.quavovex_library.model.FollowCurrentOrderResult
import com.quavovex.www.quavovex_library.model.FollowOrder
import com.quavovex.www.quavovex_library.model.FollowOrderListResp
import com.quavovex.www.quavovex_library.model.FollowOrderListResult
import com.quavovex.www.quavovex_library.model.FollowOrderListResultX
import com.quavovex.www.quavovex_library.model.FollowProfitRate
import com.quavovex.www.quavovex_library.model.FollowProfitRateResp
import com.quavovex.www.quavovex_library.model.FollowWorthHistory
import com.quavovex.www.quavovex_library.model.FollowWorthHistoryResp
import com.quavovex.www.quavovex_library.model.FollowWorthHistoryResult
import com.quavovex.www.quavovex_library.model.HaveFollowSonBean
import com.quavovex.www.quavovex_library.model.InvestBean
import com.quavovex.www.quavovex_library.model.InvestCoinBean
import com.quavovex.www.quavovex_library.model.InvestCoinListResp
import com.quavovex.www.quavovex_library.model.InvestCoinListResult
import com.quavovex.www.quavovex_library.model.InvestDetailBean
import com.quavovex.www.quavovex_library.model.InvestDetailResp
import com.quavovex.www.quavovex_library.model.InvestDetailResult
import com.quavovex.www.quavovex_library.model.InvestHistoryBean
import com.quavovex.www.quavovex_library.model.InvestHistoryResp
import com.quavovex.www.quavovex_library.model.InvestHistoryResult
import com.quavovex.www.quavovex_library.model.InvestListResp
import com.quavovex.www.quavovex_library.model.InvestListResult
import com.quavovex.www.quavovex_library.model.InviteProfitListResult
import com.quavovex.www.quavovex_library.model.InviteProfitListResultResp
import com.quavovex.www.quavovex_library.model.InviteProfitListResultX
import com.quavovex.www.quavovex_library.model.Result
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Every call in this object follows one pattern: post the map to RxHttp.v1Strategy, parse the JSON
 * into a bean, drop it when ErrorUtils.filterError rejects it, then unwrap the first entry of
 * result. A rejected response completes the Observable without emitting anything, so subscribers
 * get neither a value nor onError for it.
 */
object BotPresenter {

    /**
     * 获取机器人申请审核用户
     */
    fun auditFollowList(page: Int, size: Int): Observable<List<AuditFollowBean>> {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = size
        // The JsonObject is turned into a string and parsed by GsonUtils.toBean, while most other
        // methods hand the JsonObject straight to Gson.
        return RxHttp.v1Strategy("follow/orderApplyList", map).map {
            GsonUtils.toBean(it.toString(), AuditFollowWrapperBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { it.result.get(0).result.rows }
    }

    /**
     * 审核用户
     */
    fun auditUser(followId: String, childId: String, passed: Int): Observable<BaseModelBean> {
        // A LinkedHashMap keeps the parameters in the order they were inserted (follow_id,
        // child_id, is_audit_pass), while the HashMap used elsewhere gives no order.
        val map = LinkedHashMap<String, Any>()
        map["follow_id"] = followId
        map["child_id"] = childId
        map["is_audit_pass"] = passed
        return RxHttp.v1Strategy("follow/isAuditPass", map).map {
            GsonUtils.toBean(it.toString(), BaseModelBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
    }

    /**
     * 是否是申请合约交易机器人
     */
    fun botIsApplied(): Observable<Int> {
        // An empty map sends the request with no parameters.
        return RxHttp.v1Strategy("quantitation/get", HashMap()).map {
            Gson().fromJson<BotIsAppliedResp>(it, BotIsAppliedResp::class.java)
        }
            .filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as BotIsAppliedRespX).result.isApplied }
    }

    /**
     * 申请成为交易机器人
     */
    fun followApply(
        avatar: String, nickName: String,
        desc: String, contract: String
    ): Observable<BaseModelBean> {
        val map = HashMap<String, Any>()
        // 用户昵称
        map["nick_name"] = nickName
        // 头像
        map["avatar"] = avatar
        // 详情
        map["desc"] = desc
        // 交易账户
        map["contract"] = contract
        return RxHttp.v1Strategy("quantitation/apply", map).map {
            Gson().fromJson<BaseModelBean>(it, BaseModelBean::class.java)
        }.filter {
            ErrorUtils.filterError(it)
        }.map { it }
    }

    /**
     * 获取我的跟单列表
     */
    fun botMyFollowList(): Observable<BotMyFollowResultXX> {
        return RxHttp.v1Strategy("follow/myFollowList", HashMap()).map {
            Gson().fromJson<BotMyFollowResp>(it, BotMyFollowResp::class.java)
        }
            .filter { ErrorUtils.filterError(it) }
            .map { it.result.get(0).result.result }
    }

    /**
     * 取消赎回
     */
    fun cancelRedeem(orderId: String): Observable<EmptyBean> {
        val map = HashMap<String, Any>()
        map["order_id"] = orderId
        return RxHttp.v1Strategy("follow/cancelReturn", map).map {
            // EmptyBean is parsed only so the error can be checked. A successful reply emits it
            // with no data.
            GsonUtils.getGson().fromJson<EmptyBean>(it, EmptyBean::class.java)
        }.filter {
            ErrorUtils.filterError(it)
        }
    }

    /**
     * 获取跟单列表
     */
    fun carryOrderRecord(
        followId: String, page: Int,
        size: Int
    ): Observable<BotMyFollowResultXX> {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = size
        map["follow_id"] = followId
        return RxHttp.v1Strategy("follow/carryOrderRecord", map).map {
            Gson().fromJson<CarryOrderRecordBean>(it, CarryOrderRecordBean::class.java)
        }.filter {
            ErrorUtils.filterError(it)
        }.map {
            // Only the first entry's result is returned, and any further entries are ignored.
            it.result.get(0).result
        }
    }

    /**
     * 创建定投
     * senior_param 为空时不上传
     */
    fun createInvest(
        coinRatioObj: String, perAmount: String, period: Int,
        seniorParam: String
    ): Observable<BaseModelBean> {
        val map = HashMap<String, Any>()
        map["coin_ratio_obj"] = coinRatioObj
        map["per_amount"] = perAmount
        map["period"] = period
        // senior_param is sent only when it is non-empty, so an empty string leaves the key out of
        // the request altogether.
        if (seniorParam.isNotEmpty()) {
            map["senior_param"] = seniorParam
        }
        return RxHttp.v1Strategy("invest/create", map).map {
            Gson().fromJson<BaseModelBean>(it, BaseModelBean::class.java)
        }.filter {
            ErrorUtils.filterError(it)
        }
    }

    /**
     * 获取跟单账户交易详情
     */
    fun followAssetInfo(followId: String): Observable<FollowAccountInfo> {
        val map = HashMap<String, Any>()
        map["follow_id"] = followId
        val api = "follow/getFollowTotal"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<FollowAccountInfoResp>(it, FollowAccountInfoResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as FollowAccountInfoResult).result.result }
    }

    /**
     * 当前跟单列表
     */
    fun followCurrentList(followId: String): Observable<FollowCurrentOrderResult> {
        val map = HashMap<String, Any>()
        map["follow_id"] = followId
        val api = "follow/currentList"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<FollowCurrentOrderResp>(
                it,
                FollowCurrentOrderResp::class.java
            )
        }.filter { ErrorUtils.filterError(it) }
            .map { it.result?.get(0) as FollowCurrentOrderResult }
    }

    /**
     * 历史跟单列表
     */
    fun followHistoryList(page: Int, size: Int): Observable<ArrayList<FollowOrder>> {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = size
        val api = "follow/history"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<FollowOrderListResp>(it, FollowOrderListResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as FollowOrderListResult).result.rows }
    }

    /**
     * 跟单中
     */
    fun followList(page: Int, size: Int): Observable<FollowOrderListResultX> {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = size
        val api = "follow/list"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<FollowOrderListResp>(it, FollowOrderListResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as FollowOrderListResult).result }
    }

    /**
     * 获取跟单收益率
     */
    fun followProfitRate(followId: String): Observable<ArrayList<FollowProfitRate>> {
        val map = HashMap<String, Any>()
        map["follow_id"] = followId
        val api = "follow/getProfitRate"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<FollowProfitRateResp>(it, FollowProfitRateResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as Result).result }
    }

    /**
     * 开始跟单
     */
    fun followStartOrder(followId: String, amount: Double): Observable<BaseModelBean> {
        val map = HashMap<String, Any>()
        map["follow_id"] = followId
        // The amount is sent as a Double, so it is serialised with floating-point precision, for
        // example 0.1 rather than a decimal string.
        map["amount"] = amount
        val api = "follow/order"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<BaseModelBean>(it, BaseModelBean::class.java)
        }.filter { ErrorUtils.filterError(it) }.map { it }
    }

    /**
     * 停止跟单
     */
    fun followStopOrder(followId: Long, id: Long): Observable<BaseModelBean> {
        val map = HashMap<String, Any>()
        map["follow_id"] = followId
        // Both ids are Long here, while the other follow calls take the follow id as a String.
        map["order_id"] = id
        val api = "follow/stopOrder"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<BaseModelBean>(it, BaseModelBean::class.java)
        }.filter { ErrorUtils.filterError(it) }.map { it }
    }

    /**
     * 跟单历史净值K线图
     */
    fun followWorthHistory(followId: String): Observable<ArrayList<FollowWorthHistory>> {
        val map = HashMap<String, Any>()
        // An empty followId leaves follow_id out of the request, so the server receives no follow
        // filter.
        if (followId.isNotEmpty()) {
            map["follow_id"] = followId
        }
        val api = "follow/worthHistory"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<FollowWorthHistoryResp>(
                it,
                FollowWorthHistoryResp::class.java
            )
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as FollowWorthHistoryResult).result.rows }
    }

    /**
     * 获取机器人的返佣列表
     */
    fun getBotFeeBackList(page: Int, size: Int): Observable<BotFeeBackListResult> {

        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = size
        return RxHttp.v1Strategy("quantitation/fee_back_list", map).map {
            Gson().fromJson<BotFeeBackListResp>(it, BotFeeBackListResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { it.result.get(0) }
    }

    /**
     * 获取机器人的邀请列表
     */
    fun getBotInviteList(page: Int, size: Int): Observable<ArrayList<BotInviteBean>> {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = size
        return RxHttp.v1Strategy("quantitation/invite_list", map).map {
            Gson().fromJson<BotInviteListResp>(it, BotInviteListResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as BotInviteListResult).rows }
    }

    /**
     * 获取机器人的收益列表
     */
    fun getBotProfitList(page: Int, size: Int): Observable<ArrayList<BotProfitBean>> {

        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = size
        return RxHttp.v1Strategy("quantitation/profit_list", map).map {
            Gson().fromJson<BotProfitListResp>(it, BotProfitListResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as BotProfitListResult).rows }
    }

    /**
     * 获取机器人收益排行榜
     */
    fun getBotProfitRank(): Observable<ArrayList<BotProfitRankBean>> {
        return RxHttp.v1Strategy("quantitation/profitRank", HashMap()).map {
            Gson().fromJson<BotProfitRankResp>(it, BotProfitRankResp::class.java)
        }.filter {
            ErrorUtils.filterError(it)
        }.map {
            // The first result entry is returned as is. It relies on Gson having built it as a
            // list of BotProfitRankBean.
            it.result.get(0)
        }
    }

    /**
     * 查询机器人年化排行
     */
    fun getBotProfitYearRank(): Observable<ArrayList<BotProfitRankBean>> {
        return RxHttp.v1Strategy("quantitation/annualizedProfitRank", HashMap()).map {
            Gson().fromJson<BotProfitRankResp>(it, BotProfitRankResp::class.java)
        }.filter {
            ErrorUtils.filterError(it)
        }.map {
            // This uses the same response bean and first-entry read as getBotProfitRank, only
            // against the annualized ranking endpoint.
            it.result.get(0)
        }
    }

    /**
     * 获取机器人的一些基本数据
     */
    fun getBotQueryInfo(): Observable<BotQueryInfoResult> {
        return RxHttp.v1Strategy("quantitation/query_info", HashMap()).map {
            Gson().fromJson<BotQueryInfoResp>(it, BotQueryInfoResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { it.result.get(0) }
    }

    /**
     * 获取机器人用户排行
     */
    fun getBotUserRank(): Observable<ArrayList<BotUserRankBean>> {
        return RxHttp.v1Strategy("quantitation/rank", HashMap()).map {
            Gson().fromJson<BotUserRankResp>(it, BotUserRankResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { it.result.get(0) }
    }

    /**
     * 获取定投币种列表
     */
    fun getInvestCoinList(): Observable<ArrayList<InvestCoinBean>> {
        return RxHttp.v1Strategy("invest/getCoins", HashMap()).map {
            Gson().fromJson<InvestCoinListResp>(it, InvestCoinListResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as InvestCoinListResult).result }
    }

    /***
     * 定投详情
     */
    fun getInvestDetail(invest_id: String): Observable<InvestDetailBean> {
        val map = HashMap<String, Any>()
        map["invest_id"] = invest_id
        return RxHttp.v1Strategy("invest/detail", map).map {
            Gson().fromJson<InvestDetailResp>(it, InvestDetailResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as InvestDetailResult).result }
    }

    /***
     * 定投历史
     */
    fun getInvestHistory(
        page: Int, size: Int,
        invest_id: String
    ): Observable<ArrayList<InvestHistoryBean>> {
        val map = HashMap<String, Any>()
        map["invest_id"] = invest_id
        map["page"] = page
        map["size"] = size
        // The endpoint path is spelled "histroy". It is the string sent to the server, so it
        // cannot be corrected on the client side alone.
        return RxHttp.v1Strategy("invest/histroy", map).map {
            Gson().fromJson<InvestHistoryResp>(it, InvestHistoryResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as InvestHistoryResult).result.rows }
    }

    /**
     * 定投列表
     */
    fun getInvestList(page: Int, size: Int, status: Int): Observable<ArrayList<InvestBean>> {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["size"] = size
        // status filters the invest list. Its values are defined by the server.
        map["status"] = status
        return RxHttp.v1Strategy("invest/list", map).map {
            Gson().fromJson<InvestListResp>(it, InvestListResp::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as InvestListResult).result.rows }
    }

    /**
     * 获取胜率
     */
    fun getPeriodWinRate(period: Int): Observable<PeriodWinRateBean.ResultBeanX.ResultBean?> {

        val map = HashMap<String, Any>()
        map["period"] = period
        return RxHttp.v1Strategy("quantitationProfit/getPeriodWinRate", map).map {
            GsonUtils.getGson().fromJson(it, PeriodWinRateBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { it.result.get(0).result }
    }

    /**
     * 获取跟单投资金额分布
     */
    fun investDistribution(): Observable<List<BotInvestDistributionBean>> {
        return RxHttp.v1Strategy("quantitationProfit/getUserInvestDistribution", HashMap())
            .map {
                Gson().fromJson<BotInvestDistributionResp>(
                    it,
                    BotInvestDistributionResp::class.java
                )
            }.filter { ErrorUtils.filterError(it) }
            .map {
                (it.result?.get(0) as BotInvestDistributionResult).result
            }
    }

    /**
     * 获取分配收益
     */
    fun inviteProfitList(pageIndex: Int, pageSize: Int): Observable<InviteProfitListResult> {
        val map = HashMap<String, Any>()
        map["page"] = pageIndex
        map["size"] = pageSize
        val rxHttp = RxHttp.v1Strategy("follow/inviteProfitList", map)
        return rxHttp.map {
            Gson().fromJson<InviteProfitListResultResp>(
                it,
                InviteProfitListResultResp::class.java
            )
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as InviteProfitListResultX).result }
    }


    /***
     * 判断用户是否开通跟单
     */
    fun isFollowAccount(): Observable<BotIsFollowAccountResult> {
        val map = HashMap<String, Any>()
        // A value of 1 asks the server to include trade info in the account status response.
        map["need_show_trade_info"] = 1
        val api = "follow/isFollowAccount"
        // Only this call fixes its own threads: the request and parsing run on the ExecutorUtils
        // scheduler and the result is delivered on the Android main thread. Every other method
        // leaves scheduling to the caller.
        return RxHttp.v1Strategy(api, map).subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .map {
                Gson().fromJson<BotIsFollowAccountResp>(
                    it,
                    BotIsFollowAccountResp::class.java
                )
            }
            .filter { it!!.error == null }
            .map { it.result?.get(0) as BotIsFollowAccountResult }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 是否存在交易账户
     */
    fun isHaveTraderAccount(): Observable<Boolean> {
        val api = "quantitation/haveFollowSon"
        // There is no error filter here, so an error response is still mapped. If result is empty
        // or missing, the call to get(0) fails in the stream and the subscriber sees onError
        // instead of silent completion.
        return RxHttp.v1Strategy(api, emptyMap()).map {
            Gson().fromJson<HaveFollowSonBean>(
                it,
                HaveFollowSonBean::class.java
            )
        }.map { it.result.get(0).result.have_follow_son }
    }

    /**
     * 是否显示全部账户
     */
    fun isShowAllAccount(show_trade_all: Int): Observable<BaseModelBean> {
        val map = HashMap<String, Any>()
        map["show_trade_all"] = show_trade_all
        val api = "follow/isShowTradeAll"
        return RxHttp.v1Strategy(api, map).map {
            Gson().fromJson<BaseModelBean>(it, BaseModelBean::class.java)
        }.filter {
            ErrorUtils.filterError(it)
        }.map { it }
    }

    /**
     * 停止接单
     */
    fun isStopOrder(isStop: Boolean): Observable<JsonObject> {
        val map = HashMap<String, Any>()
        // The flag is sent as 0 or 1: true becomes 1 (suspended) and false becomes 0.
        var is_suspend = 0
        if (isStop) {
            is_suspend = 1
        }
        map["is_suspend"] = is_suspend
        val api = "follow/isSuspendFollow"
        // This returns the raw JsonObject with no parsing or error filtering. The caller has to
        // check the error itself.
        return RxHttp.v1Strategy(api, map)
    }

    /**
     * 是否开启跟单审核
     */
    fun openAudit(isAudit: Int): Observable<BaseModelBean> {
        // A LinkedHashMap is used here the same way as in auditUser, keeping insertion order.
        val map = LinkedHashMap<String, Any>()
        map["is_audit"] = isAudit
        return RxHttp.v1Strategy("follow/isAudit", map).map {
            GsonUtils.toBean(it.toString(), BaseModelBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
    }

    /**
     * 周期收益
     */
    fun periodProfit(period: String): Observable<List<BotIncomePeriodProfitBean>> {
        val map = HashMap<String, Any>()
        // The period is a String here, while getPeriodWinRate sends it as an Int.
        map["period"] = period
        return RxHttp.v1Strategy("quantitationProfit/getPeriodProfit", map).map {
            Gson().fromJson<BotIncomePeriodProfitResp>(
                it,
                BotIncomePeriodProfitResp::class.java
            )
        }.filter { ErrorUtils.filterError(it) }
            .map { (it.result?.get(0) as BotIncomePeriodProfitResult).result }
    }

    /**
     * 获取跟单收益分布
     */
    fun profitDistribution(): Observable<List<BotIncomeDistributionBean>> {
        return RxHttp.v1Strategy("quantitationProfit/getUserProfitDistribution", HashMap())
            .map {
                Gson().fromJson<BotIncomeDistributionResp>(
                    it,
                    BotIncomeDistributionResp::class.java
                )
            }.filter { ErrorUtils.filterError(it) }
            .map {
                (it.result?.get(0) as BotIncomeDistributionResult).result
            }
    }

    /**
     * 设置跟单周期
     */
    fun setFollowPeriod(followPeriod: Int): Observable<Int> {
        val map = HashMap<String, Any>()
        map["follow_period"] = followPeriod
        return RxHttp.v1Strategy("follow/setFollowPeriod", map).map {
            GsonUtils.getGson().fromJson(it, EmptyBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { followPeriod }
    }

    /**
     * 停止定投
     */
    fun stopInvest(investId: String): Observable<BaseModelBean> {
        val map = HashMap<String, Any>()
        map["invest_id"] = investId
        return RxHttp.v1Strategy("invest/stop", map).map {
            // The parsed bean is emitted only if it passes the error filter.
            Gson().fromJson<BaseModelBean>(it, BaseModelBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
    }

    /**
     * 设置是否自动续费
     */
    fun updateAutoPay(isOpen: Boolean): Observable<JsonObject> {
        val map = HashMap<String, Any>()
        // The local is named is_suspend, but it is sent as is_auto_pay. true becomes 1 (auto pay
        // on) and false becomes 0.
        var is_suspend = 0
        if (isOpen) {
            is_suspend = 1
        }
        map["is_auto_pay"] = is_suspend
        val api = "follow/updateAutoPay"
        // The raw JsonObject is returned unfiltered, the same as isStopOrder.
        return RxHttp.v1Strategy(api, map)
    }

    /**
     * 设置奖励
     */
    fun updateBonus(rate: Float): Observable<CommonStringResultBean.ResultBean?> {

        val map = HashMap<String, Any>()
        // bonus_rate is sent as a Float, so the usual single-precision rounding applies: for
        // example, 0.1f is not exactly 0.1.
        map["bonus_rate"] = rate
        return RxHttp.v1Strategy("follow/updateBonus", map).map {
            GsonUtils.getGson().fromJson(it, CommonStringResultBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { it.result.get(0) }
    }

    /**
     * 设置锁仓周期
     */
    fun updateLockPeriod(lockPeriod: Int): Observable<Int> {
        val map = HashMap<String, Any>()
        map["lock_period"] = lockPeriod
        return RxHttp.v1Strategy("follow/updateLockPeriod", map).map {
            GsonUtils.getGson().fromJson(it, EmptyBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map { lockPeriod }
    }

    /**
     * 按状态查询跟单列表
     */
    fun botMyFollowList(
        status: Int, page: Int,
        size: Int
    ): Observable<BotMyFollowResultXX> {
        val map = HashMap<String, Any>()
        map["status"] = status
        map["page"] = page
        map["size"] = size
        // This hits the same endpoint as carryOrderRecord but filters by status instead of
        // follow_id. Both parse CarryOrderRecordBean and return the nested result.
        return RxHttp.v1Strategy("follow/carryOrderRecord", map).map {
            Gson().fromJson<CarryOrderRecordBean>(it, CarryOrderRecordBean::class.java)
        }.filter { ErrorUtils.filterError(it) }
            .map {
                it.result.get(0).result
            }
    }


}
