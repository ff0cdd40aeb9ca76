/*
 * Shows a panel of five recommended trading pairs and lets the user add the checked ones to
 * favorites with one button. When the user is logged in, the click sends every pair's favorite
 * status in a single request and, on success, runs the same local update used offline. When the
 * user is not logged in, only the local favorite store is updated. A one-second timer, started in
 * onViewCreated and disposed in onDestroyView, keeps the button enabled only while at least one
 * pair is checked.
 */
package com.quavovex.www.module_quavovex_market.ui.home.tabs.rec

import android.os.Bundle
import android.view.View

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.widget.RecPairView
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.trello.rxlifecycle2.LifecycleTransformer

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.bmk_frag_rec_pair.*

class RecPairFrag: RxBaseFragment(){
    private val TAG = "RecPairFrag"
    // Invoked after the local favorite store is updated, on both the logged-in and offline paths.
    var addFavsCallback: (() -> Unit)? = null
    // Holds pairId to favStatus for the request body. Entries are overwritten per key on each
    // click but not removed. The key type allows a null pairId.
    private val mLastPairs = HashMap<String?,String>()
    private val model: FavBatchModel by lazy {
        FavBatchModel()
    }
    private val mProDialog: ProgressDialog by lazy {
        ProgressDialog(mActivity)
    }
    // Handle for the button-refresh timer, disposed in onDestroyView.
    private var disposa:Disposable?=null

    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_rec_pair
    }

    override fun initToolbar() {

    }
    companion object {
        /**
         * No arguments are set here, so favType reads 0 unless the caller adds a "favType"
         * argument.
         */
        fun getInstance(): RecPairFrag {
            val fragment = RecPairFrag()
            return fragment
        }
    }

    override fun initData() {
        showDefaultContent()
    }

    override fun initViews(state: Bundle?) {
        // Both branches end in updateLocalFav; logging in only adds the server request before it.
        eab_rec_pair.setOnClickListener {
            if(isLogin()) {
                addFavs()
            }else{
                updateLocalFav()
            }
        }
    }

    // Collects all five pairs, not only the checked ones, so the server receives each pair's
    // current favStatus.
    private fun addFavs() {
        mProDialog.show()
        mLastPairs[rpv_rec_pair1.pairId] = rpv_rec_pair1.favStatus
        mLastPairs[rpv_rec_pair2.pairId] = rpv_rec_pair2.favStatus
        mLastPairs[rpv_rec_pair3.pairId] = rpv_rec_pair3.favStatus
        mLastPairs[rpv_rec_pair4.pairId] = rpv_rec_pair4.favStatus
        mLastPairs[rpv_rec_pair5.pairId] = rpv_rec_pair5.favStatus
        val map = HashMap<String, Any>()
        map["addFavsList"] = mLastPairs
        model.getData(
            map,
            object : ModelCallBackImp<EmptyBean>(true) {
                override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> {
                    return bindToLifecycle<T>()
                }

                override fun dataFailed(error: BaseModelBean.Error) {
                   mProDialog.dismiss()
                }

                override fun dataSuc(bean: EmptyBean) {
                   mProDialog.dismiss()
                    // The safe call skips the local update if the view is already gone when the
                    // response arrives. updateLocalFav resolves to the fragment's method, not the
                    // view's.
                    rpv_rec_pair1?.apply {
                        updateLocalFav()
                    }
                }
            })
    }

    // Runs from initData; favType 2 selects a different title, a different fourth pair and the
    // separator replacement on every row.
    private fun showDefaultContent() {
        val favType = favType
        if (2 == favType) {
            title_text.text = requireActivity().getString(R.string.one_key_add_main_contract_coin)
            //Default display BTC/USDT,ETH/USDT,EOS/USDT,BCH/USDT,LTC/USDT
            rpv_rec_pair1.setInfo("BTC", "USDT", getTextString(R.string.btn_name),"36")
            rpv_rec_pair2.setInfo("ETH", "USDT", getTextString(R.string.eth_name),"37")
            rpv_rec_pair3.setInfo("EOS", "USDT", getTextString(R.string.eos_name),"42")
            rpv_rec_pair4.setInfo("BCH", "USDT", getTextString(R.string.bch_name),"60")
            rpv_rec_pair5.setInfo("LTC", "USDT", getTextString(R.string.ltc_name),"36")
            rpv_rec_pair1.replaceSeparator()
            rpv_rec_pair2.replaceSeparator()
            rpv_rec_pair3.replaceSeparator()
            rpv_rec_pair4.replaceSeparator()
            rpv_rec_pair5.replaceSeparator()
        } else {
            title_text.text = requireActivity().getString(R.string.one_key_add_main_coin)
            //Default display BTC/USDT,ETH/USDT,EOS/USDT,BIX/USDT,LTC/USDT
            rpv_rec_pair1.setInfo("BTC", "USDT",getTextString(R.string.btn_name),"36")
            rpv_rec_pair2.setInfo("ETH", "USDT",getTextString(R.string.eth_name),"37")
            rpv_rec_pair3.setInfo("EOS", "USDT", getTextString(R.string.eos_name),"42")
            rpv_rec_pair4.setInfo("BIX", "USDT", getTextString(R.string.bix_name),"90")
            rpv_rec_pair5.setInfo("LTC", "USDT", getTextString(R.string.ltc_name),"36")
        }
    }
    private fun getTextString(resId:Int):String{
        return requireActivity().getString(resId)
    }
    // Reads the "favType" argument and falls back to 0 when there are no arguments.
    private val favType: Int
        private get() {
            val args = arguments
            return args?.getInt("favType") ?: 0
        }

    // Syncs all five rows to the local store, then notifies the listener.
    private fun updateLocalFav() {
        updateStatus(rpv_rec_pair1)
        updateStatus(rpv_rec_pair2)
        updateStatus(rpv_rec_pair3)
        updateStatus(rpv_rec_pair4)
        updateStatus(rpv_rec_pair5)
        addFavsCallback?.invoke()
    }
    // Three cases: a stored entry takes the row's favStatus; a missing entry is added only if the
    // row is checked; a missing, unchecked row is left alone. For example, BTC with favType 2 is
    // looked up as "4BTC" against USDT.
    private fun updateStatus(v: RecPairView) {
        var coinSymbol = v.coinSymbol
        // contract favorites are stored with a "4" prefix on the coin symbol
        if (2 == favType) {
            coinSymbol = "4$coinSymbol"
        }
        val favoriteCoinModel = FavoriteLocalUtils.getInstance().getFavoriteCoinModel(coinSymbol,v.currencySymbol)
        if (favoriteCoinModel == null && v.isCheck) {
            FavoriteLocalUtils.getInstance().addFavorite(coinSymbol,v.currencySymbol)
        } else if (favoriteCoinModel != null) {
            favoriteCoinModel.favorities = v.favStatus
            FavoriteLocalUtils.getInstance().updateCoinModel(favoriteCoinModel)
        }
    }

    // Enabled if any one of the five rows is checked; all five unchecked disables the button.
    private fun showBtnStatus() {
       val enabled= rpv_rec_pair1.isCheck||rpv_rec_pair2.isCheck||rpv_rec_pair3.isCheck||rpv_rec_pair4.isCheck||rpv_rec_pair5.isCheck
        eab_rec_pair.isEnabled = enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started after super so the synthetic views the timer touches are available.
        updateViewStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mProDialog.dismiss()
        // Stops the timer so no more ticks touch the views after they are destroyed.
        RxJavaUtils.dispose(disposa)
    }

    // refresh the add button state once a second
    private fun updateViewStatus() {
        // The initial delay is 0, so the first check runs immediately and then every 1000 ms.
        // Ticks are observed on the main thread because showBtnStatus changes a view.
        disposa = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { }
            .subscribe {
                showBtnStatus()
            }
    }
}
