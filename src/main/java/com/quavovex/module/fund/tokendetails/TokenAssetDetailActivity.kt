package com.quavovex.module.fund.tokendetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.fund.R
import com.quavovex.module.fund.activity.DetailsOfFrozenActivity
import com.quavovex.module.fund.assettransfer.AssetTransferActivityNew
import com.quavovex.module.fund.manager.TokenAssetsManager
import com.quavovex.module.fund.rowrecord.authorize.AuthorizeFragment
import com.quavovex.module.fund.rowrecord.transation.TransationRowFragment
import com.quavovex.module.fund.tokentransfer.TokenTransferRecordFragment
import com.quavovex.module.fund.widget.AssetDetailTitleView
import com.quavovex.module.fund.widget.DrawableCenterTextView
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.bumptech.glide.Glide
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.litepal.LitePal
import kotlin.math.abs

class TokenAssetDetailActivity : RxBaseActivity(), BaseCallback<List<FundsCoinListBeanV2.ResultBean?>?> {
    private var bean: FundsCoinListBeanV2.ResultBean? = null
    private var fragments: MutableList<Any> = ArrayList()
    lateinit var mGridAdapter: GridAdapter
    private var mToolbarHeight = 0
    private val mTokenAssetsManager: TokenAssetsManager by lazy(TokenAssetDetailActivityMTokenAssetsManagerClosure2)

    private fun updateData(it: FundsCoinListBeanV2.ResultBean) {
        findViewById<AssetDetailTitleView>(R.id.adtv_token_asset_detail)
            .setData(it.symbol,
                it.name,
                if (it.totalBalance == null) "0" else it.totalBalance,
                it.btcValue,
                it.cnyValue,
                it.usdValue,
                it.freeze,
                it.balance,
                it.icon_url)
        findViewById<AssetDetailTitleView>(R.id.adtv_token_asset_detail)?.setOnclickFrozenListener {
            // Reads the bean field when clicked, not the updateData argument, so it uses whatever
            // the latest callback stored. The display symbol eUSDT is looked up as USDT.
            var symbol = bean?.symbol ?: ""
            if (symbol == "eUSDT") {
                symbol = "USDT"
            }
            DetailsOfFrozenActivity.start(mContext, symbol, bean?.freeze ?: "", 1)
        }
        findViewById<TextView>(R.id.tv_token_asset_detail_title).text = AliasManager.getAliasSymbol(it.symbol)
        Glide.with(mContext)
            .load(String.format("https://img.exchange.example/%s", it.icon_url))
            .placeholder(resources.getDrawable(R.drawable.vector_token_placeholder))
            .into(findViewById<ImageView>(R.id.iv_token_asset_detail_icon))
        findViewById<TextView>(R.id.tv_token_asset_detail_menu).visibility = View.GONE
        // Only a value of exactly 0 hides the transfer button; any other value leaves its
        // visibility unchanged.
        if (it.enable_transfer == 0) {
            findViewById<DrawableCenterTextView>(R.id.tv_token_asset_detail).visibility = View.GONE
        }
    }

    private fun updateRecycView() {
        // Pairs come from the local LitePal table; a null symbol gives a query that matches
        // nothing, which hides the grid below.
        val listModel = LitePal.where("coin_symbol=?", bean?.symbol).find(CoinModel::class.java)
        //考虑usdt 的处理
        if (TextUtils.equals(bean?.symbol, "USDT")) {
            val listBtc = LitePal.where("coin_symbol=? and currency_symbol=?", "BTC", "USDT").find(CoinModel::class.java)
            val listEth = LitePal.where("coin_symbol=? and currency_symbol=?", "ETH", "USDT").find(CoinModel::class.java)
            // Each insert goes to the front, so the final order is BTC/USDT, ETH/USDT, then pairs
            // whose coin is USDT.
            listModel.addAll(0, listEth)
            listModel.addAll(0, listBtc)
        }
        if (CollectionUtils.isEmpty(listModel)) {
            findViewById<RecyclerView>(R.id.rv_pair_market).visibility = View.GONE
            findViewById<TextView>(R.id.lab_go_trade).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_pair_market).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lab_go_trade).visibility = View.VISIBLE
            mGridAdapter.setmList(listModel)
        }
    }

    fun appBarLayoutChange(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offset 0 means the bar is fully expanded, so the header height is measured again here,
        // after layout, when the view bottoms are known.
        if (verticalOffset == 0) {
            initPosition()
        }
        val titleY: Float = appBarLayout.y
        // The ratio of how far the app bar has moved up to the header height below the toolbar,
        // clamped to 1 just after. If initPosition has not run yet, mToolbarHeight is 0 and the
        // division gives NaN or infinity.
        var offset = abs(titleY / mToolbarHeight)
        if (offset >= 1) {
            offset = 1f
        }
        findViewById<TextView>(R.id.tv_token_asset_detail_title).alpha = offset
        findViewById<ImageView>(R.id.iv_token_asset_detail_icon).alpha = offset
        if (offset != 0f) {
            // scroll progress becomes the alpha byte of the background color
            findViewById<AppBarLayout>(R.id.appbar_token_asset_detail).setBackgroundColor((255 * offset).toInt() * colorDiv + mBgColor % colorDiv)
        } else {
            findViewById<AppBarLayout>(R.id.appbar_token_asset_detail).setBackgroundColor(mBgColorTransparent)
        }
    }

    lateinit var ll_hint_frozen: View
    lateinit var tv_guide_title: TextView
    lateinit var tv_hint_guide: TextView

    override fun bindView() {
        super.bindView()
        ll_hint_frozen = v(R.id.ll_hint_frozen)
        tv_guide_title = v(R.id.tv_guide_title)
        tv_hint_guide = v(R.id.tv_hint_guide)
    }

    override fun getLayoutId(): Int {
        return R.layout.bmf_activity_token_asset_detail
    }

    override fun initData() {
        bean = intent.extras?.getParcelable(KEY_PARCELABLE)
        // With no bean the pager gets no pages and the tabs are empty.
        if (bean != null) {
            fragments.add(TokenTransferRecordFragment.getInstance(bean?.id.toString()))
            fragments.add(AuthorizeFragment.start(bean?.symbol))
            fragments.add(TransationRowFragment.newInstance(bean?.symbol))
        }
        mTokenAssetsManager.addObserve(this)
    }

    fun initPosition() {
        mToolbarHeight = findViewById<AssetDetailTitleView>(R.id.adtv_token_asset_detail).bottom -
                findViewById<Toolbar>(R.id.toolbar_token_asset_detail).bottom
    }

    override fun initToolBar() {
        setLightStutasBarStyle()
        setBackKey(findViewById<Toolbar>(R.id.toolbar_token_asset_detail))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TabLayout>(R.id.tab_token_asset_detail).getTabAt(0)?.select()
        findViewById<ViewPager>(R.id.vp_token_asset_detail).adapter = FragmentAdapter(supportFragmentManager, fragments)
        findViewById<TabLayout>(R.id.tab_token_asset_detail).setupWithViewPager(findViewById<ViewPager>(R.id.vp_token_asset_detail))
        findViewById<ViewPager>(R.id.vp_token_asset_detail).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
                when (position) {
                    // Moves the transfer button left as page 0 slides away, hiding it on later
                    // pages; e.g. half way with a 200px button puts x at -100.
                    0 ->
                        findViewById<DrawableCenterTextView>(R.id.tv_token_asset_detail).x =
                                -findViewById<DrawableCenterTextView>(R.id.tv_token_asset_detail).width * positionOffset
                    1 ->
                        findViewById<DrawableCenterTextView>(R.id.tv_token_asset_detail).x =
                                -findViewById<DrawableCenterTextView>(R.id.tv_token_asset_detail).width.toFloat()
                }
            }

            override fun onPageSelected(position: Int) {
            }
        })
        // Keeps all three record pages alive so switching tabs does not rebuild them.
        findViewById<ViewPager>(R.id.vp_token_asset_detail).offscreenPageLimit = 3

        findViewById<DrawableCenterTextView>(R.id.tv_token_asset_detail).setOnClickListener {
            // Checks for a null symbol first, so the non-null assertion below is only reached when
            // a symbol is set.
            if (bean?.symbol == null) {
                ToastUtils.showShort(this@TokenAssetDetailActivity,
                        mContext.getString(R.string.contract_calculator_empty_msg, "Token"))
            } else {
                AssetTransferActivityNew.start(this@TokenAssetDetailActivity, 2, bean?.symbol!!)
            }
        }
        findViewById<TextView>(R.id.tv_token_asset_detail_menu).setOnClickListener {
            if (bean?.symbol.isNullOrEmpty()) {
                return@setOnClickListener
            }
        }
        findViewById<AppBarLayout>(R.id.appbar_token_asset_detail).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i -> appBarLayoutChange(layout, i) })

        findViewById<RecyclerView>(R.id.rv_pair_market).layoutManager = GridLayoutManager(this, 2)
        mGridAdapter = GridAdapter(mContext)
        // The list is filled before the adapter is attached; the adapter must be created first
        // because updateRecycView uses it.
        updateRecycView()
        findViewById<RecyclerView>(R.id.rv_pair_market).adapter = mGridAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frozen hint shows once per install; the flag is saved before showing it, so a crash
        // before layout does not show it again.
        if (!SharedStatusUtils.isShowedHintFrozen()) {
            SharedStatusUtils.setShowedHintFrozen(true)
            findViewById<LinearLayout>(R.id.ll_hint_).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.ll_hint_).setOnClickListener {
                findViewById<LinearLayout>(R.id.ll_hint_).visibility = View.GONE
            }

            findViewById<CoordinatorLayout>(R.id.cl_parent).getViewTreeObserver().addOnGlobalLayoutListener(ogl)
        }
    }

    override fun onDestroy() {
        // Unregisters before teardown so the manager stops calling back into this activity.
        mTokenAssetsManager.removeObserve(this)
        super.onDestroy()
    }

    var ogl = ViewTreeObserver.OnGlobalLayoutListener {
        showFrozenHint()
    }

    fun showFrozenHint() {
        // Reads the frozen view's position after layout; before that, location and widths are
        // still zero.
        var coinTv: View = findViewById<AssetDetailTitleView>(R.id.adtv_token_asset_detail).frozenView
        var location = IntArray(2)
        coinTv.getLocationInWindow(location)
        // Lines up the hint's right edge with the frozen view's right edge, using window
        // coordinates. This runs on every global layout pass because the listener is never
        // removed, so it follows layout changes.
        ll_hint_frozen.x = location[0].toFloat() - ll_hint_frozen.width + coinTv.width
        ll_hint_frozen.y = location[1].toFloat()
        tv_guide_title.setText(getString(R.string.bmf_hint_frozen_detail))
        tv_hint_guide.setText(getString(R.string.bmf_bmf_hint_frozen_tip))
    }

    override fun callback(data: List<FundsCoinListBeanV2.ResultBean?>?) {
        // Any change from the manager refreshes this screen with the latest entry for the same
        // symbol; the incoming list itself is not read. A missing entry keeps the old bean.
        val coinBean = mTokenAssetsManager.getCoinBean(bean?.symbol)
        if (coinBean != null) {
            bean = coinBean
            updateData(coinBean)
        }
    }

    val colorDiv = 1 shl 24
    val mBgColor by lazy { ContextCompat.getColor(mContext, R.color.bg_light_gray) }
    val mBgColorTransparent by lazy { ContextCompat.getColor(mContext, R.color.transparent) }

    class GridAdapter(val context: Context) : RecyclerView.Adapter<ViewHolder>() {
        val mListCoin: MutableList<CoinModel> = ArrayList()

        fun getItem(position: Int): CoinModel {
            return mListCoin.get(position)
        }

        override fun getItemCount(): Int {
            return mListCoin.size
        }

        fun setmList(list: List<CoinModel>) {
            // An empty list leaves the current items in place instead of clearing them.
            if (CollectionUtils.isEmpty(list)) {
                return
            }
            mListCoin.clear()
            mListCoin.addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val coinModel = getItem(position)
            holder.setText(R.id.tv_item_coin, AliasManager.getAliasSymbol(coinModel.coin_symbol))
            holder.setText(R.id.tv_item_currency, "/" + coinModel.currency_symbol)
            holder.setOnClickListener(R.id.cl_item_parent, View.OnClickListener {
                val symbol: String = coinModel.coin_symbol + "/" + coinModel.currency_symbol
                SharedStatusUtils.setPairSelect(context, symbol)
                TradeUtils.toTrade(context, TradeEnumType.AccountType.TOKEN, symbol, true)
            })
            val marketDetail =
                    MarketDataManager.getInstance().getMarketDetail(coinModel.coin_symbol, coinModel.currency_symbol)
                            ?: return
            holder.setText(R.id.tv_item_price, marketDetail.lastTrim)
            holder.setText(R.id.tv_item_price_rate, marketDetail.percent)
            val percent: String = marketDetail.percent
            // A change containing "-" is shown as a fall; anything else, zero included, is shown
            // as a rise.
            if (percent.contains("-")) {
                holder.setTextColor(R.id.tv_item_price_rate, KResManager.tcFallColor)
            } else {
                holder.setTextColor(R.id.tv_item_price_rate, KResManager.tcRiseColor)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(context,
                    LayoutInflater.from(context).inflate(R.layout.bmf_item_token_asset_detail, parent, false))
        }
    }

    companion object {
        private const val KEY_PARCELABLE = "key_parcelable"

        /**
         * The extra is read back in initData as FundsCoinListBeanV2.ResultBean, so the Parcelable
         * passed here must be that type or it is treated as null.
         */
        fun start(context: Context, data: Parcelable?) {
            val intent = Intent(context, TokenAssetDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(KEY_PARCELABLE, data)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
