package com.quavovex.www.module_shortcut_buy.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.module_shortcut_buy.R
import com.quavovex.www.module_shortcut_buy.bean.OrderListBean
import com.quavovex.www.module_shortcut_buy.ui.order.base.BaseOrderFragment
import com.quavovex.www.module_shortcut_buy.ui.order.buy.OrderBuytFrag
import com.quavovex.www.module_shortcut_buy.ui.order.sell.OrderSellFrag
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.QuickOrderBean
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.GroupChatActivity
import com.frank.www.base_library.helper.FragmentHelper
import com.trello.rxlifecycle2.LifecycleTransformer

class OrderDetailsActivity : RxBaseActivity(), OrderDetailsContract.View {
    companion object {
        private const val KEY_ID = "order_id"
        private const val KEY_TYPE = "order_type"
        private const val CHAT_ROOM_KEY = "chatRoomKey"
        private const val ALLOW_CHAT = "allowChat"


        /**
         * Both start overloads must put the same four extras, since initData and initViews read
         * exactly these keys.
         */
        fun start(context: Context, bean: OrderListBean.ResultBean.ItemsBean) {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra(KEY_ID, bean.serialId)
            intent.putExtra(KEY_TYPE, bean.orderType)
            intent.putExtra(ALLOW_CHAT, bean.allowChat)
            intent.putExtra(CHAT_ROOM_KEY, bean.chatRoomKey)

            context.startActivity(intent)
        }

        fun start(context: Context, bean: QuickOrderBean.ResultBean.OrderBean) {
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra(KEY_ID, bean.serialId)
            intent.putExtra(KEY_TYPE, bean.orderType)
            intent.putExtra(ALLOW_CHAT, bean.allowChat)
            intent.putExtra(CHAT_ROOM_KEY, bean.chatRoomKey)

            context.startActivity(intent)
        }
    }

    var mOrderId = ""
    var mOrderType = 0

    /**
     * Lazy so the fragment is built after initData has set mOrderId; touching it earlier would
     * pass an empty id.
     */
    private val buyFrag: BaseOrderFragment by lazy {
        OrderBuytFrag.newInstance(mOrderId)
    }

    private val sellFrag: BaseOrderFragment by lazy {
        OrderSellFrag.newInstance(mOrderId)
    }

    /**
     * Nothing in this class calls the presenter, so the lazy delegate never creates it.
     */
    private val presenter: OrderDetailsContract.Presenter by lazy {
        OrderDetailsPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.scb_activity_order_details
    }

    override fun initData() {
        // A missing id becomes an empty string rather than null, so the fragments always receive a
        // non-null id.
        mOrderId = intent.getStringExtra(KEY_ID) ?: ""
        // Defaults to 0 here, unlike initViews which defaults the same key to 1 when choosing a
        // fragment.
        mOrderType = intent.getIntExtra(KEY_TYPE, 0)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_light_gray)
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Chat is hidden unless the intent explicitly allows it; an absent extra counts as false.
        if (intent.getBooleanExtra(ALLOW_CHAT, false)) {
            findViewById<TextView>(R.id.chatTextView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.chatTextView).setOnClickListener {
                // The room key is read from the intent at click time and may be null if the caller
                // did not set it.
                GroupChatActivity.start(this, intent.getStringExtra(CHAT_ROOM_KEY), mOrderId)
            }
        } else {
            findViewById<TextView>(R.id.chatTextView).visibility = View.GONE
        }

        // order type 1 shows the buy side, anything else the sell side
        if (intent.getIntExtra(KEY_TYPE, 1) == 1) {
            // A missing type extra falls back to 1, so an intent without a type opens the buy
            // side.
            FragmentHelper.replaceFragment(supportFragmentManager, buyFrag, R.id.fl_order_details_empty)
        } else {
            FragmentHelper.replaceFragment(supportFragmentManager, sellFrag, R.id.fl_order_details_empty)
        }
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return this.bindToLifecycle<T>()
    }

    /**
     * Only delegates to the superclass; cleanup lives in the lifecycle binding.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
