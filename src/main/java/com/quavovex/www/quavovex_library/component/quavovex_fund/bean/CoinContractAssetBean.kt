package com.quavovex.www.quavovex_library.component.quavovex_fund.bean

/**
 * Summary totals plus per-coin asset lists; the list fields are nullable and may be absent.
 */
class CoinContractAssetBean {
    var total_balance_btc = ""

    var total_balance_usd = ""

    var total_balance_cny = ""

    var assets_list: List<CoinContractAsset>? = null
    var coinAssets: List<CoinContractAsset>? = null
    var usdtAssets: CoinContractAsset? = null
}
