package com.quavovex.module.trade.bot.manager

import com.quavovex.www.quavovex_library.model.BotCTABean
import com.quavovex.www.quavovex_library.model.BotGroup
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.Flowable

object BotListManager {

    var botCTAList: ArrayList<BotCTABean> = ArrayList()

    // Quant types that are shown in the bot list
    private val typeList = arrayListOf(0, 1, 2, 3, 4, 6, 7, 8, 9, 255)

    /**
     * Built-in groups used by getDefaultData; this Korean entry has the same English text as
     * mTttpTxtEn.
     */
    val mTttpTxtKo = "[{\"group_id\":1,\"title\":\"Recommended\",\"items\":[{\"name\":\"Grid trading\",\"description\":\"First choice in fluctuating markets.Automatic buy-low and sell-high\",\"quant_type\":0,\"st_type\":1,\"icon_url\":\"/appimg/quant_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":2,\"title\":\"New\",\"items\":[{\"name\":\"USDT-M Neutral Futures Grid\",\"description\":\"Do short when it goes up, do long when it goes down, buy low and sell high to earn USDT within the price range \",\"quant_type\":9,\"st_type\":2,\"icon_url\":\"/appimg/quant_m_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":3,\"title\":\"Hot search\",\"items\":[{\"name\":\"One-click hedging\",\"description\":\"The ultimate weapon for asset preservation\",\"quant_type\":8,\"st_type\":2,\"icon_url\":\"/appimg/quant_value.png\",\"relay_id\":0,\"status\":1},{\"name\":\"USDT swap grid\",\"description\":\"USDT as margin, enhanced principal, expanded return\",\"quant_type\":4,\"st_type\":2,\"icon_url\":\"/appimg/quant_u_grid.png\",\"relay_id\":0,\"status\":1},{\"name\":\"Coin swap grid\",\"description\":\"Mainstream cryptocurrency such as BTC as margin, expanded return\",\"quant_type\":7,\"st_type\":2,\"icon_url\":\"/appimg/quant_b_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":4,\"title\":\"Stable profit\",\"items\":[{\"name\":\"Infinite grid\",\"description\":\"Ride the right tide. No matter of bull or bear\",\"quant_type\":255,\"st_type\":1,\"icon_url\":\"/appimg/quant_grid_infinite.png\",\"relay_id\":0,\"status\":1},{\"name\":\"Automatic Investing\",\"description\":\"The tool that outperforms the professional\",\"quant_type\":1,\"st_type\":1,\"icon_url\":\"/appimg/quant_treasure.png\",\"relay_id\":0,\"status\":1},{\"name\":\"Cross Markets Arbitrage\",\"description\":\"Profit from cross markets spread.Safely accumulate profit\",\"quant_type\":2,\"st_type\":1,\"icon_url\":\"/appimg/quant_transfer.png\",\"relay_id\":0,\"status\":1}]}]"
    val mTttpTxtEn = "[{\"group_id\":1,\"title\":\"Recommended\",\"items\":[{\"name\":\"Grid trading\",\"description\":\"First choice in fluctuating markets.Automatic buy-low and sell-high\",\"quant_type\":0,\"st_type\":1,\"icon_url\":\"/appimg/quant_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":2,\"title\":\"New\",\"items\":[{\"name\":\"USDT-M Neutral Futures Grid\",\"description\":\"Do short when it goes up, do long when it goes down, buy low and sell high to earn USDT within the price range \",\"quant_type\":9,\"st_type\":2,\"icon_url\":\"/appimg/quant_m_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":3,\"title\":\"Hot search\",\"items\":[{\"name\":\"One-click hedging\",\"description\":\"The ultimate weapon for asset preservation\",\"quant_type\":8,\"st_type\":2,\"icon_url\":\"/appimg/quant_value.png\",\"relay_id\":0,\"status\":1},{\"name\":\"USDT swap grid\",\"description\":\"USDT as margin, enhanced principal, expanded return\",\"quant_type\":4,\"st_type\":2,\"icon_url\":\"/appimg/quant_u_grid.png\",\"relay_id\":0,\"status\":1},{\"name\":\"Coin swap grid\",\"description\":\"Mainstream cryptocurrency such as BTC as margin, expanded return\",\"quant_type\":7,\"st_type\":2,\"icon_url\":\"/appimg/quant_b_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":4,\"title\":\"Stable profit\",\"items\":[{\"name\":\"Infinite grid\",\"description\":\"Ride the right tide. No matter of bull or bear\",\"quant_type\":255,\"st_type\":1,\"icon_url\":\"/appimg/quant_grid_infinite.png\",\"relay_id\":0,\"status\":1},{\"name\":\"Automatic Investing\",\"description\":\"The tool that outperforms the professional\",\"quant_type\":1,\"st_type\":1,\"icon_url\":\"/appimg/quant_treasure.png\",\"relay_id\":0,\"status\":1},{\"name\":\"Cross Markets Arbitrage\",\"description\":\"Profit from cross markets spread.Safely accumulate profit\",\"quant_type\":2,\"st_type\":1,\"icon_url\":\"/appimg/quant_transfer.png\",\"relay_id\":0,\"status\":1}]}]"
    val mTttpTxtZh = "[{\"group_id\":1,\"title\":\"新手推荐\",\"items\":[{\"name\":\"网格交易\",\"description\":\"震荡行情首选,自动高抛低吸\",\"quant_type\":0,\"st_type\":1,\"icon_url\":\"/appimg/quant_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":2,\"title\":\"New\",\"items\":[{\"name\":\"U本位中性合约网格\",\"description\":\"上涨做空,下跌做多,价格区间低买高卖赚USDT\",\"quant_type\":9,\"st_type\":2,\"icon_url\":\"/appimg/quant_m_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":3,\"title\":\"热度第一\",\"items\":[{\"name\":\"一键套保\",\"description\":\"资产保值的终极武器\",\"quant_type\":8,\"st_type\":2,\"icon_url\":\"/appimg/quant_value.png\",\"relay_id\":0,\"status\":1},{\"name\":\"U本位合约网格\",\"description\":\"USDT保证金，放大本金，扩大收益\",\"quant_type\":4,\"st_type\":2,\"icon_url\":\"/appimg/quant_u_grid.png\",\"relay_id\":0,\"status\":1},{\"name\":\"币本位合约网格\",\"description\":\"BTC等主流币作为保证金，扩大收益\",\"quant_type\":7,\"st_type\":2,\"icon_url\":\"/appimg/quant_b_grid.png\",\"relay_id\":0,\"status\":1}]},{\"group_id\":4,\"title\":\"稳健盈利\",\"items\":[{\"name\":\"无限网格\",\"description\":\"永远不会跑飞的网格，陪你一起跨越牛熊\",\"quant_type\":255,\"st_type\":1,\"icon_url\":\"/appimg/quant_grid_infinite.png\",\"relay_id\":0,\"status\":1},{\"name\":\"定投理财\",\"description\":\"战胜专业投资者的理财利器\",\"quant_type\":1,\"st_type\":1,\"icon_url\":\"/appimg/quant_treasure.png\",\"relay_id\":0,\"status\":1},{\"name\":\"跨市场套利\",\"description\":\"跨平台赚取差价，稳健收益0风险\",\"quant_type\":2,\"st_type\":1,\"icon_url\":\"/appimg/quant_transfer.png\",\"relay_id\":0,\"status\":1}]}]"

    private fun requestFun(): Flowable<ArrayList<BotCTABean>> {
        return NetworkUtils.getRequestService("33082").getBotList(
                RequestParms.build_V2(
                        hashMapOf<String, Any>("lang" to LanguageUtils.getLangForJson())
                )
        ).handleHttp().map {
            // The shared cache is cleared inside the map step, so it is refilled only when a
            // response arrives, and two overlapping requests would both write into the same list.
            botCTAList.clear()
            it.result.forEach { group ->
                group.items.forEach { bean ->
                    if (typeList.contains(bean.quant_type)) {
                        // The group's title and id are copied onto each item so the flat list can
                        // still be shown grouped.
                        bean.title = group.title
                        bean.group_id = group.group_id
                        botCTAList.add(bean)
                    }
                }
            }
            // The cached list itself is returned, not a copy, so later clearData or refetch calls
            // change what callers already hold.
            botCTAList
        }

    }


    fun clearData() {
        botCTAList.clear()
    }

    fun getCTAStrategyListV2(): Flowable<ArrayList<BotCTABean>> {
        // A non-empty cache is served without a request; an empty server result leaves the cache
        // empty, so every later call requests again.
        if (botCTAList.size > 0) {
            return Flowable.just(botCTAList)
        } else {
            return requestFun()
        }
    }


    /**
     * Builds the list from the built-in JSON for the current language without touching botCTAList
     * or the network.
     */
    fun getDefaultData(): ArrayList<BotCTABean> {
        var json = ""
        when {
            // Chinese is checked before Korean; any other language falls back to the English text.
            LanguageUtils.isLangCn() -> {
                json = mTttpTxtZh
            }
            LanguageUtils.isLangKo() -> {
                json = mTttpTxtKo
            }
            else -> {
                json = mTttpTxtEn
            }
        }
        val list = ArrayList<BotCTABean>()
        // A parse failure here throws, since the JSON is a constant and is not guarded.
        val bean: ArrayList<BotGroup> = GsonUtils.getGson().fromJson(json, object : TypeToken<ArrayList<BotGroup>>() {}.type)
        bean.forEach { group ->
            group.items.forEach { item ->
                if (typeList.contains(item.quant_type)) {
                    item.title = group.title
                    item.group_id = group.group_id
                    list.add(item)
                }
            }
        }
        return list
    }


    /**
     * True only after a fetch returned at least one item with a listed type.
     */
    fun hasData(): Boolean {
        return botCTAList.size > 0
    }

}
