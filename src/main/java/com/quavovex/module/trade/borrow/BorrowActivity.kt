package com.quavovex.module.trade.borrow

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quavovex.module.trade.R
import com.quavovex.module.trade.borrow.child.RepayIsolatedFragment
import com.quavovex.module.trade.loan.newloanchild.LoanCrossFragment
import com.quavovex.module.trade.loan.newloanchild.LoanIsolatedFragment
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.type.TradeEnumType.AccountType
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.FragmentBean
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import kotlinx.android.synthetic.main.activity_borrow.*

class BorrowActivity : RxBaseActivity() {
    lateinit var mAccountType: AccountType
    var mPair: String? = null
    internal var fragments = mutableListOf<IFragmentBean>()
    val mIsolatedFragment by lazy { LoanIsolatedFragment.newInstance() }
    val mCrossFragment by lazy { LoanCrossFragment.newInstance() }
    val mIsolatedRapayFragment by lazy { RepayIsolatedFragment() }

    private fun initMargin() {
        mIsolatedFragment.mTokenPair = mPair!!
        mIsolatedRapayFragment.mPair = mPair!!
        fragments.add(FragmentBean(getString(R.string.loan_loan), mIsolatedFragment))
        fragments.add(FragmentBean(getString(R.string.loan_refund_item_btn), mIsolatedRapayFragment))
    }

    private fun initMarginCross() {
        // Expects "COIN_QUOTE"; split[0] is the part before the first underscore, e.g. "BTC_USDT"
        // gives "BTC". A pair without "_" yields the whole string.
        val split = mPair!!.split("_")
        // Cross margin repays through a "*_USDT" pair plus a coin symbol, not the single pair used
        // by isolated margin.
        mIsolatedRapayFragment.mPair = "*_USDT"
        mIsolatedRapayFragment.coinSymbol = split[0]
        mCrossFragment.mCoinSymbol = split[0]
        fragments.add(FragmentBean(getString(R.string.loan_loan), mCrossFragment))
        fragments.add(FragmentBean(getString(R.string.loan_refund_item_btn), mIsolatedRapayFragment))
    }

    companion object {
        fun start(context: Context, pair: String, account: Int, page: Int) {
            val intent = Intent(context, BorrowActivity::class.java)
            intent.putExtra("intent_type", page)
            intent.putExtra("intent_code_1", account)
            // Pairs arrive as "BTC/USDT" and are stored as "BTC_USDT", which initMargin and
            // initMarginCross rely on.
            intent.putExtra("intent_code", pair.replace("/","_"))

            context.startActivity(intent)
        }

        val page_borrow = 0
        val page_repay = 1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_borrow
    }

    override fun initData() {
        // mPair is null if the activity is started without the "intent_code" extra, and the later
        // mPair!! calls would then throw.
        mPair = intent.getStringExtra("intent_code")
        // A missing account extra falls back to isolated margin.
        mAccountType = AccountType.select(intent.getIntExtra("intent_code_1",AccountType.MARGIN.flag))
        if (mAccountType.isMarginCross()) {
            initMarginCross()
        } else {
            initMargin()
        }


    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_page)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        tab_layout.setupWithViewPager(vp_trade)
        vp_trade.offscreenPageLimit = 3
        // initData must have filled fragments before the adapter is built here.
        vp_trade.adapter = CommPageAdapter(supportFragmentManager, fragments)

        img_back.setOnClickListener {
            finish()
        }

        tv_history.setOnClickListener {
            if (mAccountType.isMarginCross()) {
                val split = mPair!!.split("_")
                BorrowHistoryActivity.start(this, "*_USDT", split[0])
            } else {
                BorrowHistoryActivity.start(this, mPair!!, "")
            }

        }

        // Tab index follows the order fragments were added: page_borrow is 0 (loan) and page_repay
        // is 1 (repay). An out-of-range index selects nothing.
        tab_layout.getTabAt(intent.getIntExtra("intent_type", page_borrow))?.select()
    }
}
