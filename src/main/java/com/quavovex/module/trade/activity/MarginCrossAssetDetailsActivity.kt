package com.quavovex.module.trade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.borrow.BorroweHistoryPresenter
import com.quavovex.module.trade.activity.borrow.BorrowedPresenter
import com.quavovex.module.trade.activity.borrow.MarginTransfPresenter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager
import com.quavovex.www.quavovex_library.model.MarginAccountBean
import com.quavovex.www.quavovex_library.model.MarginCoinAsseteBean
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.frank.www.base_library.base_interface.BaseCallback
import kotlinx.android.synthetic.main.activity_margin_asset_details.*

class MarginCrossAssetDetailsActivity : RxBaseActivity(), View.OnClickListener {

    // Shows the first asset entry whose coin matches the current coin
    val observer: BaseCallback<MarginAccountBean> by lazy {
        BaseCallback<MarginAccountBean> { t ->
            t.items?.firstOrNull { bean -> TextUtils.equals(mCoin, bean.coin_symbol) }?.let { bean ->
                updateView(bean)
            }
        }
    }


    var mAssetsManager: BaseManager<MarginAccountBean>? = null

    var mPageList: MutableList<IFragmentBean> = mutableListOf()
    var mCoin : String = ""  //待初始化
    companion object {
        /**
         * Pair pattern handed to every page presenter.
         */
        val mTokenPair = "*_USDT"
        fun start(context : Context, coin : String){
            val intent = Intent(context,MarginCrossAssetDetailsActivity::class.java)
            // Read back under the same key in initData.
            intent.putExtra("intent_code", coin)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_margin_asset_details
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
    }

    override fun initData() {
        // Falls back to an empty coin, which matches no account item, so the asset panel then
        // stays unfilled.
        mCoin = intent?.getStringExtra("intent_code")?:""

    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The tab layout is linked before the adapter is set, so its titles come from
        // CommPageAdapter once it is assigned.
        include_tab.setupWithViewPager(viewpager_main)
        // All three pages share the same pair pattern and coin, so they show one coin's data.
        mPageList.add( BorrowedPresenter(mContext, mTokenPair).apply {
            coinSymbol = mCoin })
        mPageList.add(BorroweHistoryPresenter(mContext, mTokenPair).apply {
            coinSymbol = mCoin })
        mPageList.add(MarginTransfPresenter(mContext, mTokenPair).apply {
            coinSymbol = mCoin })
        viewpager_main.adapter = CommPageAdapter(supportFragmentManager, mPageList)

        viewpager_main.addOnPageChangeListener(CommPageChangeListener().apply {
            onPageScrolled = { _, _, _ ->
            }
        })
        // With three pages, a limit of 2 keeps every page alive, so switching tabs never rebuilds
        // a presenter.
        viewpager_main.offscreenPageLimit = 2


        tv_transf.setOnClickListener(this)
        tv_loan.setOnClickListener(this)
        tv_trade.setOnClickListener(this)
        nav_back.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_transf -> {
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(v.getContext(), 128,mCoin,true)


            }
            R.id.tv_loan -> {
               QuavovexRouter.getQuavovexTradeService().goLoanActivity(mContext, mCoin, TradeEnumType.AccountType.MARGIN_CROSS.flag)

            }
            R.id.tv_trade -> {
                var accountType = TradeEnumType.AccountType.MARGIN_CROSS
                var tokenPair = TradeUtils.getSelectPair(mContext, accountType)
                TradeUtils.toTrade( this, accountType, tokenPair, true)
                // The trade screen replaces this one rather than stacking on top of it.
                finish()
            }
            R.id.nav_back -> finish()
        }
    }

    private fun showBtn(position: Int, positionOffset: Float, ) {
        val showView = getWillShowView(position)
        val nextShowView = getWillShowView(position + 1)
        showView?.visibility = View.VISIBLE
        nextShowView?.visibility = View.VISIBLE
        // getWillShowView returns the same view for every position above 0, so while paging
        // between those tabs the bar stays fixed; only leaving page 0 animates it.
        if (nextShowView == showView) return
        showView?.let {
            // At offset 0 the current view sits in place at full alpha; at offset 1 it has slid
            // down by its own height and is transparent.
            it.translationY = positionOffset * it.height
            it.alpha = 1 - positionOffset
        }
        nextShowView?.let {
            // The incoming view mirrors the outgoing one: offset 0.25 puts it 75% of its height
            // down at alpha 0.25.
            it.translationY = (1 - positionOffset) * it.height
            it.alpha = positionOffset
        }
    }

    fun getWillShowView(position: Int): View? {
        return when(position) {
            0 -> null
           else -> ll_menu_bottom
        }
    }

    override fun onStart() {
        super.onStart()
        // The manager is fetched fresh on every start and the lazy observer is registered on it.
        mAssetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(5) as BaseManager<MarginAccountBean>?
        mAssetsManager?.addObserve(observer)

    }

    override fun onStop() {
        super.onStop()
    }

    fun updateView(data: MarginCoinAsseteBean){
        // Detaches after the first matching update, so the panel is filled once per registration;
        // onStart registers again each time the screen becomes visible.
        mAssetsManager?.removeObserve(observer)
        val token = AliasManager.getAliasSymbol(data.coin_symbol)
        tv_pair.text = token
        tv_force_price.text = ""
        tv_lab_force.visibility = View.GONE
        tv_coin.text = ""
        tv_currency.text = token
        clock_view.visibility = View.GONE
        ll_tatile.removeAllViews()
        // Rows are appended in this order under a cleared container, so repeated updates replace
        // the four rows instead of stacking them.
        addChild(getString(R.string.trans_usable_balance),"",data.balance)
        addChild(getString(R.string.funds_freeze),"",data.freeze)
        addChild(getString(R.string.loan_loaned),"",data.borrow)
        addChild(getString(R.string.loan_interest),"",data.interest_total)
    }
    private fun addChild(lab : String,left : String,right : String){
        val item = View.inflate(mContext, R.layout.btr_item_margin_detail, null)
        item.findViewById<TextView>(R.id.tv_lab).text = lab
        item.findViewById<TextView>(R.id.tv_left).text = left
        item.findViewById<TextView>(R.id.tv_right).text = right
        ll_tatile.addView(item)
    }
}
