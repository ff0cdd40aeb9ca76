package com.quavovex.module.trade.contract_coin.model

import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.frank.www.base_library.utils.CollectionUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PositionDataModel {

    internal var mSourceData: MutableList<BaseCoinReposBean>? = null
    internal val mSourceBeanMap: ConcurrentHashMap<String, CustomRepoBean> by lazy {
        ConcurrentHashMap()
    }
    internal val mergeBeanMap: ConcurrentHashMap<String, CustomRepoBean> by lazy {
        ConcurrentHashMap()
    }
    internal var showBeanList: MutableList<CustomRepoBean>? = CopyOnWriteArrayList()

    /**
     * Empties the source list in place, so any other holder of that same list sees it cleared too.
     */
    fun clear() {
        mSourceData?.clear()
        mSourceBeanMap.clear()
        mergeBeanMap.clear()
        showBeanList?.clear()
    }

    fun getBaseBean(id: String): BaseCoinReposBean? {
        return mSourceData?.firstOrNull { it.id == id }
    }

    /**
     * Creates and caches an empty bean on first lookup, so this never returns null and repeated
     * calls with the same id share one instance.
     */
    fun getCustomRepoBean(id: String): CustomRepoBean {
        var obj = mSourceBeanMap[id]
        if (null == obj) {
            obj = CustomRepoBean()
            mSourceBeanMap[id] = obj
        }
        return obj
    }

    fun getMergeBeanMap(): ConcurrentHashMap<String, CustomRepoBean> {
        return mergeBeanMap
    }

    fun getMergeCustomRepoBean(pair: String, side: Int): CustomRepoBean {
        // Key is the pair with the side appended, e.g. pair "BTC_USD" and side 1 give "BTC_USD1".
        val key = pair + side
        var obj = mergeBeanMap[key]
        if (null == obj) {
            obj = CustomRepoBean()
            mergeBeanMap[key] = obj
        }
        return obj
    }

    fun hasData(): Boolean {
        return CollectionUtils.isNotEmpty(mSourceData)
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    fun updateSourceData(data: MutableList<BaseCoinReposBean>) {
        mSourceData = data
    }
}
