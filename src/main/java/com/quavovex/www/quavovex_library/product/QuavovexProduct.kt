package com.quavovex.www.quavovex_library.product

import android.content.Context
import com.quavovex.privolix.data.remote.socket.websocket.PushType
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackPage
import com.google.gson.JsonObject
import io.reactivex.Observable
import kotlin.jvm.JvmStatic

/**筆筆云不同业务包括token、margin、contract、contract_coin
 * 为了方便代码的复用，对各个业务的差异进行封装，方面业务间的切换
 * */
interface QuavovexProduct {
	//当前业务state
	fun getAccountType():AccountType
	//获取对应业务push type
	fun getPushType(): PushType
	//标准名称转为本类型实际请求使用名称
	fun requestPair(coin:String,currency:String):String
	//本类型在http请求使用类型转为标准名称
	fun correctPairName(slashPair:String):String
	//保存为TokenPair格式
	fun setSelectPair(context: Context,pair:String)
	//获取选中的TokenPair
	fun getSelectPair(context: Context):String
	/**
	 * Display name for a slash pair such as "BTC/USD", which may differ from the raw pair.
	 */
	fun getDisplayName(slashPair: String):String
	//获取symbol currency 信息
	fun getSymbol(slashPair:String):String
	fun getCurrency(slashPair:String):String
	//获取币种logo路径
	fun getCoinIconUrl(slashPair:String):String
	//根据类型 获取位数
	fun getDigits(pair:String,type:Int):Int
	/**
	 * Unit shown next to amounts for this product.
	 */
	fun getAmountUnit(tokenPair:String):String
	/**
	 * Turns a market row into the 24h volume text this product shows.
	 */
	fun getVol24H(bean: MarketBean.ResultBean):String

	/**
	 * An android.view.View visibility constant for the price comparison row.
	 */
	fun getPriceComparisonVisibility():Int
	fun getPriceDigits(coin:String,currency:String):Int
	/**
	 * Fixed digit count used for amounts, independent of the pair.
	 */
	fun getAmountDigits():Int
	fun hasTokenInfoView():Boolean
	fun hasContractInfoView():Boolean
	/**
	 * Each product picks its own K-line endpoint; callers pass the query params unchanged.
	 */
	fun requestKLineByHttp(params:Map<String,Any>):Observable<JsonObject>
	//切换交易对
	fun switchCoin(pair: String, isBuy: Boolean)
	//切换交易对 res like "BTC/BIX"
	fun switchCoin(fromPage:TrackPage,pair:String, isBuy: Boolean)
	//切换交易对 res like "BTC/BIX"
	fun switchCoin(fromPage:TrackPage,pair:String, isBuy: Boolean,isCharts:Boolean)
	//获取编辑页所需信息
	fun getItemSymbol(rawSymbol:String,rawCurrency:String):String
	//获取编辑页所需信息
	fun getItemCurrency(rawCurrency:String):String

	companion object{
		/**1=价格，2=金额，3=数量
		 * */
		const val type_digit_price=1
		/**
		 * Keys passed as the type argument of getDigits.
		 */
		const val type_digit_value=2
		const val type_digit_vol=3
		/**
		 * Account types not listed below throw IllegalArgumentException rather than falling back
		 * to a default.
		 */
		@JvmStatic
		fun getInstance(accountType: AccountType):QuavovexProduct{
			return when (accountType) {
                AccountType.TOKEN -> TokenProduct
                AccountType.CONTRACT -> ContractProduct
                AccountType.CONTRACT_COIN -> ContractCoinProduct
                AccountType.MARGIN -> MarginProduct
                AccountType.MARGIN_CROSS -> MarginCrossProduct
                else -> throw IllegalArgumentException("未知的产品类型：$accountType")
            }
		}
		@JvmStatic
        fun getInstance(tokenPair: String):QuavovexProduct{
            // Order matters only if prefixes overlap; a pair with neither "4" nor "5" prefix falls
            // back to NormalProductInstent.
            return when {
                tokenPair.startsWith("4") -> ContractProduct
                tokenPair.startsWith("5") -> ContractCoinProduct
                else -> NormalProductInstent
            }
        }
		/**
		 * Pair type codes differ from the string prefixes: 7 maps to the coin contract here while
		 * "5" does in the String overload.
		 */
		@JvmStatic
        fun getInstance(pairType:Int):QuavovexProduct{
            return when (pairType) {
                4 -> ContractProduct
                7 -> ContractCoinProduct
                // Any other code, including unknown ones, falls back to NormalProductInstent
                // instead of throwing.
                5 -> MarginProduct
                else -> NormalProductInstent
            }
        }
	}

}
