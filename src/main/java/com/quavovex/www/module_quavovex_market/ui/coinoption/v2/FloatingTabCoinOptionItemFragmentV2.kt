/*
 * Shows market pairs as checkbox rows so the user can pick up to five pairs for floating display,
 * storing each choice on its CoinModel. The list fills on onResume: onVisible maps mDataList into
 * MarketBean.ResultBean rows off the main thread, then notifyDatesetChanged loads them into the
 * adapter on the main thread. A row click flips its checkbox, writes floatingCoin and
 * floatingOrder, then asks the host AddFloatingPairActivity to refresh its button. Touch flags set
 * by the row delegate hold back list refreshes during a gesture. The presenter's success callback
 * toggles a pair's favorite flag through updateItem, which then reloads the list.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.db.CoinModel
import com.quavovex.www.quavovex_library.db.FloatingCoinManager
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.model.MarketPairBeanV2
import com.quavovex.www.quavovex_library.model.NullItem
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.quavovex_library.widget.LayoutType
import com.quavovex.www.quavovex_library.widget.NullDelegate
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.coinoption.coinchild.CoinChildContract
import com.quavovex.www.module_quavovex_market.ui.coinoption.coinchild.CoinChildPresenter
import com.quavovex.www.module_quavovex_market.ui.favorites.add.AddFloatingPairActivity
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.LogUtils
import com.frank.www.base_library.utils.MyLog
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.bmk_frag_coin_optiontab_item_v2.*
import org.litepal.LitePal

/**
 * Open so subclasses can override notifyDatesetChanged and getMarketBean; the host activity must
 * be an AddFloatingPairActivity, since row clicks cast to it.
 */
open class FloatingTabCoinOptionItemFragmentV2(val marketPairType: MarketPairManager.MarketPairType): RxBaseFragment(), CoinChildContract.View {

    /**
     * Source for onVisible; entries may be ResultBean objects, "coin/quote" strings or
     * MarketPairBeanV2, and any other type is dropped while mapping.
     */
    var mDataList: List<Any>? = null
    var mPair: String? = null
    private var metaPresenter: CoinChildContract.Presenter? = null
    /**
     * Lazy so the Context is read on first use; both presenter callbacks dismiss it.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(context)
    }

    companion object {
        fun newInstance(marketPairType: MarketPairManager.MarketPairType): Fragment{
            return FloatingTabCoinOptionItemFragmentV2(marketPairType)
        }
    }



    init {
        isVisible = false
    }

    /**
     * Read once in initView to set the delegate's favorite mode, so it must be set before initData
     * runs.
     */
    var mTargetPage = CoinOptionTarget.TARGET_TRADE
    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_coin_optiontab_item_v2
    }

    //行情列表的触摸事件
    var mTouchX : Int = 0
    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL; while true,
     * notifyDatesetChanged skips redrawing.
     */
    var isTouch = false
    val mCoinOptionDelegate : FloatingCoinOptionDelegate by lazy {
        FloatingCoinOptionDelegate(requireContext()).apply {
            mToeknPair = mPair
            onTouch = View.OnTouchListener { _, event ->
              when(event.action){
                  MotionEvent.ACTION_MOVE -> {
                      isTouch = true
                  }
                  MotionEvent.ACTION_DOWN -> {
                      mTouchX = event.x.toInt()
                      isTouch = true
                  }
                  MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP -> {
                      isTouch = false
                  }
              }
                // Returning false leaves the event unconsumed, so row clicks and scrolling still
                // receive it.
                return@OnTouchListener false
            }
        }
    }

    private  fun isFavoriteChose(): Boolean{
        return mTargetPage == CoinOptionTarget.TARGET_FAV
    }

    var tempData: List<Any>? = null
    /**
     * Holds either the single NullItem placeholder or the market rows, each drawn by its matching
     * delegate.
     */
    val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(context, ArrayList()).apply {
            addItemViewDelegate(NullDelegate())
            addItemViewDelegate(mCoinOptionDelegate)
        }
    }


    val nullBean: NullItem by lazy {
        NullItem()
    }

    private fun initView() {
        mCoinOptionDelegate.isFavoriteChose = isFavoriteChose()
        nHomeTabMarketRecy.layoutManager = LinearLayoutManager(context)
        nHomeTabMarketLayt.change(LayoutType.LOADING)
        nHomeTabMarketRecy.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemLongClick(itemView: View, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

            override fun onItemClick(itemView: View, holder: RecyclerView.ViewHolder?, position: Int) {
                // Each row's tag must hold a MarketBean.ResultBean; a click on the empty
                // placeholder row has no such tag and is ignored.
                val bean = itemView.tag as? MarketBean.ResultBean ?: return
                // The box is flipped first; if the five-pair limit is hit, the else branch flips
                // it back.
                val box = itemView.findViewById<CheckBox>(R.id.itemCheckBox)
                box.isChecked = !box.isChecked
                val model = FloatingCoinManager.findCoinModel(bean.id)
                // The new floating status comes from the stored one and is written on both check
                // and uncheck.
                val newFlag = FloatingCoinManager.getNewFloatingStatus(model.floatingCoin)
                //选中的数量
                val selectedList = FloatingCoinManager.getSelectedCoinList()

                //最后一个选中项的floatingOrder值
                var lastFlag = "0"
                // New picks go after the last selected item: if its floatingOrder is "3", this
                // pair gets "4"; with none selected it gets "1".
                if (selectedList.isNotEmpty()){
                    lastFlag = selectedList.last().floatingOrder
                }

                if (box.isChecked){
                    // The selected count is taken before this pair is saved, so with 4 selected
                    // the fifth is accepted and with 5 the toast shows.
                    if (selectedList.size < 5){ //这里不能等于5
                        model.floatingCoin = newFlag
                        val tempFloatingFlg = model.floatingOrder
                        //没有值才设置
                        if (TextUtils.isEmpty(tempFloatingFlg)){
                            model.floatingOrder = (lastFlag.toInt() + 1).toString()
                        }
                        model.update(model.id)
                        MyLog.info("临时添加", model.slashPair, newFlag, tempFloatingFlg)
                    }else{
                        ToastUtils.show(getString(R.string.bmk_floating_add_s_at_most, "5"))
                        box.isChecked = !box.isChecked
                    }
                }else{
                    model.floatingCoin = newFlag
                    model.update(model.id)
                    MyLog.info("临时取消", model.slashPair, newFlag)
                }

                (activity as AddFloatingPairActivity).updateButton()

            }
        })
    }

    override fun initViews(state: Bundle?) {
    }

    override fun initToolbar() {
    }

    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
        return bindToLifecycle()
    }

    override fun initData() {
        useCacheView = true
        metaPresenter = CoinChildPresenter(this)
        initView()
    }

    override fun markFaild(error: BaseModelBean.Error?) {
        progressDialog.dismiss()
    }

    override fun markSuc(parms: MutableMap<String, Any>) {
        // Callers must put an Int under "position" and a non-null "pair_id", or the cast or !!
        // throws.
        val position = parms["position"] as Int
        val favoties = parms["pair_id"]!!
        // If no CoinModel has this coin_id, nothing is toggled, but the dialog is still dismissed.
        val model = LitePal.where("coin_id=?", favoties.toString()).findFirst(CoinModel::class.java)
        model?.let { updateItem(it,position,"${getAccount().user_id!!}") }
        progressDialog.dismiss()
    }

    open fun notifyDatesetChanged(items: List<Any>){

        // The latest items are held here while a touch is in progress; they are cleared only after
        // being drawn.
        tempData = items
        if (isTouch){
           return
        }
        nHomeTabMarketLayt.change(nHomeTabMarketRecy,LayoutType.NOR)
        LogUtils.d("isScorll----",toString())
        mAdapter.datas.clear()
        // An empty result shows one NullItem row, so the list shows the placeholder instead of
        // going blank.
        if (items.isEmpty()){
            mAdapter.datas.add(nullBean)
        }else{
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
        // Mapping runs on the single-thread scheduler and the result is drawn on the main thread,
        // so market lookups never block the UI.
        Flowable.just(mDataList)
            .map { list ->
                ArrayList<MarketBean.ResultBean>().apply {
                    list.forEach {
                        // Entries with no market detail are skipped rather than shown as empty
                        // rows.
                        val bean: MarketBean.ResultBean = getMarketBean(it) ?: return@forEach
                        add(bean)
                    }
                }
            }
            .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
            }
            .subscribe { items ->
                notifyDatesetChanged(items)
            }
    }
    open fun getMarketBean(bean: Any): MarketBean.ResultBean? {
        var marketBean: MarketBean.ResultBean? = null
        when (bean) {
            is MarketBean.ResultBean -> {
                marketBean = bean
            }
            is String -> {
                // "币种/计价币" 形式的交易对
                val pair = bean.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                marketBean = MarketDataManager.getInstance().getMarketDetail(pair[0], pair[1])

            }
            is MarketPairBeanV2 -> {
                marketBean = MarketDataManager.getInstance().getMarketDetail(bean.pair)
            }
        }
        return marketBean
    }

    fun updateItem(item: CoinModel, position: Int, uid: String?) {
        // "0" means not a favorite; any other value is treated as a favorite and cleared.
        if (item.favorities == "0") {
            item.favorities = "1"  //添加缓存数据
            // Appends after the current favorites: if their highest sort is 7, this pair gets 8.
            item.sort = LitePal.where("favorities = ? ", "1").max(CoinModel::class.java, "sort", Int::class.java) + 1
            item.username=uid
            ToastUtils.show(R.string.txt_add_favorite_success)
            FavoriteLocalUtils.getInstance().addFavorite(item.coin_symbol, item.currency_symbol)
        } else {
            item.favorities = "0"  //取消收藏，当前数据还原
            // Resetting sort drops the pair's place, so a later re-add goes to the end.
            item.setToDefault("sort")
            item.username=uid
            FavoriteLocalUtils.getInstance().cancelFavorite(item.coin_symbol, item.currency_symbol)
            ToastUtils.show(R.string.txt_add_favorite_cancel)
        }
        //取消收藏或添加收藏，都更新UI
        onVisible()
    }

}
