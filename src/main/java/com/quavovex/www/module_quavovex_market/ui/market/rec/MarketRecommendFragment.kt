package com.quavovex.www.module_quavovex_market.ui.market.rec

import android.annotation.SuppressLint
import android.os.Bundle
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.FloatingMarketWindow
import com.quavovex.www.module_quavovex_market.widget.RecPairView
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.utils.GsonUtils
import kotlinx.android.synthetic.main.fragment_market_recommend.*
import java.util.HashMap

/**
 * 推荐交易对：勾选后添加自选
 */
@SuppressLint("CheckResult")
class MarketRecommendFragment : RxBaseFragment(), BaseCallback<Boolean> {

    /**
     * Keyed by pair id, so recommendation views sharing an id collapse to one entry and the last
     * one written wins. Entries are never removed, so pairs from earlier taps are sent again.
     */
    private val mLastPairs = HashMap<String?, String>()

    var mAddFavsCallback: (() -> Unit)? = null

    private val mProDialog: ProgressDialog by lazy { ProgressDialog(mActivity) }

    /**
     * 批量添加自选
     */
    private fun addFavs() {
        mProDialog.show()
        // Sends every pair's favStatus, checked or not; the checked filter only applies when
        // saving locally.
        mLastPairs[rpv_rec_pair1.pairId] = rpv_rec_pair1.favStatus
        mLastPairs[rpv_rec_pair2.pairId] = rpv_rec_pair2.favStatus
        mLastPairs[rpv_rec_pair3.pairId] = rpv_rec_pair3.favStatus
        mLastPairs[rpv_rec_pair4.pairId] = rpv_rec_pair4.favStatus
        mLastPairs[rpv_rec_pair5.pairId] = rpv_rec_pair5.favStatus
        mLastPairs[rpv_rec_pair6.pairId] = rpv_rec_pair6.favStatus
        val map = HashMap<String, Any>()
        map["addFavsList"] = mLastPairs
        RxHttpV3.bettorPostV3("favorite/updateFavoriteBatch", map)
            .map { it ->
                GsonUtils.getGson().fromJson(
                    it,
                    BaseErrorBeanV3::class.java
                )
            }
            .filter { ErrorUtils.filterError(it) }
            .doFinally {
                // Runs on success, filtered-out error or failure alike, so the dialog never stays
                // open.
                mProDialog.dismiss()
            }
            .subscribe {
                // Synthetic view access returns null once the view is gone, so local saving is
                // skipped if the response arrives after the view is destroyed.
                if (rpv_rec_pair1 != null) {
                    addLocalFavorite()
                }
            }
    }

    private fun addLocalFavorite() {
        addLocalFavorite(rpv_rec_pair1)
        addLocalFavorite(rpv_rec_pair2)
        addLocalFavorite(rpv_rec_pair3)
        addLocalFavorite(rpv_rec_pair4)
        addLocalFavorite(rpv_rec_pair5)
        addLocalFavorite(rpv_rec_pair6)
        mAddFavsCallback?.invoke()
        FloatingMarketWindow.getInstance(requireContext()).show()
    }

    private fun addLocalFavorite(v: RecPairView) {
        // Adds only checked pairs that are not already stored locally, so repeated taps never add
        // duplicates.
        if (FavoriteLocalUtils.getInstance().getFavoriteCoin(v.coinSymbol, v.currencySymbol) == null && v.isCheck) {
            FavoriteLocalUtils.getInstance().addFavorite(v.coinSymbol, v.currencySymbol)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_market_recommend

    override fun initToolbar() {
    }

    override fun initData() {
    }

    override fun initViews(state: Bundle?) {
        eab_rec_pair.setOnClickListener {
            if (isLogin()) {
                addFavs()
            } else {
                // Logged-out users get local favorites only; no request is made.
                addLocalFavorite()
            }
        }

        rpv_rec_pair1.setOnCheckedChangeListener(this)
        rpv_rec_pair2.setOnCheckedChangeListener(this)
        rpv_rec_pair3.setOnCheckedChangeListener(this)
        rpv_rec_pair4.setOnCheckedChangeListener(this)
        rpv_rec_pair5.setOnCheckedChangeListener(this)
        rpv_rec_pair6.setOnCheckedChangeListener(this)
        mAddFavsCallback?.invoke()

        QuavovexRouter.getQuavovexMarketService().showFloatMarketWindow(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mProDialog.dismiss()
    }

    override fun callback(data: Boolean?) {
        // The add button is enabled while at least one of the six pairs is checked.
        eab_rec_pair.isEnabled = rpv_rec_pair1.isCheck
            || rpv_rec_pair2.isCheck
            || rpv_rec_pair3.isCheck
            || rpv_rec_pair4.isCheck
            || rpv_rec_pair5.isCheck
            || rpv_rec_pair6.isCheck
    }

    companion object {
        fun getInstance(): MarketRecommendFragment {
            return MarketRecommendFragment()
        }
    }
}
