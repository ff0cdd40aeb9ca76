package com.quavovex.module.trade.bot.create.invest

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.adapter.BotInvestSymbolAdapter
import com.quavovex.module.trade.bot.widget.BotInvestCoinListSelectPop
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.InvestCoinBean
import com.quavovex.www.quavovex_library.model.InvestSymbolBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.handleDigitPoint
import com.quavovex.www.quavovex_library.widget.BottomSelectPop
import kotlinx.android.synthetic.main.btr_fragment_bot_inverst_create_custom.*

open class BotInvestCreateNormalFragment : BotInvestCreateBaseFragment() {

    lateinit var adapter: BotInvestSymbolAdapter
    override fun getLayoutId() = R.layout.btr_fragment_bot_inverst_create_custom
    private val coinList = ArrayList<InvestCoinBean>()



    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        val context = requireContext()
        adapter = BotInvestSymbolAdapter(context, investSymbolList)

        recycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycleView.adapter = adapter

        adapter.onDeleteClickListener = {
            // The click callback hands over a position, so the bean is looked up by index and then
            // removed; the remaining items shift down by one.
            investSymbolList.remove(investSymbolList[it])
            // A lone remaining symbol is reset to take the whole 100% ratio, matching how the
            // first added symbol starts.
            if (investSymbolList.size == 1) {
                investSymbolList[0].ratio = 100
            }

            adapter.notifyDataSetChanged()
        }

        adapter.onRatioClickListener = {
            showExchangePop(it)
        }

        ll_add.setOnClickListener {
            showCompletePop()
        }

        rg_period.setOnCheckedChangeListener { radioGroup, id ->
            if (id == R.id.rb_1_hour) {
                period = 0
            } else if (id == R.id.rb_4_hour) {
                period = 1
            } else if (id == R.id.rb_1_day) {
                period = 2
            } else if (id == R.id.rb_1_week) {
                period = 3
            } else if (id == R.id.rb_1_month) {
                period = 4
            }
        }

        et_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val numStr = s.toString()
                // Limits the entered amount to 4 decimal places as the user types.
                handleDigitPoint(numStr, 4, et_num)

                // Create stays disabled while the amount field is empty; no other check is made
                // here.
                btn_ok.isEnabled = s.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {

            }
        })

        loadSymbolList()

        tv_transfer.setOnClickListener {
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(getContext(), 2, "USDT")
        }

        btn_ok.setOnClickListener{
            create(et_num.text.toString())
        }
    }

    private fun loadSymbolList(){

        sub = BotPresenter.getInvestCoinList()
                .subscribe({
                   // Clear before adding so a repeated load replaces the list instead of appending
                   // duplicates.
                   coinList.clear()
                    coinList.addAll(it)
                }, {
                    ErrorUtils.onFailure(it)
                })
    }


    override fun setAvailableText(balance: String) {
        // The currency label is appended with no space, e.g. "12.5" shows as "12.5USDT".
        tv_available.text = balance + "USDT"
    }


    private fun showCompletePop() {
        // Symbols already in the invest list are filtered out of the picker, so the same coin
        // cannot be added twice.
        val symbolList = investSymbolList.map { it.symbol }
        // coinList is empty until loadSymbolList's request succeeds, so the picker shows nothing
        // before then or after a failed load.
        val filterSymbol = coinList.filter { !symbolList.contains(it.coin_symbol) }

        val pop = BotInvestCoinListSelectPop(requireActivity(), filterSymbol.toMutableList())
        pop.showAtBottom(requireActivity().window.decorView)
        pop.setOnItemClickListener {
            // The first symbol takes the whole ratio, later ones start at 10%
            if(investSymbolList.size == 0){
                investSymbolList.add(InvestSymbolBean(it, 100))
            }else {
                investSymbolList.add(InvestSymbolBean(it, 10))
            }

            adapter.notifyDataSetChanged()
        }
    }

    // Normal mode sends no advanced parameters.
    override fun getAdvancedParameter(): String {
        return ""
    }

    private fun showExchangePop(position: Int) {
        val pop = BottomSelectPop(requireActivity(),
                ratioList, investSymbolList[position].ratio.toString() + "%", onOptionsSelectListener = {
            investSymbolList[position].ratio = it.subSequence(0, it.length - 1).toString().toInt()

            adapter.notifyDataSetChanged()
        })

        pop.showAtBottom(requireActivity().window.decorView)
    }

    override fun getTrackTypeField(): String {
        return "普通模式"
    }
}
