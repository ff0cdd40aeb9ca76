package com.quavovex.module.trade.bot.widget

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton
import com.frank.www.base_library.widget.flow.FlowLayout
import com.frank.www.base_library.widget.flow.TagAdapter
import com.frank.www.base_library.widget.flow.TagFlowLayout
import org.greenrobot.eventbus.EventBus

/**
 * coinPair maps a zone name to its pairs; each pair is expected as a String like "BASE_QUOTE".
 */
class BotArbitrageCompletePop(val activity: Activity, val coinPair: HashMap<String, ArrayList<Any>>?) :
    BasePopupWindow(activity) {

    private lateinit var ll_container: LinearLayout
    private lateinit var iv_off: ImageView
    private lateinit var btn: EnableAlphaButton
    private lateinit var ll_cn: LinearLayout
    private lateinit var ll_en: LinearLayout

    lateinit var mSucDialog: OperateSucDialog

    var onDismissListener: () -> Unit = {}

    /**
     * initDatas runs before initView because the button listener uses mSucDialog.
     */
    init {
        builderPopupWindow(
            R.layout.btr_pop_bot_arbitrage_complete,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setScreenAlphaDismissEvent()
        setBackListener()
        mRootView.isFocusableInTouchMode = true
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    /**
     * Declared after init, yet used only inside the dismiss listener, which runs after
     * construction finishes.
     */
    private val handler = Handler()

    override fun initDatas() {
        mSucDialog = OperateSucDialog(activity, activity.getString(R.string.btr_bot_create_success))
        // Dismissal is posted to the handler so the popup closes after the dialog's own dismiss
        // completes; the sticky event lets subscribers registered later still receive it.
        mSucDialog.setDismissListener {
            handler.post(Runnable {
                dismmis()
                EventBus.getDefault().postSticky(BotCreateSuccessEvent(2))
            })
        }
    }

    override fun initView() {
        ll_container = mRootView.findViewById(R.id.ll_container)
        iv_off = mRootView.findViewById(R.id.iv_off)
        btn = mRootView.findViewById(R.id.btn_ok)
        ll_cn = mRootView.findViewById(R.id.ll_cn)
        ll_en = mRootView.findViewById(R.id.ll_en)
        btn.setOnClickListener {
            mSucDialog.timingShow()
        }
        iv_off.setOnClickListener {
            dismmis()
        }


        // With no pairs there is nothing to confirm: the button is hidden and only the
        // language-specific notice is shown.
        if (coinPair == null || coinPair.size == 0) {
            btn.visibility = View.GONE
            if (LanguageUtils.isLangCn()) {
                ll_cn.visibility = View.VISIBLE
                ll_en.visibility = View.GONE
            } else {
                ll_cn.visibility = View.GONE
                ll_en.visibility = View.VISIBLE
            }
            return
        }
        // One title row plus one tag flow is added per zone, in the map's iteration order.
        for ((key, value) in coinPair) {
            val layoutTitle =
                LayoutInflater.from(activity).inflate(R.layout.btr_item_bot_tag_layout_title, null)
            layoutTitle.findViewById<TextView>(R.id.tv_tag_layout_title).text =
                key + " " + activity.getString(R.string.btr_bot_trading_zone)

            ll_container.addView(layoutTitle)

            val layout = LayoutInflater.from(activity).inflate(R.layout.btr_item_bot_tag_layout, null)
            val layoutFlow = layout.findViewById<TagFlowLayout>(R.id.tag_flow_layout)

            layoutFlow.adapter = object : TagAdapter<Any>(value) {
                override fun getView(parent: FlowLayout, position: Int, t: Any): View {
                    val layout = LayoutInflater.from(parent.context)
                        .inflate(R.layout.btr_item_bot_tag, parent, false)
                    // A value without "_" yields a single element, and pair[1] then throws.
                    val pair = (t as String).split("_")

                    layout.findViewById<TextView>(R.id.tv_hot_search_token).text =
                        AliasManager.getAliasSymbol(pair[0])
                    layout.findViewById<TextView>(R.id.tv_hot_search_current).text =
                        "/" + pair[1]

                    return layout
                }
            }

            ll_container.addView(layout)
        }
    }

    /**
     * Calls the external listener after the base class has finished its own dismiss handling.
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismissListener.invoke()
    }

    override fun showAtBottom(parent: View?) {
        super.showAtBottom(parent)
    }
}
