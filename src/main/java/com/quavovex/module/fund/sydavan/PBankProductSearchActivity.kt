package com.quavovex.module.fund.sydavan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.ProductCoinBeanV2
import com.quavovex.module.fund.bean.ProductResultBeanV2
import com.quavovex.module.fund.sydavan.v2.ProductChildSearchDelegate
import com.quavovex.module.fund.sydavan.v2.ProductModel
import com.quavovex.module.fund.sydavan.v2.ProductParentSearchDelegate
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.search.HistoryPresenter
import com.quavovex.www.quavovex_library.search.item.HistoryTitleDelagate
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.widget.CancelSearchView
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinDB
import com.quavovex.www.quavovex_library.widget.expand.ExpandGroupItemEntity
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.helper.FragmentHelper
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.ui.WindowUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.bmf_activity_bank_product_search.*
import org.litepal.LitePal
import java.util.Locale

//搜索type
class PBankProductSearchActivity : RxBaseActivity() {
    companion object {
        fun start(context: Context) {
            ActivityRouter.router(context, Intent(context, PBankProductSearchActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.bmf_activity_bank_product_search

    override fun initViews(savedInstanceState: Bundle?) {
        WindowUtils.initDialogStyleWindow(this)
        FragmentHelper.replaceFragment(supportFragmentManager, mProductModel.getmFragment(), R.id.fl_content)
        cancelSearchView.setHint(mContext.resources.getString(R.string.search_title))
        cancelSearchView.setTextChangeListener(object : CancelSearchView.TextChangeListener {
            override fun afterTextChanged(s: Editable) {
                // Trimming characters up to a space means whitespace-only input counts as empty
                // and shows history.
                mProductModel.search(s.toString().trim { it <= ' ' })
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })
        cancelSearchView.setEditBackground(R.drawable.shape_bg_secondary_18)
    }

    override fun initData() {
    }

    override fun initToolBar() {
    }

    override fun onStart() {
        super.onStart()
        // Clearing focus on every start keeps the search field from taking focus when the screen
        // comes back.
        cancelSearchView.clearEditFocus()
    }


    private val mProductModel by lazy {
        AllSearchProductModel(mContext)
    }

    inner class AllSearchProductModel(context: Context) : ProductModel(context, context.getString(R.string.lab_wealth_management_products)) {
        var searchText: String? = null
        var mAllData: MutableList<ExpandGroupItemEntity<*, *>> = mutableListOf()

        val mHistoryTitleBean by lazy {
            HistoryPresenter.HistoryTitleBean(BaseApplication.getContext().getString(R.string.lab_search_history))
        }


        fun addHistory(): List<ExpandGroupItemEntity<*, *>>? {
            val all = LitePal.where("area=?", HistoryCoinDB.PRODUCT).find(HistoryCoinDB::class.java)
            if (!all.isNullOrEmpty()) {
                val result = mutableListOf<ExpandGroupItemEntity<*, *>>()
                all.forEach {
                    // A stored symbol with no matching product in mAllData is skipped, so history
                    // only lists products from the latest load.
                    val push = mAllData.firstOrNull { t ->
                        TextUtils.equals(it.symbol, (t.parent as ProductCoinBeanV2).coinSymbol)
                    }
                    if (push != null) {
                        // Inserting at index 0 reverses the stored order, so the most recently
                        // saved symbol shows first.
                        result.add(0, push)
                    }
                }
                return result
            }
            return null
        }

        override fun clickChild(symbol: String) {
            save(symbol)
        }

        fun save(symbol: String?) {
            val history = HistoryCoinDB(HistoryCoinDB.PRODUCT, symbol)
            // Removing any earlier row for this symbol first keeps one entry per symbol and moves
            // a repeated pick to the newest position.
            LitePal.deleteAll(HistoryCoinDB::class.java, "area=? and symbol=?", HistoryCoinDB.PRODUCT, symbol)
            val all = LitePal.where("area=?", HistoryCoinDB.PRODUCT).find(HistoryCoinDB::class.java)
            // Caps history at 15 rows: with 15 already stored, the oldest row (all[0]) is removed
            // before saving, so the count stays at 15.
            if (all.size >= 15) {
                delete(all[0].symbol)
            }
            history.save()
        }

        fun delete(symbol: String?) {
            LitePal.deleteAll(HistoryCoinDB::class.java, "area=? and symbol=?", HistoryCoinDB.PRODUCT, symbol)
        }

        fun deleteAll() {
            LitePal.deleteAll(HistoryCoinDB::class.java, "area=?", HistoryCoinDB.PRODUCT)
        }

        override fun initData(adapter: MultiItemTypeAdapter<Any>) {
            adapter.addItemViewDelegate(ProductParentSearchDelegate(mContext, { zoneId ->
                val position = getParentPosition(zoneId)
                mFragment?.moveTo(position)
            }))
            adapter.addItemViewDelegate(ProductChildSearchDelegate(mContext, { zoneId ->
                val position = getParentPosition(zoneId)
                mFragment?.moveTo(position)
            }, { zoneId ->
                val position = getParentPosition(zoneId)
                mFragment?.moveToSecond(position)
            }).apply {
                clickBack = BaseCallback { id ->
                    clickChild(id)
                }
            })
            adapter.addItemViewDelegate(HistoryTitleDelagate(mContext) {
                deleteAll()
                // Re-running with the current text rebuilds the list without the cleared history.
                search(searchText)
            })
        }

        @Suppress("UNCHECKED_CAST")
        fun search(result: String?) {
            searchText = result
            // The list is rebuilt from scratch on every call, so results never pile up across
            // keystrokes.
            mPageBean.mData.clear()
            // An empty query shows history when there is any, otherwise every product.
            if (TextUtils.isEmpty(result)) {
                updateHistory()
            } else {
                mAllData.forEach {

                    // Groups whose parent is not a ProductCoinBeanV2 are never matched by a query.
                    val coinBean = (it.parent as? ProductCoinBeanV2)
                    if (coinBean != null) {
                        // Matching uses the alias symbol, upper-cased on both sides, so "bt"
                        // matches a product shown as "BTC".
                        val coinSymbol = AliasManager.getAliasSymbol(coinBean.coinSymbol).uppercase(Locale.getDefault())
                        // The non-null assertion holds because an empty or null result takes the
                        // history branch above.
                        if (coinSymbol.contains(result!!.uppercase(Locale.getDefault()))) {
                            mPageBean.mData.add(it)
                        }
                    }
                }
            }

            // The callback fires on every call, including when nothing matched, so the list also
            // empties.
            mCallback.callback(mPageBean)
        }

        fun updateHistory() {
            val coinDBList = addHistory()
            if (CollectionUtils.isNotEmpty(coinDBList)) {
                // The title row goes in only when history has entries; its delete action clears
                // stored history and re-runs the current search.
                mPageBean.mData.add(mHistoryTitleBean)
                mPageBean.mData.addAll(coinDBList!!)
            } else {
                mPageBean.mData.addAll(mAllData)
            }
        }

        /**
         * After new data arrives the current query is re-applied, so text typed before loading
         * finished still filters the fresh list.
         */
        override fun onSuc(r: ProductResultBeanV2?) {
            dimissmProgressDialog()
            val coinBeanList = r?.coinsInfo
            // Replaces rather than appends, so a repeated load does not duplicate products.
            mAllData.clear()
            coinBeanList?.forEach {
                mAllData.add(addData(it))
            }
            mPageBean.page = 1
            mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
            search(searchText)
        }

        override fun onFail(err: ResponseError?): Boolean {
            dimissmProgressDialog()
            return super.onFail(err)
        }

        override fun setRecycler(coin_recycler: RecyclerView) {
            val recyclerView = coin_recycler as XRecyclerView
            mXRecyclerView = recyclerView
            // Loading more and pull-to-refresh are turned off, as results come from the loaded
            // list only.
            recyclerView.setLoadingMoreEnabled(false)
            recyclerView.setPullRefreshEnabled(false)

            // With clipToPadding off, the bottom padding gives room after the last row while rows
            // still scroll through the padded area.
            recyclerView.clipToPadding = false
            coin_recycler.setPadding(0, 0, 0, mContext.resources.getDimensionPixelSize(R.dimen.space_32dp))
        }

    }

    override fun isAnim(): Boolean {
        return true
    }
}
