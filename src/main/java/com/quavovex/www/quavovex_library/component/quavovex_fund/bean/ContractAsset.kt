package com.quavovex.www.quavovex_library.component.quavovex_fund.bean

class ContractAsset {
    var profit = ""
    var freeze = ""
    var margin = ""
    var total_balance = ""
    var USDValue = ""
    var CNYValue = ""
    var profitBTC = ""
    var floatProfit = ""
    var floatProfitBTC = ""
    var freezeBTC = ""

    var balance = ""
    var BTCValue = ""

    var imargin=""
    /**
     * Same sign rule as CoinContractAsset: unsigned values gain "+", null passes through.
     */
    fun getProfitSign(profit: String?): String? {
        if (profit == null) {
            return profit
        }
        var textProfit = profit
        if (!textProfit.contains("-") && !textProfit.contains("+")) {
            textProfit = "+$profit"
        }
        return textProfit
    }


}
