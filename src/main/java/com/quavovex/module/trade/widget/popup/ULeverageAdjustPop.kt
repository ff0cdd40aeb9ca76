package com.quavovex.module.trade.widget.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.PairUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Popup for adjusting leverage that adds a merge/separate position choice to the cross/isolated
 * choice and sends the pair's leverage and combined mode in one request.
 */
class ULeverageAdjustPop(context: Activity) : CoinLeverageAdjustPop(context) {

    /**
     * Starts as true so the mode matches the left radio button until the user picks the right one.
     */
    var afterChangeIsMerge = true


    override fun initView() {
        super.initView()
        mRootView.findViewById<RadioGroup>(R.id.radio_group_position).apply {
            visibility = View.VISIBLE
            setOnCheckedChangeListener { _, checkId ->
                when (checkId) {
                    R.id.radio_position_left -> {
                        afterChangeIsMerge = true
                    }
                    R.id.radio_position_right -> {
                        afterChangeIsMerge = false
                    }
                }
            }
        }
    }

    override var holdMax: String? = null
        @SuppressLint("SetTextI18n")
        set(value) {
        // A null value leaves the previous holdMax and label untouched.
        value ?: return
        field = value
        mTvHoldMax.text = holdMax + " " + AliasManager.getAliasSymbol(PairUtils.getSymbol(pair))
    }

    override fun setLeverage() {
        val invalidLever = isValidLeve()
        if (!TextUtils.isEmpty(invalidLever)) {
            ToastUtils.showShort(invalidLever)
            return
        }

        // Two flags map to four modes: cross+merge=1, isolated+merge=2, cross+separate=3,
        // isolated+separate=4.
        val mode = if (afterChangeIsCross) {
            if (afterChangeIsMerge) {
                1
            } else 3
        } else {
            if (afterChangeIsMerge) {
                2
            } else 4
        }

        val map = HashMap<String, Any>()
        map["pair"] = pair
        map["mode"] = mode
        // Long and short both get the same seek bar value, so one setting covers both sides.
        map["leverage_long"] = mMultipleSeek.progress
        map["leverage_short"] = mMultipleSeek.progress

        val body = RequestParms.build_V3(map)
        NetworkUtils.getRequestService("33186").uCoinChangeModechangeMode(body)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showProgressDialog()
            }
            .doFinally {
                // Runs on success, error and dispose, so the dialog never stays open after the
                // request ends.
                mProDialog?.dismiss()
            }
            .subscribe {
                if (it.isSucc) {
                    mActivity?.apply {
                        // Skips the callback, dismiss and toast once the activity is finishing,
                        // since its views are no longer usable.
                        if (!isFinishing) {
                            changeListener?.invoke(
                                afterChangeIsCross,
                                mMultipleSeek.progress
                            )
                            dismmis()
                            ToastUtils.showShort(
                                BaseApplication.getContext(),
                                BaseApplication.getContext()
                                    .getString(R.string.adjust_suc)
                            )
                        }
                    }
                } else {
                    // A failed response goes to ErrPath and keeps the popup open so the user can
                    // retry.
                    ErrPath.handle(context, it, null)
                }
            }
    }
}
