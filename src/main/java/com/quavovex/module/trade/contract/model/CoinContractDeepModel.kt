package com.quavovex.module.trade.contract.model

import android.text.TextUtils
import com.quavovex.privolix.data.remote.socket.websocket.PushType
import com.quavovex.www.quavovex_library.model.DepthDataBean
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.utils.HandlerManager
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.thread.ExecutorUtils

/**
 * The parent gets empty symbol and current, and the real channel is registered in init only when
 * both are non-empty.
 */
class CoinContractDeepModel(symbol: String?, current: String?, product: QuavovexProduct) : ContractDeepModel("", "", product) {
    var volDigit = 2

    init {
        if (!TextUtils.isEmpty(symbol) && !TextUtils.isEmpty(current)) registChannel(symbol!!, current!!)
    }

    override fun getPushType(): PushType {
        return PushType.CBC
    }

    override fun processDepthDataBean(callback: BaseCallback<DepthDataBean.DataBean>) {
        // Depth lists are built on a single background executor, so builds run in order; the
        // result is posted back to the main thread.
        ExecutorUtils.getProcessDeepDataSingleExecutor().execute {
            val dataBean = DepthDataBean.DataBean()
            dataBean.asks = DeepDataManager.getInstance().getBaseCoinList(channel, digit, volDigit, numAsk, true, true)
            dataBean.bids = DeepDataManager.getInstance().getBaseCoinList(channel, digit, volDigit, numBid, false, false)
            HandlerManager.getMainHandler().post { callback.callback(dataBean) }
        }
    }

    override fun registChannel(symbol: String, current: String) {
        super.registChannel(symbol, current)
        // The "5BTC" symbol shows 4 volume decimals and every other symbol shows 2, set again on
        // each registration.
        volDigit = if (TextUtils.equals(symbol, "5BTC"))  4 else 2
    }

}
