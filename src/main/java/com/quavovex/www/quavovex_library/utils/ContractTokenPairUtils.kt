package com.quavovex.www.quavovex_library.utils

import android.content.Context
import android.text.TextUtils
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.frank.www.base_library.base_interface.BaseCallback

object ContractTokenPairUtils {

    fun getPairList(
            callBack: BaseCallback<List<String>>,
            pairType: Int = 4
    ) {
        callBack.callback(getLocalData(pairType))
    }


    /**
     * 从本地获取交易对
     */
    private fun getLocalData(pairType: Int): List<String> {
        val list = MarketDataManager.getInstance().selectCoinList(pairType)
        if(list == null){
            return listOf()
        }
        // The array is sized from the list and then filled by index, so the result keeps the
        // list's order.
        val result = Array(list.size) { "" }
        list.forEachIndexed { index, resultBean ->
            val coinSymbol = "${resultBean.coin_symbol.replace("4", "").replace("5", "")}/${resultBean.currency_symbol}"
            result[index] = coinSymbol
        }
        return result.toList()
    }

    /**
     * 获取合约币符号
     */
    fun getUContractCoin(pair: String?): String {
        if (TextUtils.isEmpty(pair)){
            return ""
        }
        // Only the part before the first "_" is kept, and every "4" in it is removed.
        return pair?.split("_")!![0].replace("4", "")
    }

    /**
     * pair是否合约交易对
     */
    fun isContractAll(pair: String): Boolean {
        // The leading "4" marks a U-margined pair and "5" a coin-margined pair. getContractFlag
        // returns the same prefixes.
        return pair.startsWith("4") || pair.startsWith("5")
    }

    /**
     * pair是否U本位
     */
    fun isContractU(pair: String): Boolean {
        return pair.startsWith("4")
    }

    /**
     * pair是否币本位
     */
    fun isContractCoin(pair: String): Boolean {
        return pair.startsWith("5")
    }

    /**
     * 是否全仓
     */
    fun isCross(model: Int): Boolean {
        // Model codes: 1 is cross and merged, 2 is isolated and merged, 3 is cross and split, 4 is
        // isolated and split, matching getLevelModelTxt.
        return model == 1 || model == 3
    }

    /**
     * 是否合并仓
     */
    fun isMergePosition(model: Int): Boolean {
        return model == 1 || model == 2
    }

    fun getContractFlag(accout: TradeEnumType.AccountType): String {
        return if (accout == TradeEnumType.AccountType.CONTRACT_COIN) {
            "5"
        } else {
            "4"
        }
    }

    /**
     * 获取仓位模式
     */
    fun getLevelModelTxt(context: Context, model: Int): String {
        var cross: String? = null
        var posi: String? = null
        when (model) {
            1 -> {
                cross = context.getString(R.string.c_repo_type_all)
                posi = context.getString(R.string.lab_merge_position)
            }
            2 -> {
                cross = context.getString(R.string.c_repo_type_one)
                posi = context.getString(R.string.lab_merge_position)
            }
            3 -> {
                cross = context.getString(R.string.c_repo_type_all)
                posi = context.getString(R.string.lab_divide_position)
            }
            4 -> {
                cross = context.getString(R.string.c_repo_type_one)
                posi = context.getString(R.string.lab_divide_position)
            }
        }
        // Any model other than 1 to 4 yields the text "null/null".
        return "$cross/$posi"
    }
}
