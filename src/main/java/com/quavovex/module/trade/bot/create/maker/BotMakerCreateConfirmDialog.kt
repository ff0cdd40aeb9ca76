package com.quavovex.module.trade.bot.create.maker

import android.content.Context
import android.widget.TextView

import com.quavovex.module.trade.R
import com.frank.www.base_library.dialog.BaseDialogUtils

/**
 * This class outlines the structure of the dialog displayed to confirm the creation of a bot.
 */
class BotMakerCreateConfirmDialog(context: Context) : BaseDialogUtils(context) {
    /**
     * Only confirmCallback is fired by the OK button here; this callback is never invoked in this
     * class.
     */
    var onConfirm: ((param: Map<String, Any>) -> Unit)? = null
    lateinit var tv_cancel: TextView
    lateinit var tv_ok: TextView
    lateinit var tv_coin_pair: TextView
    lateinit var tv_amount: TextView
    lateinit var tv_each_amount: TextView
    lateinit var tv_min_price: TextView
    lateinit var tv_stop_good: TextView
    lateinit var tv_stop_bad: TextView

    init {
        setLayout(R.layout.btr_bot_maker_create_confirm_dialog)
        initBuilder()
        // Fixed width of 300dp; -2 is the layout constant for wrap-content height.
        setParams(mContext.resources.getDimensionPixelSize(R.dimen.space_300dp), -2)
    }

    var confirmCallback: () -> Unit = {}

    override fun initData() {
        // Views must be bound here before show(...) is called, or the lateinit text views throw on
        // first access.
        tv_cancel = mRoot.findViewById(R.id.tv_cancel)
        tv_ok = mRoot.findViewById(R.id.tv_ok)
        tv_coin_pair = mRoot.findViewById(R.id.tv_coin_pair)
        tv_amount = mRoot.findViewById(R.id.tv_amount)
        tv_each_amount = mRoot.findViewById(R.id.tv_each_amount)
        tv_min_price = mRoot.findViewById(R.id.tv_min_price)
        tv_stop_good = mRoot.findViewById(R.id.tv_stop_good)
        tv_stop_bad = mRoot.findViewById(R.id.tv_stop_bad)
        tv_cancel.setOnClickListener {
            dismiss()
        }
        tv_ok.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback may safely open
            // another dialog or finish the screen.
            dismiss()
            confirmCallback.invoke()
        }
    }

    fun show(
        coinPair: String,
        amount: String,
        eachAmount: String,
        minPrice: String,
        stopGood: String,
        stopBad: String
    ) {
        // All six values are shown as given, so callers must pass already formatted text.
        tv_coin_pair.text = coinPair
        tv_amount.text = amount
        tv_each_amount.text = eachAmount
        tv_min_price.text = minPrice
        tv_stop_good.text = stopGood
        tv_stop_bad.text = stopBad
        show()
    }
}
