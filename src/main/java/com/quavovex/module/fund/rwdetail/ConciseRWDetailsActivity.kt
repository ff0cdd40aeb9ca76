package com.quavovex.module.fund.rwdetail

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.quavovex.module.fund.R
import com.quavovex.module.fund.sydavan.concise.fund.ConciseBillModel
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.WebUrlComBean
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils
import com.quavovex.www.quavovex_library.widget.AppBar
import com.frank.www.base_library.utils.GsonUtils

class ConciseRWDetailsActivity : RWDetailsActivity() {
    companion object {
        private const val KEY_COIN = "type_coin"

        private const val TAG = "ConciseRWDetailsActivity"

        fun start(context: Context, id: String, type: Int, coin: String) {
            val intent = Intent(context, ConciseRWDetailsActivity::class.java)
            // The new-task flag lets this be started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("key_id", id)
            intent.putExtra("key_type", type)
            intent.putExtra(KEY_COIN, coin)
            context.startActivity(intent)
        }
    }

    /**
     * The txid copy button is hidden because these records have no txid; copyTxid and cancel do
     * nothing.
     */
    override fun initData() {
        // 隐藏 复制txid按钮
        showCopyTxid(false)

        var presenter = ConciseRWDetailsPresenter(this)
        // An absent extra becomes empty, so no exchange detail is treated as incoming unless the
        // target coin is also empty.
        presenter.coin_from = intent.getStringExtra(KEY_COIN) ?: ""
        this.presenter = presenter
        adapter.addItemViewDelegate(ConciseRWHeaderDelegate(mContext))
    }

    override fun initToolBar() {
        super.initToolBar()
        findViewById<AppBar>(R.id.appbar_rw_details).setTitle(if (ConciseBillModel.type_shandui.contains(type)) R.string.lab_details_of_exchange else R.string.lab_financial_details)
    }


    inner class ConciseRWDetailsPresenter(var view: RWDetailsConstract.View) : BasePresenter(), RWDetailsConstract.Presenter {

        var coin_from: String = ""

        override fun cancel(id: String) {

        }

        override fun copyTxid() {}

        private fun formatTime(time: String): String {
            return DateUtils.formatDateAndTime(time)
        }

        private fun getBank(id: String) {
            var map = mutableMapOf<String, Any>()
            map["bill_id"] = id
            RxHttp.v1Asset("bill/asset", map)
                    .map { json -> GsonUtils.toBean(json.toString(), ConciseRWDetailBeanWrapper::class.java) }
                    .filter { t -> ErrorUtils.filterError(t) }
                    .map { t -> t.result?.get(0) }
                    .doFinally { view.closeRequestStatus() }
                    .subscribe { t ->
                        val list = getBank(t!!)
                        view.setInfo(list, 0)
                    }
        }

        private fun getShandui(id: String) {
            var map = hashMapOf<String, Any>()
            map["orderId"] = id
            RxHttpV3.flashExchange("detail", map)
                    .map { element -> GsonUtils.toBean(element.toString(), ShanduiBean::class.java) }
                    .doFinally { view.closeRequestStatus() }
                    .subscribe { t ->
                        val list = getShandui(t)
                        view.setInfo(list, 0)
                    }
        }

        override fun getInfo(coin: String, id: String, type: Int, totalCount: String) {
            // Types listed in type_shandui load exchange details; all other types load bank bill
            // details.
            if (ConciseBillModel.type_shandui.contains(type)) {
                // 闪兑
                getShandui(id)
            } else {
                // 银行
                getBank(id)
            }
        }

        private fun getShandui(bean: ShanduiBean): MutableList<Any> {
            var list = mutableListOf<Any>()
            // Comparing the target coin with the coin this screen was opened for decides
            // direction: equal means coins came in, so the target amount is shown; otherwise the
            // origin amount is shown negated.
            if (TextUtils.equals(bean.targetCoin, coin_from)) {
                // 兑入
                list.add(ConciseRWDetailsHeader(0, bean.targetCoin, bean.targetAmount, mContext.getString(R.string.bmf_exchange_success), 302))
            } else {
                // 兑出
                list.add(ConciseRWDetailsHeader(0, bean.originCoin, "-" + bean.originAmount, mContext.getString(R.string.bmf_exchange_success), 302))
            }
            val originCoinName = AliasManager.getAliasSymbol(bean.originCoin)
            val targetCoinName = AliasManager.getAliasSymbol(bean.targetCoin)

            list.add(RWDetailsItem(getString(R.string.pop_transfer_form_name), "${bean.originAmount} $originCoinName"))
            list.add(RWDetailsItem(getString(R.string.exchange_rate), "1 $originCoinName ≈ ${bean.rate} $targetCoinName"))
            list.add(RWDetailsItem(getString(R.string.lab_trade_id), bean.orderId))
            list.add(RWDetailsItem(getString(R.string.time_text), formatTime(bean.createdAt)))
            return list
        }

        private fun getBank(bean: ConciseRWDetailBeanWrapper.Result): MutableList<Any> {
            var data = mutableListOf<Any>()
            var balance = bean.balance
            // details_type 为 270 或 187 时显示 profit_balance
            if (270 == bean.details_type || 187 == bean.details_type) {
                balance = bean.profit_balance
            }
            // The header shows the absolute value without trailing zeros, so a balance of
            // "-12.500" displays as "12.5".
            var bigDecimal = BigDecimalUtils.getBigDecimalSafe(balance).abs().stripTrailingZeros()
            data.add(ConciseRWDetailsHeader(0, bean.coin_symbol, bigDecimal.toPlainString(), "", bean.details_type))
            val result: WebUrlComBean? = WebUrlBeanParseUtils.parseWebUrlCommBean(bean.product_name)
            data.add(RWDetailsItem(getString(R.string.bmf_private_bank_product_name), result?.name ?: ""))

            // crType 为 1 时显示活期，否则显示锁定天数和定期
            if (bean.crType!=null && 1==bean.crType){
                data.add(RWDetailsItem(resources.getString(R.string.lab_the_product_type), resources.getString(R.string.lab_bank_current).toString()))
            }else{
                data.add(RWDetailsItem(resources.getString(R.string.lab_the_product_type), "[${bean.lock_period}${resources.getString(R.string.cbb_details_day)}]" + resources.getString(R.string.lab_bank_time)))
            }


            data.add(RWDetailsItem(getString(R.string.btr_rate_of_return), bean.earning_month))
            if ((270 == bean.details_type || 187 == bean.details_type) && !TextUtils.isEmpty(bean.balance)) {
                data.add(RWDetailsItem(getString(R.string.lab_subscription_amount), bean.balance))
            }
            // A missing purchase time is formatted from an empty string.
            data.add(RWDetailsItem(getString(R.string.lab_purchase_time), formatTime(bean.buy_time?:"")))
            if (!TextUtils.isEmpty(bean.profit_time)) {
                data.add(RWDetailsItem(getString(R.string.revenue_arrival_time), formatTime(bean.profit_time?:"")))
            }
            return data
        }

    }

    inner class ConciseRWDetailBeanWrapper : BaseModelBean() {
        var result: List<Result>? = null

        inner class Result {
            var coin_symbol: String = ""
            var details_type: Int? = null
            var product_name: String = ""
            var lock_period: Int? = null
            var crType: Int? = null
            var balance: String? = ""
            var profit_balance: String? = ""
            var earning_month: String? = ""
            var buy_time: String? = ""
            var profit_time: String? = ""
        }
    }

    inner class ShanduiBean {
        var originCoin: String = ""
        var targetCoin: String = ""
        var originAmount: String = ""
        var targetAmount: String = ""
        var orderId: String = ""
        var createdAt: String = ""
        var rate: String = ""
    }
}
