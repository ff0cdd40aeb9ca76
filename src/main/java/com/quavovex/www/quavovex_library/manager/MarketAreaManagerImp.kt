package com.quavovex.www.quavovex_library.manager

import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.db.MarketAreaDB
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.KingdomBean
import com.quavovex.www.quavovex_library.model.MarketAreaBean
import com.quavovex.www.quavovex_library.model.PhylumBean
import com.quavovex.www.quavovex_library.mvp.child.MarketAreaModel
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.LogUtils
import com.google.gson.reflect.TypeToken
import org.litepal.LitePal
import java.util.Collections

class MarketAreaManagerImp : MarketAreaManager {
    private val list: MutableList<KingdomBean> = ArrayList()

    /**
     * Starts the fetch on construction; until it succeeds, getKingdomList() serves the cached or
     * built-in list.
     */
    init {
        getNetWork()
    }

    // Built-in area list used when nothing has been cached locally yet
    private fun getDefault(): String {
        val langCn = LanguageUtils.isLangCn()
        return if (langCn) {
            "[{\"pair_type\":0,\"name\":\"主区\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24C8\"},{\"id\":7,\"coin_symbol\":\"BTC\",\"name\":\"BTC\"},{\"id\":8,\"coin_symbol\":\"ETH\",\"name\":\"ETH\"},{\"id\":10,\"coin_symbol\":\"BIX\",\"name\":\"BIX\"}]},{\"pair_type\":4,\"name\":\"合约区\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24C8\"}]},{\"pair_type\":5,\"name\":\"杠杆区\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24C8\"}]}]"
        } else if (LanguageUtils.isLangKo()) "[{\"pair_type\":0,\"name\":\"Main\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24c8\"},{\"id\":7,\"coin_symbol\":\"BTC\",\"name\":\"BTC\"},{\"id\":8,\"coin_symbol\":\"ETH\",\"name\":\"ETH\"},{\"id\":10,\"coin_symbol\":\"BIX\",\"name\":\"BIX\"}]},{\"pair_type\":4,\"name\":\"Contract\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24c8\"}]},{\"pair_type\":5,\"name\":\"Margin\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24c8\"}]}]"
        else "[{\"pair_type\":0,\"name\":\"Main\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24c8\"},{\"id\":7,\"coin_symbol\":\"BTC\",\"name\":\"BTC\"},{\"id\":8,\"coin_symbol\":\"ETH\",\"name\":\"ETH\"},{\"id\":10,\"coin_symbol\":\"BIX\",\"name\":\"BIX\"}]},{\"pair_type\":4,\"name\":\"Contract\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24c8\"}]},{\"pair_type\":5,\"name\":\"Margin\",\"subList\":[{\"id\":15,\"coin_symbol\":\"STABLE\",\"name\":\"USD\u24c8\"}]}]"
    }

    /**
     * Falls back to the built-in JSON when no row exists or its area is null or empty.
     */
    private fun getLocal() {
        val marketAreaDB = LitePal.findFirst(MarketAreaDB::class.java)
        val json =
            if (marketAreaDB == null || marketAreaDB.area.isNullOrEmpty()) getDefault() else marketAreaDB.area
        val data: List<KingdomBean> =
            GsonUtils.getGson().fromJson(json, object : TypeToken<List<KingdomBean?>?>() {}.type)
        initList(data)
    }

    private fun getNetWork() {
        val map: MutableMap<String, Any> = HashMap()
        // Any language other than Chinese or English is sent as "kr".
        map["lang"] = when {
            LanguageUtils.isLangCn() -> "zh"
            LanguageUtils.isLangEn() -> "en"
            else -> "kr"
        }

        MarketAreaModel().getData(map, object : ModelCallBackImp<MarketAreaBean>(false) {
            // No lifecycle is bound because the manager outlives any screen.
            override fun <T : Any?> bindLifecycle(): Nothing? = null
            override fun dataFailed(error: BaseModelBean.Error) {
                LogUtils.d("MarketAreaManager", "dataFailed: %s", error.msg)
            }

            override fun dataSuc(bean: MarketAreaBean) {
                // Ignored once the list has entries, so a fetch that arrives after
                // getKingdomList() has loaded the cache or default neither replaces the visible
                // areas nor updates the stored copy.
                if (list.isEmpty()) {
                    initList(bean.result)
                    // Only one cached row is kept: earlier rows are cleared first so getLocal(),
                    // which reads the first row, sees this result.
                    LitePal.deleteAll(MarketAreaDB::class.java)
                    val json = GsonUtils.getGson().toJson(bean.result)
                    MarketAreaDB(json).save()
                }
            }
        })
    }

    /**
     * Appends without clearing, so callers must check that the list is empty first; the favorite
     * entry always sits at index 0, ahead of the server or cached areas.
     */
    private fun initList(data: List<KingdomBean>) {
        list.add(
            KingdomBean(
                MarketKingdomType.FAVORITE,
                BaseApplication.getContext().getString(R.string.coin_tab_user),
                Collections.emptyList<PhylumBean>()
            )
        )
        list.addAll(data)
    }

    override fun getKingdomList(): List<KingdomBean> {
        if (list.isEmpty()) {
            getLocal()
        }
        // Returns a fresh copy so callers cannot add to or remove from the shared list.
        return ArrayList<KingdomBean>().also { it.addAll(list) }
    }

    override fun getKingdomTitles(): List<String> {
        return getKingdomList().map { it.name }
    }

    override fun getPhylumList(kingdom: Int): List<PhylumBean> {
        // Unknown types, including FAVORITE whose sub-list is empty, yield an empty list instead
        // of null.
        return getKingdomList().firstOrNull { it.pair_type == kingdom }?.subList ?: Collections.emptyList()
    }

    override fun getPhylumTitles(kingdom: Int): List<String> {
        return getKingdomList().firstOrNull { it.pair_type == kingdom }?.subList?.map { it.name }
            ?: Collections.emptyList()
    }
}
