package com.quavovex.module.fund.bean

import android.content.Context
import android.text.TextUtils

import com.quavovex.privolix.util.json.GsonUtils
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.CurrencyUtils
import com.quavovex.www.quavovex_library.utils.DataUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.BottomChooseDialog
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils

import java.math.BigDecimal

class FundHideManager(
    mContext: Context,
    val mKey: String
) {
    companion object{
        const val key_coin = "key_coin"
        const val key_token = "key_token"
        const val key_wallet = "key_wallet"
        const val key_concise = "key_concise"
    }

    val mDataCoinList: List<FundCoinChooseBean>

    var curFundCOINChooseBean: FundCoinChooseBean? = null

    val mDataHideList: List<HideFundChooseBean>
    lateinit var curHideFundChooseBean: HideFundChooseBean

    init {
        mDataCoinList = mutableListOf(
            FundCoinChooseBean("BTC",1),
            FundCoinChooseBean("ETH",2),
            FundCoinChooseBean("USD",3),
            FundCoinChooseBean("CNY",4),
            FundCoinChooseBean("KRW",5),
            FundCoinChooseBean("EUR",6),
            FundCoinChooseBean("IDR",7),
            FundCoinChooseBean("AED",8),
            FundCoinChooseBean("JPY",9)
        )



        mDataHideList = mutableListOf(
            HideFund(mContext),
            HideValue(mContext),
            HideBTC(mContext),
            HideETH(mContext),
            HideUSDT(mContext)
        )

        // Each mKey keeps its own coin and hide choices, so several screens can store settings
        // apart.
        var curCoin = SharedUserUtils.getString(BaseApplication.getContext(), "$mKey$key_coin")
        // With no saved choice the app currency name is matched against the list; an unlisted
        // currency gets a bean with type -1.
        if (TextUtils.isEmpty(curCoin)){
            val unit: String = CurrencyUtils.getName()
            for (bean in mDataCoinList) {
                if (TextUtils.equals(bean.name, unit)){
                    curFundCOINChooseBean = bean
                    break
                }
            }
            if (curFundCOINChooseBean == null){
                curFundCOINChooseBean = FundCoinChooseBean(unit,-1)
            }
        }else{
            curFundCOINChooseBean = GsonUtils.getGson().fromJson<FundCoinChooseBean>(curCoin, FundCoinChooseBean::class.java)
        }

        curCoin = SharedUserUtils.getString(BaseApplication.getContext(), mKey)
        if (!TextUtils.isEmpty(curCoin)){
            // Only the mType of the saved bean is used to pick the live instance, so its localized
            // title comes from current resources while coin and amounts are copied over.
            val bean = GsonUtils.getGson().fromJson<HideFundChooseBean>(curCoin, HideFundChooseBean::class.java)
            // If the saved mType matches no entry, curHideFundChooseBean stays uninitialized and a
            // later read throws.
            for (data in mDataHideList) {
                if (data.mType == bean.mType){
                    data.copyData(bean)
                    curHideFundChooseBean = data
                    break
                }
            }
        }else{
            // With nothing saved the first entry, HideFund, is the default.
            curHideFundChooseBean = mDataHideList[0]
        }
    }


    fun getFilter(mList: List<Any>): List<Any> {
        return curHideFundChooseBean.hasCoins(mList)
    }


    fun setCoin(bean: FundCoinChooseBean) {
        this.curFundCOINChooseBean = bean
        SharedUserUtils.putString(
            BaseApplication.getContext(), mKey + key_coin, GsonUtils.getGson().toJson(
                curFundCOINChooseBean
            )
        )
    }



    /**
     * The hide choice is saved under mKey alone, the coin under mKey plus key_coin.
     */
    fun setHind(bean: HideFundChooseBean) {
        this.curHideFundChooseBean = bean
        SharedUserUtils.putString(
            BaseApplication.getContext(), mKey, GsonUtils.getGson().toJson(
                curHideFundChooseBean
            )
        )

        // Hide modes without a coin leave the chosen currency unchanged.
        if (TextUtils.isEmpty(bean.coin)) return

        // Hiding by USDT switches the shown currency to USD, the list having no USDT entry; BTC
        // and ETH match directly.
        val coin = if (TextUtils.equals(bean.coin,"USDT")) "USD" else bean.coin
        //需要匹配币种

        for (bean in mDataCoinList) {
            if (TextUtils.equals(coin,bean.coin)){
                setCoin(bean)
                break
            }
        }

    }

    fun showToast(){
        ToastUtils.show(curHideFundChooseBean.getShowName(true));
    }



    /**
     * mType is the stored identity: 1 fund, 2 value, 3 BTC, 4 ETH, 5 USDT.
     */
    open class HideFundChooseBean(var title: String,var mType: Int): BottomChooseDialog.IBean{

        var amount: String? = null
        var coin: String? = null
        var defaultAmount: String? = null

        fun copyData(bean: HideFundChooseBean) {
            coin = bean.coin
            amount = bean.amount
            defaultAmount = bean.defaultAmount
        }

        override fun getName(): String {
            return title
        }

        override fun getType(): Int {
            return mType
        }

        override fun getIcon(): String? = null

        open fun getShowName(isHide: Boolean): String{
            // Types 3 and up are the amount-based modes and name their amount and coin; lower
            // types show the title.
            return if (mType >= 3) {
                if (isHide){
                    QuavovexBaseApplication.getInstance().getString(R.string.lab_hide_fund_less_coin_already,amount,coin)
                }else{
                    QuavovexBaseApplication.getInstance().getString(R.string.lab_hide_fund_less_coin,amount,coin)
                }
            } else {
                title
            }
        }

        /**
         * The base filter keeps every row.
         */
        open fun hasCoins(mList: List<Any>): List<Any>{
            return mList
        }
    }

    class HideFund(mContext: Context) : HideFundChooseBean(mContext.getString(R.string.lab_hide_fund),1) {

        override fun hasCoins(mList: List<Any>): List<Any> {

            var bean: FundsCoinListBeanV2.ResultBean
            for ((index, obj) in mList.withIndex()) {
                if (obj !is FundsCoinListBeanV2.ResultBean) continue
                bean = obj
                // The list is assumed sorted by balance descending, so everything from the first
                // zero-balance row on is dropped; non-ResultBean entries are skipped and kept.
                if (BigDecimalUtils.getBigDecimalSafe(bean.getTotalBalance()).compareTo(BigDecimal.ZERO) == 0){
                    return mList.subList(0, index)
                }
            }

            return mList
        }

        override fun getShowName(isHide: Boolean): String {
            return if (isHide)
                QuavovexBaseApplication.getInstance().getString(R.string.lab_hide_fund_already)
            else
                super.getShowName(isHide)
        }
    }

    class HideValue(mContext: Context) : HideFundChooseBean(mContext.getString(R.string.lab_hide_value),2) {

        override fun hasCoins(mList: List<Any>): List<Any> {
            var bean: FundsCoinListBeanV2.ResultBean
            for ((index, obj) in mList.withIndex()) {
                if (obj !is FundsCoinListBeanV2.ResultBean) continue
                bean = obj

                // Value in the display currency is cut to two decimals first, so 0.004 counts as
                // zero and ends the list.
                if (BigDecimalUtils.getBigDecimalSafe(CurrencyUtils.getRoteMonty(bean.getCNYValue(), bean.getUSDValue())).setScale(2, BigDecimal.ROUND_DOWN)
                        .compareTo(BigDecimal.ZERO) == 0){
                    return mList.subList(0, index)
                }
            }

            return mList
        }

        override fun getShowName(isHide: Boolean): String {
            return if (isHide)
                QuavovexBaseApplication.getInstance().getString(R.string.lab_hide_value_already)
            else
                super.getShowName(isHide)
        }
    }

    class HideBTC(mContext: Context) : HideFundChooseBean(mContext.getString(R.string.lab_hide_btc),3) {

        init {
            coin = "BTC"
            defaultAmount = "0.005"
        }

        override fun hasCoins(mList: List<Any>): List<Any> {
            var bean: FundsCoinListBeanV2.ResultBean
            val tempAmount = BigDecimalUtils.getBigDecimalSafe(amount)
            for ((index, obj) in mList.withIndex()) {
                if (obj !is FundsCoinListBeanV2.ResultBean) continue
                bean = obj
                // Rows under the chosen BTC amount end the list; amount comes from the saved
                // choice, and an empty amount is treated by getBigDecimalSafe.
                if (BigDecimalUtils.getBigDecimalSafe(bean.getBTCValue()).compareTo(tempAmount) == -1){
                    return mList.subList(0, index)
                }
            }

            return mList
        }
    }

    class HideETH(mContext: Context) : HideFundChooseBean(mContext.getString(R.string.lab_hide_eth),4) {

        init {
            coin = "ETH"
            defaultAmount = "0.05"
        }

        override fun hasCoins(mList: List<Any>): List<Any> {
            var bean: FundsCoinListBeanV2.ResultBean
            val biBean = MarketDataManager.getInstance().getMarketDetail("ETH","BTC")
            val biPrice = BigDecimalUtils.getBigDecimalSafe(biBean.getLast())
            val tempAmount = BigDecimalUtils.getBigDecimalSafe(amount)
            for ((index, obj) in mList.withIndex()) {
                if (obj !is FundsCoinListBeanV2.ResultBean) continue
                bean = obj
                // BTC value over the ETH/BTC last price gives the ETH value, e.g. 0.01 BTC at 0.05
                // is 0.2 ETH; a zero or missing price makes this divide fail.
                if (BigDecimalUtils.getBigDecimalSafe(bean.getBTCValue()).divide(biPrice, 8, BigDecimal.ROUND_UP).compareTo(tempAmount) == -1){
                    return mList.subList(0, index)
                }
            }

            return mList
        }
    }

    class HideUSDT(mContext: Context) : HideFundChooseBean(mContext.getString(R.string.lab_hide_usdt),5) {

        init {
            coin = "USDT"
            defaultAmount = "40"
        }

        override fun hasCoins(mList: List<Any>): List<Any> {
            var bean: FundsCoinListBeanV2.ResultBean
            val tempAmount = BigDecimalUtils.getBigDecimalSafe(amount)
            for ((index, obj) in mList.withIndex()) {
                if (obj !is FundsCoinListBeanV2.ResultBean) continue
                bean = obj
                // Rows whose USD value is below the chosen USDT amount end the list; USDT is
                // compared through the USD value.
                if (BigDecimalUtils.getBigDecimalSafe(bean.getUSDValue()).compareTo(tempAmount) == -1){
                    return mList.subList(0, index)
                }
            }

            return mList
        }
    }

    class FundCoinChooseBean(var coin: String, var mType: Int): BottomChooseDialog.IBean{

        override fun getName(): String {
            return coin
        }

        override fun getIcon(): String? = null

        override fun getType(): Int {
            return mType
        }

        /**
         * Divides with ROUND_UP to showDigit places, then drops trailing zeros.
         */
        fun calETHValueTotal(bean: FundsCoinListBeanV2.ResultBean, showDigit: Int): String?{
            val biBean = MarketDataManager.getInstance().getMarketDetail("ETH","BTC")
            val biPrice = BigDecimalUtils.getBigDecimalSafe(biBean.getLast())
            return BigDecimalUtils.getBigDecimalSafe(bean.getBTCValue()).divide(biPrice, showDigit, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString()
        }

        fun calValueTotal(bean: FundsCoinListBeanV2.ResultBean, showDigit: Int): String?{
            return if (TextUtils.equals(coin, "BTC")) {
                // Rounds up to showDigit places, so a small positive value never shows as zero.
                String.format("%s %s", BigDecimalUtils.getBigDecimalSafe(bean.getBTCValue()).setScale(showDigit, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString(), coin)
            } else if (TextUtils.equals(coin, "ETH")) {
                String.format("%s %s", calETHValueTotal(bean,showDigit), coin)
            } else {
                // Fiat values are converted from the CNY and USD values and shown with the
                // currency symbol and thousand separators.
                String.format("%s %s", CurrencyUtils.getSymbol(coin), DataUtils.formatThousand(CurrencyUtils.getRoteMonty(coin, bean.getCNYValue(), bean.getUSDValue(), 8),
                        showDigit, false))
            }
        }
    }
}
