package com.quavovex.module.trade.spot

import android.content.Context

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.frank.www.base_library.base_interface.BaseCallback

class MarginCrossTradePresenter(context:Context) :
    MarginTradePresenter(context, TradeEnumType.AccountType.MARGIN_CROSS) {
    override var topName: String = mContext.getString(R.string.c_repo_type_all)


    // 5: assets manager of the cross margin account
    override val mAssetManager: BaseManager<Any>
        get() = QuavovexRouter.getQuavovexFundService().getAssetsManager(5)

    /**
     * Lazy so one callback instance is kept, letting the same object be registered and later
     * removed.
     */
    override val mAssetsObserver: BaseCallback<Any> by lazy {
        BaseCallback<Any> {
            // Any other payload type leaves mCoinData null before the update.
            mCoinData = it as? MarginAccountBean
            updateAss(mCoinData)
        }
    }
}
