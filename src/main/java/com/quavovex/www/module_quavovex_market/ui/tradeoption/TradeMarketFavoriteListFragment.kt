package com.quavovex.www.module_quavovex_market.ui.tradeoption

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.quavovex_library.utils.SortHelper
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.widget.FavPopImp
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.BackpressureStrategy
import com.frank.www.base_library.base_interface.BaseCallback
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

class TradeMarketFavoriteListFragment(marketPairType: MarketPairManager.MarketPairType) : TradeOptionItemFragment(marketPairType) {
    private val mFavPopWindows: FavPopImp by lazy {
        FavPopImp(requireActivity()).apply {
            mCallback = BaseCallback {
                getData()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun getData() {
        Flowable.create<List<MarketBean.ResultBean>>({
            val favoritePairsByType =
                MarketDataManager.getInstance().getFavoritePairsByType(marketPairType)
            val beans = SortHelper.getInstance().sort(favoritePairsByType, order, isDesc)
            it.onNext(beans)
        }, BackpressureStrategy.LATEST)
            .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
            }
            .subscribe { list ->
                notifyDatesetChanged(list)
            }
    }

    override fun initData() {
        super.initData()

        nullBean.mTip = getString(R.string.No_optional)

        mAdapter.onItemClickListener = object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
                val bean = view.tag as? MarketBean.ResultBean ?: return
                // 111 opens the K-line page, 222 and 333 open the trade page
                when (mTargetPage) {
                    CoinOptionTarget.TARGET_KLINE -> {
                        goKLine(bean)
                        activity!!.finish()
                    }
                    CoinOptionTarget.TARGET_TRADE -> {
                        goTrade(bean, false)
                        activity?.finish()
                    }
                    CoinOptionTarget.TARGET_CHARTS -> {
                        goTrade(bean, true)
                        activity?.finish()
                    }
                }
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder?,
                position: Int
            ): Boolean {
                val bean = view.tag as? MarketBean.ResultBean ?: return true
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                mFavPopWindows.show(
                    bean,
                    position == 0,
                    view,
                    mTouchX,
                    location[1] - resources.getDimensionPixelOffset(R.dimen.bmk_pop_home_fav_h)
                )
                mCoinOptionDelegate.inEditFavoriteStatusItemPosition = position
                view.isSelected = true
                mFavPopWindows.setOnDismissCallback {
                    mCoinOptionDelegate.inEditFavoriteStatusItemPosition = -1
                    view.isSelected = false
                    mAdapter.notifyDataSetChanged()
                }
                return true
            }
        }
    }

    override fun onVisible() {
        getData()
    }

    override fun setAdapter() {
        mCoinOptionDelegate.isShowFavoriteIcon = false
    }
}
