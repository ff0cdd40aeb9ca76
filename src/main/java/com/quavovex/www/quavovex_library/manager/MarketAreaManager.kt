package com.quavovex.www.quavovex_library.manager

import com.quavovex.www.quavovex_library.model.KingdomBean
import com.quavovex.www.quavovex_library.model.PhylumBean

/**
 * Gives the kingdom and phylum lists, and their titles, used to group markets.
 */
interface MarketAreaManager {

    fun getKingdomList(): List<KingdomBean>

    fun getKingdomTitles(): List<String>

    fun getPhylumList(kingdom: Int): List<PhylumBean>

    fun getPhylumTitles(kingdom: Int): List<String>


    companion object {
        // Builds a new implementation on every call rather than sharing one instance.
        fun INSTANCE(): MarketAreaManagerImp {
            return MarketAreaManagerImp()
        }
    }

}
