package com.quavovex.module.trade.bot.create.cta

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.manager.BotListManager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.android.material.tabs.TabLayout

/**
 * CTA 交易对选择器
 */
class CTATradePairChoosePopup(
    context : Context,
     private var ctaPosition: Int
) : BottomDialogBase(context) {

    private lateinit var mAdapter: PairAdapter

    private var onChoosePairSuccessListener: OnChoosePairSuccessListener? = null

    init {
        initData()
    }

    private fun initData(){
        // ctaPosition must be a valid index into the CTA bot list, or this lookup throws. Pairs
        // containing "USDT" go to the second tab and all others go to the first.
        val pairs = BotListManager.botCTAList[ctaPosition].pairs
        val cpPairs = ArrayList<String>()
        val upPairs = ArrayList<String>()
        pairs.forEach {
            if (it.contains("USDT")){
                upPairs.add(it)
            }else{
                cpPairs.add(it)
            }
        }
        // The first tab's list is loaded up front, because no tab event fires until the user
        // switches tabs.
        mAdapter.setNewInstance(cpPairs)
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                mAdapter.setNewInstance(
                    if (tab != null && tab.position == 0){
                        cpPairs
                    }else{
                        upPairs
                    }
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun onCreate() {
        setContentView(R.layout.trade_popup_cta_trade_pair_layout)
        val dialogWindow = window

        val lp = dialogWindow?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The dialog is full width and 90% of the screen height, so a 2000 px screen gives 1800
        // px. It is anchored to the bottom.
        lp?.height = (ScreenUtils.getScreenHeight(context) * 0.9).toInt()
        lp?.windowAnimations = com.quavovex.www.quavovex_library.R.style.bmf_BottomInAndOutStyle
        lp?.gravity = Gravity.BOTTOM
        dialogWindow?.attributes = lp

        findViewById<RecyclerView>(R.id.recycler_chose).layoutManager = LinearLayoutManager(context)
        mAdapter = PairAdapter()
        findViewById<RecyclerView>(R.id.recycler_chose).adapter = mAdapter
        // The raw pair, not its alias, is passed to the listener, and then the dialog closes.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            onChoosePairSuccessListener?.onSuccess(item)
            dismiss()
        }

    }

    /**
     * Setting this redraws every row, so only the matching pair gets the theme color and the
     * right-hand icon.
     */
    var choosedPair: String = ""
        set(value) {
            field = value
            mAdapter.notifyDataSetChanged()
        }

    inner class PairAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.trade_popup_item_cta_trade_pair){

        override fun convert(holder: BaseViewHolder, item : String) {
            val view = holder.getView<TextView>(R.id.tv_coin_name)
            // The text shows the alias, but the highlight check compares the raw pair string.
            view.text = AliasManager.getAliasPair(item, "")
            if (TextUtils.equals(item, choosedPair)){
                view.setTextColor(ContextCompat.getColor(context, R.color.theme))
                holder.setGone(R.id.iv_right, false)
            }else{
                view.setTextColor(ContextCompat.getColor(context, R.color.tc_primary))
                holder.setGone(R.id.iv_right, true)
            }
        }
    }

    interface OnChoosePairSuccessListener{
        fun onSuccess(pair: String)
    }

    fun getOnChoosePairSuccessListener(): OnChoosePairSuccessListener? {
        return onChoosePairSuccessListener
    }

    fun setOnChoosePairSuccessListener(onChoosePairSuccessListener: OnChoosePairSuccessListener?) {
        this.onChoosePairSuccessListener = onChoosePairSuccessListener
    }
}
