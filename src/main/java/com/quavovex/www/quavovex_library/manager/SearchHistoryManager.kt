package com.quavovex.www.quavovex_library.manager

import android.os.Handler
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.db.SearchHistoryDB
import com.quavovex.www.quavovex_library.service.CoinModelService
import com.frank.www.base_library.utils.CollectionUtils
import org.litepal.LitePal

object SearchHistoryManager {

    /**
     * Keeps a most-recent-first history. The new coin gets sortId 0, and older entries are
     * renumbered from 1.
     */
    fun addHistory(handler: Handler, coin: String, currency: String, coinId: String) {
        var h = LitePal.findAll(SearchHistoryDB::class.java)
        if (CollectionUtils.isEmpty(h)) {
            val db = SearchHistoryDB(0, coin, currency, coinId)
            db.save()
            return
        }

        // This assumes h[0] is the latest entry. findAll order is not sorted here.
        if (h[0].coinId == coinId) {
            return
        }
        LitePal.deleteAllAsync(SearchHistoryDB::class.java).listen {
            val db = SearchHistoryDB(0, coin, currency, coinId)
            db.save()

            h = h.filter { it.coinId != coinId }
            // Only entries with sortId 0 to 8 are kept, so the stored history stays small.
            h = h.filter { it.sortId < 9 }
            // Runs after the async delete and a delay, so the old rows are saved again as new
            // records.
            handler.postDelayed({
                val size = h.size
                if (size > 0) {
                    for (i in 0 until size) {
                        h[i].apply {
                            sortId = i + 1
                            // Clearing the saved state makes save() insert new rows instead of
                            // updating the deleted ones.
                            clearSavedState()
                            save()
                        }
                    }
                }
            }, 1000)
        }
    }

    fun getList(): List<CoinModel> {
        val result = mutableListOf<CoinModel>()
        val list = LitePal.findAll(SearchHistoryDB::class.java)
        if (CollectionUtils.isEmpty(list)) {
            return result
        }
        list.sort()

        list.forEach { db ->
            CoinModelService.findById(db.coinId)?.let {
                result.add(it)
            }
        }

        // Caps the result at 8 coins. History rows whose coin no longer resolves are skipped.
        val size = if (result.size > 8) 8 else result.size
        return result.subList(0, size)
    }

    fun removeAll() {
        LitePal.deleteAll(SearchHistoryDB::class.java)
    }
}
