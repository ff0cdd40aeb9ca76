package com.quavovex.module.trade.borrow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.borrow.BorroweHistoryPresenter
import com.quavovex.module.trade.loan.LoanPairDialog
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.widget.ObedientSwitch
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.trello.rxlifecycle2.LifecycleTransformer

class BorrowHistoryActivity : RxBaseActivity() {

    val mBorroweHistoryPresenter by lazy {
        BorroweHistoryPresenter(mContext, "").apply {
            whenInitLoad = true
        }
    }

    val nav_back: View by lazy { v(R.id.nav_back) }

    val nav_bar_layt: View by lazy { v(R.id.nav_bar_layt) }

    val nav_title: TextView by lazy { v(R.id.nav_title) as TextView }

    override fun getLayoutId(): Int {
        return R.layout.activity_borrow_history
    }

    override fun initData() {

        // The pair must be set before initViews, since isCross() and the coin label read it there.
        mBorroweHistoryPresenter.mTokenPair = (intent.getStringExtra("intent_code")
            ?: "")
    }

    override fun initToolBar() {
        nav_title.setText(R.string.borrow_history_title)

        nav_bar_layt.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_page))
    }


    override fun initViews(savedInstanceState: Bundle?) {


        // Seeds the presenter with the switch's current state before any toggle; later toggles
        // also refresh the list.
        mBorroweHistoryPresenter.mIsFilter = findViewById<ObedientSwitch>(R.id.widget_trade_filter_switch).isChecked
        findViewById<ObedientSwitch>(R.id.widget_trade_filter_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            mBorroweHistoryPresenter.mIsFilter = isChecked
            mBorroweHistoryPresenter.onRefresh()
        }


        if (isCross()) {

            val symbol = intent.getStringExtra("coin_symbol")

            findViewById<TextView>(R.id.tv_coin).text = AliasManager.getAliasSymbol(symbol)

            mBorroweHistoryPresenter.coinSymbol = symbol ?: ""
        } else {
            findViewById<TextView>(R.id.tv_coin).text = AliasManager.getAliasPair(mBorroweHistoryPresenter.mTokenPair, "/")

        }

        findViewById<TextView>(R.id.tv_coin).setOnClickListener {
            selectCoin()
        }

        nav_back.setOnClickListener {
            finish()
        }

        FragmentHelper.replaceFragment(supportFragmentManager, mBorroweHistoryPresenter.getmFragment(), R.id.fl_content)
    }

    // Cross margin pairs are marked with a leading "*"
    fun isCross(): Boolean {
        // A pair counts as cross only when its first character is "*"; an empty pair (no
        // "intent_code" extra) is treated as not cross.
        return  mBorroweHistoryPresenter.mTokenPair.startsWith("*")
    }

    private val isolatedPairDialog: LoanPairDialog by lazy {
        LoanPairDialog(this@BorrowHistoryActivity).apply {
            setListener {
                // The same dialog serves both modes: in cross mode the pick is a coin symbol,
                // otherwise a token pair, so it goes to the matching presenter setter.
                if(isCross()){
                    mBorroweHistoryPresenter.coinSymbol = it
                }else {
                    mBorroweHistoryPresenter.mTokenPair = it
                }


                this@BorrowHistoryActivity.findViewById<TextView>(R.id.tv_coin).text = AliasManager.getAliasPair(it, "/")
                // Refers to the lazy property from inside its own initializer; this only runs on a
                // click, after initialization has finished.
                isolatedPairDialog.dismmis()
                mBorroweHistoryPresenter.onRefresh()
            }
        }
    }

    fun selectCoin() {

        val coins = mutableListOf<String>()
        if(isCross()){

            // Cross coins come from account 5's margin assets; if the data isn't a
            // MarginAccountBean or has no items, the dialog opens with an empty list.
            val accoundBean = QuavovexRouter.getQuavovexFundService().getAssetsManager(5).getmData()
            if (accoundBean is MarginAccountBean) {
                accoundBean.items?.forEach {
                    coins.add(it.coin_symbol)
                }
            }

            isolatedPairDialog.renderDialog(coins,mBorroweHistoryPresenter.coinSymbol)
            isolatedPairDialog.show()
            return
        }

        MaginPairManager.instance.getData(object : NetCallback<Map<String, Map<String, List<String>>>> {


            override fun onSuc(map: Map<String, Map<String, List<String>>>) {

                // Only the margin-type branch is used; its inner map's lists are flattened into
                // one list, and a missing branch leaves the list empty.
                val map1 = map[MaginPairManager.type_margin.toString()]?.values

                val arrayList = mutableListOf<String>()
                map1?.forEach {
                    arrayList.addAll(it)
                }

                isolatedPairDialog.renderDialog(arrayList, mBorroweHistoryPresenter.mTokenPair)

                isolatedPairDialog.show()
            }

            override fun onFail(err: ResponseError): Boolean {

                // Returning false leaves error handling to the callback's default path; no dialog
                // is shown on failure.
                return false
            }

            // No lifecycle binding, so onSuc may still run after this activity has finished.
            override fun bindLifecycle(): LifecycleTransformer<*>? = null

        })

    }

    companion object {
        /**
         * Both extras are always written; "coin_symbol" is only read when the pair is cross.
         */
        fun start(context: Context, pair: String, coin: String) {
            val intent = Intent(context, BorrowHistoryActivity::class.java)
            intent.putExtra("intent_code", pair)
            intent.putExtra("coin_symbol", coin)
            context.startActivity(intent)
        }
    }

}
