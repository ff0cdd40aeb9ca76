package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.MaginPairManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.model.NullItem
import com.quavovex.www.quavovex_library.product.QuavovexProduct
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.quavovex_library.widget.NullDelegate
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.coinoption.coinchild.CoinChildContract
import com.quavovex.www.module_quavovex_market.ui.market.widget.MarketPopWindows
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.LogUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.bmk_frag_coin_optiontab_item_v2.*

import org.litepal.LitePal

@SuppressLint("ValidFragment")
open class TabCoinOptionItemFragmentV2 constructor(val marketPairType: MarketPairManager.MarketPairType) :
    RxBaseFragment(), CoinChildContract.View {

    /**
     * Starts hidden; visibility is changed by the base fragment's visibility handling.
     */
    init {
        isVisible = false
    }

    private val progressDialog by lazy { ProgressDialog(context) }
    private val popWindows by lazy {
        MarketPopWindows(context, bindToLifecycle<Any>()).apply {
            setPopupWindowCallback {
                // After the popup changes a favorite, rows are redrawn to show the new state; "1"
                // means it was added.
                mAdapter.notifyDataSetChanged()
                ToastUtils.show(
                    if (it == "1") R.string.txt_add_favorite_success else R.string.txt_add_favorite_cancel
                )
            }
        }

    }
    open val mIsAllowItemLongClick = true

    var mDataList: List<MarketPairBeanV2>? = null
    var tempData: List<Any>? = null

    var mPair: String? = null

    val mCoinOptionDelegate by lazy {
        CoinOptionDelegate(requireContext()).apply {
            mToeknPair = mPair
            onTouch = onItemTouchListener
        }
    }

    /**
     * mTargetPage chooses what a row click does: 333 opens trade with charts, 222 opens trade, 111
     * opens K-line, 555 toggles favorite, and any other value returns the pair to the caller and
     * finishes.
     */
    var mTargetPage:Int = CoinOptionTarget.TARGET_TRADE

    private val isFavoriteChose: Boolean
        get() = mTargetPage == CoinOptionTarget.TARGET_FAV

    var isTouch = false
    /**
     * A fresh listener is built on every read of this property; it always returns false so the
     * touch still reaches the row's normal click and long-click handling.
     */
    val onItemTouchListener: View.OnTouchListener
        get() = View.OnTouchListener { view, event ->
            // 记录按下位置与触摸状态，触摸期间暂不刷新列表
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The press X position is kept so the long-press popup can be placed
                    // horizontally where the finger went down.
                    mTouchX = event.x.toInt()
                    isTouch = true
                }
                MotionEvent.ACTION_MOVE -> isTouch = true
                MotionEvent.ACTION_CANCEL -> isTouch = false
                MotionEvent.ACTION_UP -> isTouch = false
            }
            false
        }

    open val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(context, ArrayList()).apply {
            addItemViewDelegate(NullDelegate())
            addItemViewDelegate(mCoinOptionDelegate)
        }
    }

    val nullBean: NullItem by lazy(TabCoinOptionItemFragmentV2NullBeanClosure2)

    var mTouchX: Int = 0

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return super.bindToLifecycle()
    }

    companion object {
        fun newInstance(marketPairType: MarketPairManager.MarketPairType): Fragment {
            val fragment = TabCoinOptionItemFragmentV2(marketPairType)
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_coin_optiontab_item_v2
    }

    override fun initToolbar() {

    }

    open fun goKLine(bean: MarketBean.ResultBean) {
        val intent = Intent().apply {
            putExtra("intent_code", bean.coin_symbol + "/" + bean.currency_symbol)
        }
        // The chosen pair is returned as "coin/currency" under intent_code before the K-line
        // screen opens.
        activity?.setResult(Activity.RESULT_OK, intent)
        QuavovexProduct.getInstance(bean.pair_type).run {
            QuavovexRouter.getKlineService().startPortraitKline(
                mActivity,
                bean.coin_symbol + "/" + bean.currency_symbol,
                getAccountType().flag,
                mTrackPage,
                marketPairType
            )
        }
    }

    open fun goTrade(bean: MarketBean.ResultBean, isCharts: Boolean) {
        val instance = QuavovexProduct.getInstance(bean.pair_type)
        val pair = bean.coin_symbol + "/" + bean.currency_symbol
//        Margin普通杠杆、 MarginCross全仓杠杆、MarginFixed逐仓杠杆
        when(marketPairType){
            MarketPairManager.MarketPairType.MARGIN -> {
                // For margin pairs the returned code picks the account: 1 plain margin, 2 cross
                // margin, 3 both, where the shared setting chooses; any other code falls back to
                // the product's own switchCoin.
                when (MaginPairManager.instance.getPairType(pair)) {
                    1 -> {//只有普通杠杆
                        TradeUtils.toTrade(
                            context,
                            TradeEnumType.AccountType.MARGIN,
                            pair,
                            true,
                            isCharts
                        )
                    }
                    2 -> {//只有全仓杠杆
                        TradeUtils.toTrade(
                            context,
                            TradeEnumType.AccountType.MARGIN_CROSS,
                            pair,
                            true,
                            isCharts
                        )
                    }
                    3 -> {//普通杠杆和全仓杠杆都有
                        TradeUtils.toTrade(
                            context,
                            if (SharedStatusUtils.isShowMarginCross()) TradeEnumType.AccountType.MARGIN_CROSS else TradeEnumType.AccountType.MARGIN,
                            pair,
                            true,
                            isCharts
                        )
                    }
                    else -> {//都没有,正常走原来跳转逻辑
                        instance.switchCoin(
                            mTrackPage,
                            pair,
                            true,
                            isCharts
                        )
                    }
                }
            }
            MarketPairManager.MarketPairType.MARGIN_CROSS -> {
                TradeUtils.toTrade(
                    context,
                    TradeEnumType.AccountType.MARGIN_CROSS,
                    pair,
                    true,
                    isCharts
                )
            }
            // The fixed margin tab opens the plain MARGIN account type.
            MarketPairManager.MarketPairType.MARGIN_FIXED -> {
                TradeUtils.toTrade(
                    context,
                    TradeEnumType.AccountType.MARGIN,
                    pair,
                    true,
                    isCharts
                )
            }
            MarketPairManager.MarketPairType.SPOT,
            MarketPairManager.MarketPairType.CONTRACT,
            MarketPairManager.MarketPairType.UNKNOWN -> {
                instance.switchCoin(
                    mTrackPage,
                    pair,
                    true,
                    isCharts
                )
            }
        }
    }

    open fun initView() {
        mCoinOptionDelegate.isFavoriteChose = isFavoriteChose
        nHomeTabMarketRecy.layoutManager = LinearLayoutManager(context)
        nHomeTabMarketLayt.change(LayoutType.LOADING)
        nHomeTabMarketRecy.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                when(mTargetPage) {
                    CoinOptionTarget.TARGET_CHARTS -> {
                        val bean = view.tag as? MarketBean.ResultBean
                        bean?.let {
                            goTrade(bean, true)
                        }
                        // The activity finishes even when the tag is not a market bean, so a click
                        // always closes the picker here.
                        activity?.finish()
                    }
                    CoinOptionTarget.TARGET_TRADE -> {
                        val bean = view.tag as? MarketBean.ResultBean
                        bean?.let {
                            goTrade(bean, false)
                        }
                        activity?.finish()
                    }
                    CoinOptionTarget.TARGET_KLINE -> {
                        val bean = view.tag as? MarketBean.ResultBean
                        bean?.let {
                            goKLine(bean)
                            activity!!.finish()
                        }
                    }
                    CoinOptionTarget.TARGET_FAV -> {//只有自选ui 才用这种逻辑
                        val bean = view.tag as? MarketBean.ResultBean
                        bean?.let {
                            markFavorite(it, position)
                        }
                    }
                    else -> {
                        val bean = view.tag as? MarketBean.ResultBean
                        bean?.let {
                            activity!!.setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("intent_code", it.coin_symbol + "/" + it.currency_symbol)
                            })
                            activity!!.finish()
                        }
                    }
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                if (!mIsAllowItemLongClick) {
                    return false
                } else {
                    // A row without a market bean tag still consumes the long press, so no click
                    // fires after it.
                    val mDatas: MarketBean.ResultBean = view.tag as? MarketBean.ResultBean
                        ?: return true
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    popWindows
                        .show(
                            view,
                            mDatas,
                            mTouchX,
                            (location[1] - ScreenUtils.dp2Px(BaseApplication.getContext(), 50f)).toInt()
                        )
                    // The edited row is remembered by position so the delegate can highlight it;
                    // -1 clears it once the popup closes.
                    mCoinOptionDelegate.inEditFavoriteStatusItemPosition = position
                    view.isSelected = true
                    popWindows.setOnDismissCallback {
                        mCoinOptionDelegate.inEditFavoriteStatusItemPosition = -1
                        view.isSelected = false
                        mAdapter.notifyDataSetChanged()
                    }
                    return true
                }
            }
        })
    }

    /**
     * 切换自选状态：已登录时先请求远程接口，再同步本地数据库
     */
    private fun markFavorite(model: MarketBean.ResultBean, position: Int) {
        val model1 =
            LitePal.where("coin_id=?", model.id.toString() + "").findFirst(CoinModel::class.java)
        // Logged in, the remote request finishes before the local row changes and the user id is
        // stored with it; logged out, only the local row changes and the username is set to null.
        if (isLogin) {
            progressDialog.show()
            FavoriteLocalUtils.getInstance().requestFav(model1) {
                progressDialog.dismiss()
                updateItem(model1, position, account.user_id.toString() + "")
            }
        } else {
            updateItem(model1, position, null)
        }
        // The tracked flag reads favorities after updateItem has run, except in the logged-in case
        // where updateItem runs later in the request callback, so there it reads the state from
        // before the toggle.
        ShenCeUtils.trackFav(context, model1.getFavorities() == "0", "", model.getSlashPair(), "管理自选_添加自选")

    }

    override fun initData() {
        // initView runs from initData, with the cached view enabled first.
        useCacheView = true
        initView()
    }

     fun mark(id: String, favorities: String, position: Int) {
        val map = HashMap<String, Any>()
        map["pair_id"] = id
        map["is_favorite"] = favorities
        map["position"] = position
        progressDialog.show()
    }

    override fun markFaild(error: BaseModelBean.Error?) {
        progressDialog.dismiss()
    }

    override fun markSuc(parms: MutableMap<String, Any>) {
        // markSuc expects "position" to be an Int and "pair_id" to be present, as in the map built
        // by mark; otherwise the cast or !! throws.
        val intValue =  parms["position"] as Int
        val pairId =  parms["pair_id"]!!
        val model = LitePal.where("coin_id=?", "$pairId").findFirst(CoinModel::class.java)
        if (model != null) {
            updateItem(model, intValue, account.user_id!!.toString() + "")
        }
        progressDialog.dismiss()
    }

     open fun notifyDatesetChanged(items: List<Any>) {
        tempData = items
        // While a row is being touched the new list is parked in tempData and the adapter is left
        // untouched, so rows do not shift under the finger; tempData is cleared only after a full
        // refresh, so a skipped update stays there and nothing in this method replays it.
        if (isTouch) return
        nHomeTabMarketLayt.change(nHomeTabMarketRecy, LayoutType.NOR)
        LogUtils.d("isScorll----", this.toString())
        mAdapter.datas.clear()
        // An empty result shows the single null placeholder row instead of a blank list.
        if (items.isEmpty()) {
            mAdapter.datas.add(nullBean)
        } else {
            mAdapter.datas.addAll(items)
        }
        mAdapter.notifyDataSetChanged()
        tempData = null
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onVisible() {
        // The list is mapped to market details on the single Rx scheduler and delivered on the
        // main thread; pairs with no detail are dropped by mapNotNull, and a null mDataList fails
        // inside map and reaches the empty error handler, so no refresh happens.
        Flowable.just(mDataList)
            .map { listData ->
                listData!!.mapNotNull { MarketDataManager.getInstance().getMarketDetail(it.pair)
                }
            }
            .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { }
            .subscribe {
                notifyDatesetChanged(it) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    fun updateItem(item: CoinModel, position: Int, uid: String?) {
        // favorities is a "0"/"1" string flag; any value other than "0" is treated as already
        // favorite and is switched off.
        if (item.favorities == "0") {
            item.favorities = "1"
            // The new favorite gets the highest existing favorite sort value plus one, so it lands
            // at the end of the favorite order; for example, with favorites sorted 1, 2 and 5,
            // this one gets 6.
            item.sort = (LitePal.where("favorities = ? ", "1")
                .max(CoinModel::class.java, "sort", Int::class.java) + 1)
            item.setUsername(uid)
            ToastUtils.show(R.string.txt_add_favorite_success)
            FavoriteLocalUtils.getInstance().addFavorite(
                item.coin_symbol,
                item.currency_symbol
            )
        } else {
            item.favorities = "0"
            item.setToDefault("sort")
            item.setUsername(uid)
            FavoriteLocalUtils.getInstance().cancelFavorite(
                item.coin_symbol,
                item.currency_symbol
            )
            ToastUtils.show(R.string.txt_add_favorite_cancel)
        }
        // Reloading through onVisible rebuilds the list from mDataList so the row shows its new
        // favorite state.
        onVisible()
    }
}
