package com.quavovex.module.trade.contract.mining

import android.util.Log
import com.quavovex.module.trade.bean.CMiningIntroBean
import com.quavovex.www.quavovex_library.model.CMiningInfoBean
import com.quavovex.www.quavovex_library.mvp.model.BaseTwoModel
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * 类描述：简介model
 */
class CMiningIntroModel : BaseTwoModel<CMiningIntroBean>() {
    /**
     * Both requests go to the same service; only the command names from getCmd1 and getCmd2 tell
     * them apart.
     */
    override fun getObservable1(params: RequestParms?): Observable<JsonObject> {
        return NetworkUtils
                .getRequestService("33026")
                .BETTOR(params?.build())
    }

    override fun getObservable2(params: RequestParms?): Observable<JsonObject> {
        return NetworkUtils
                .getRequestService("33026")
                .BETTOR(params?.build())
    }

    override fun getCmd1(): String {
        return "contractMining/info"
    }

    override fun getCmd2(): String {
        return "contractMining/get"
    }

    override fun getBiFunction(): BiFunction<JsonObject, JsonObject, CMiningIntroBean> {
        // Both responses must arrive before combining. An error in either one turns the whole
        // result into that error bean, and t1 is checked first.
        return BiFunction<JsonObject, JsonObject, CMiningIntroBean> { t1, t2 ->
            var bean = CMiningIntroBean()
            when {
                isError(t1) -> bean = gson.fromJson(t1, CMiningIntroBean::class.java)
                isError(t2) -> bean = gson.fromJson(t2, CMiningIntroBean::class.java)
                else -> {
                    Log.i(TAG, ": ")
                    /**
                     * 合约挖矿详情
                     */
                    val miningInfoBean = gson.fromJson(getDataObject(t1), CMiningInfoBean::class.java)
                    /**
                     * 平台今日挖矿量 | 平台总挖矿量
                     */
                    bean.platformToday = miningInfoBean.result?.total ?: "0"
                    // platformTotal is filled from target, not from a total field.
                    bean.platformTotal = miningInfoBean.result?.target ?: "0"
                    /**
                     * 本轮结束时间
                     */
                    bean.endTime = miningInfoBean.result?.end_time ?: ""
                    // The intro bean always reports group_mining as false.
                    bean.group_mining = false
                    /**
                     * 三个阶段的目标 | 指挖矿目标
                     */
                    bean.sectionMining = miningInfoBean.result?.section_mining ?: ""
                    bean.sectionTarget = miningInfoBean.result?.section_target ?: ""
                    /**
                     * 当前挖矿状态
                     * 1 正在进行中
                     * 2 即将进入第一阶段
                     * 3 暂未开启合约挖矿
                     */
                    bean.status = miningInfoBean.result?.contract_mining ?: 3
                    /**
                     * 挖矿结束时间
                     */
                    bean.mining_end_time = miningInfoBean.result?.mining_end_time ?: ""

                    /**
                     * 个人挖矿数据
                     */
                    val miningBean = gson.fromJson(getDataObject(t2), PersonMiningBean::class.java)
                    // If the personal result is null, the person and fee fields keep the bean's
                    // own defaults.
                    miningBean.result?.let { miningResult ->
                        bean.personToday = miningResult.today_mining ?: "0"
                        bean.personTotal = miningResult.total_mining ?: "0"
                        bean.todayFee = miningResult.today_fee ?: "0"
                        bean.totalFee = miningResult.total_fee ?: "0"
                        // todayProfit comes from yesterday_share.
                        bean.todayProfit = miningResult.yesterday_share ?: "0"
                        bean.totalProfit = miningResult.total_share ?: "0"
                    }
                }
            }
            bean
        }
    }
}
