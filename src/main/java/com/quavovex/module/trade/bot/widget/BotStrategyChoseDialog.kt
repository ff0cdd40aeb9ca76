package com.quavovex.module.trade.bot.widget

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.bot.adapter.BotCTAListAdapter
import com.quavovex.module.trade.bot.create.arbitrage.BotArbitrageCreateActivity
import com.quavovex.module.trade.bot.create.cta.BotCTACreateActivity
import com.quavovex.module.trade.bot.create.invest.BotInvestCreateActivity
import com.quavovex.module.trade.bot.create.maker.BotMakerCreateActivity
import com.quavovex.module.trade.bot.grid.InfiniteGridActivity
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateActivity
import com.quavovex.module.trade.bot.grid.contract.ContractGridCreateV2Activity
import com.quavovex.module.trade.bot.grid.margin.MarginGridCreateActivity
import com.quavovex.module.trade.bot.grid.spot.GridCreateActivity
import com.quavovex.module.trade.bot.home.child.hedge.CreateHedgeActivity
import com.quavovex.module.trade.bot.manager.BotListManager
import com.quavovex.www.quavovex_library.R
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.quavovex.www.quavovex_library.widget.BottomDialogBase
import io.reactivex.disposables.Disposable

/**
 * Bottom sheet listing bot strategies; tapping one opens the matching create screen and closes the
 * sheet.
 */
class BotStrategyChoseDialog(context: Context) : BottomDialogBase(context) {

    lateinit var recycle_cta: RecyclerView
    var sub: Disposable? = null

    private lateinit var adapter: BotCTAListAdapter

    override fun onCreate() {
        setContentView(R.layout.dialog_chose_bot_strategy)
        recycle_cta = findViewById(R.id.recycle_cta)
        recycle_cta.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = BotCTAListAdapter(
            recycle_cta.context, ArrayList()
        ).apply {
            // The adapter reports the tapped row's position, which goCreate resolves against the
            // current list.
            onCreateClickListener = {
                goCreate(it)
                dismiss()
            }
        }
        recycle_cta.adapter = adapter
        recycle_cta.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }
    }

    private fun goCreate(position: Int) {
        // Rows are keyed by quant_type, not position; an unlisted type does nothing but the sheet
        // still closes.
        when (adapter.datas[position].quant_type) {
            0 -> GridCreateActivity.start(requireContext())
            1 -> BotInvestCreateActivity.start(requireContext())
            2 -> BotArbitrageCreateActivity.start(requireContext())
            // Only the CTA screen receives the row position as well as the context.
            3 -> BotCTACreateActivity.start(context, position)
            4 -> ContractGridCreateActivity.start(requireContext())
            5 -> BotMakerCreateActivity.start(requireContext())
            6 -> MarginGridCreateActivity.start(requireContext())
            7 -> ContractGridCreateV2Activity.start(requireContext())
            8 -> CreateHedgeActivity.start(context)
            255 -> InfiniteGridActivity.start(requireContext())
        }
    }

    private fun requireContext(): Context =
        context

    /**
     * A filled list is reused as is, so the strategy list is only requested while the adapter is
     * still empty.
     */
    override fun show() {
        if (adapter.datas.isNotEmpty()) {
            super.show()
            return
        }
        // With nothing cached yet, the default list is shown at once so the sheet never opens
        // blank while the request runs.
        if (!BotListManager.hasData()){
            val data = BotListManager.getDefaultData()
            adapter.datas.clear()
            adapter.datas.addAll(data)
            adapter.notifyDataSetChanged()
        }
        // Errors are ignored; the default list stays visible
        BotListManager.getCTAStrategyListV2()?.subHttp(this, next = {
            adapter.datas.clear()
            adapter.datas.addAll(it)
            adapter.notifyDataSetChanged()
        }, loading = false, fail = {})
        // The sheet opens immediately; a successful response replaces the rows after it is already
        // visible.
        super.show()
    }
}
