package com.quavovex.module.fund.child.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.quavovex.module.fund.bean.FundAutuBixBean
import com.quavovex.www.quavovex_library.db.Account
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.ActiveVipUserInfoBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.mvp.child.ActiveVipUserInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.cache.CacheManager
import com.quavovex.www.quavovex_library.network.net.autoTransferBix
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.GsonUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.math.BigDecimal
import com.quavovex.module.fund.R

class AutoBixItemDelagate(var mContext: Context) : ItemViewDelegate<Any> {
    private val mActiveVipUserInfoModel by lazy {
        ActiveVipUserInfoModel()
    }

    var hindSwitch: SwitchButton? = null
    var mData: FundAutuBixBean? = null
    val mParam: MutableMap<String, Any> = mutableMapOf()
    /**
     * Built once and reused for every toggle; the loading dialog blocks further taps while a
     * request runs.
     */
    internal val mRequestAutoBix by lazy {
        val build = autoTransferBix.build(mContext, String::class.java)
        build.isShowLoadingDialog = true
        build
    }

    override fun convert(holder: ViewHolder, bean: Any, position: Int) {
        if (bean !is FundAutuBixBean) {
            return
        }
        val data = bean
        this.mData = data
        hindSwitch = holder.getView(R.id.funds_hind_0_switch)
        if (SharedStatusUtils.isLightMode()) {
            hindSwitch!!.setThumbColorRes(R.color.border_input_light)
            hindSwitch!!.setTintColor(R.color.border_input_light)
            hindSwitch!!.setBackDrawableRes(R.drawable.switch_custom_track_selector_new)//设置轨道背景
            hindSwitch!!.setThumbDrawableRes(R.drawable.switch_custom_thumb_new) //设置按钮背景

        } else {
            hindSwitch!!.setThumbColorRes(R.color.border_input)
            hindSwitch!!.setTintColor(R.color.border_input)
            hindSwitch!!.setBackDrawableRes(R.drawable.switch_custom_track_selector_new_dark)//设置轨道背景
            hindSwitch!!.setThumbDrawableRes(R.drawable.switch_custom_thumb_new_dark) //设置按钮背景
        }
        // Detach the listener so restoring the state does not send a request
        hindSwitch!!.setOnCheckedChangeListener(null)
        hindSwitch!!.isChecked= data.isAutoBix
        hindSwitch!!.setOnCheckedChangeListener(mOncheckChange)
        updateBixDiscount(holder)
    }

    /**
     * One listener is shared by every bound row and reads the last bound mData and the shared
     * request, so the delegate tracks only one auto-BIX row at a time.
     */
    public val mOncheckChange: CompoundButton.OnCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (mData != null) {
                mData!!.isAutoBix = isChecked
            }
            // The server takes the switch state as flag 1 for on and 0 for off; mParam is reused
            // across taps, so each request overwrites the previous flag.
            mParam["flag"] = if (isChecked) 1 else 0
            mRequestAutoBix.request(mParam!!, netCallBack)

            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }

    val hintDialog by lazy {
        TwoBtnDialog(mContext).apply {
            this.setContent(mContext.getString(R.string.bmf_tip_open_trans_bix))
                .setConfirmText(mContext.getString(R.string.fest_pop_text))
                .setTitle(mContext.getString(R.string.setting_title))
            mCallBack = object : BaseDialogUtils.CallBack {
                override fun ok() {
                    val lang = LanguageUtils.getLanguageFlagForZendesk()
                    QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, String.format("https://support.example/hc/%s/articles/900001290823", lang), mContext.getString(R.string.web_title), false)

                }

                override fun cancel() {
                }
            }
        }
    }


    val netCallBack by lazy {
        object : NetCallbackSimple<Any> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<Any>) {
                ToastUtils.showShort(R.string.operate_suc)
            }

            override fun onFail(err: ResponseError?): Boolean {
                // Revert the switch without triggering the listener again
                if (hindSwitch != null) {
                    mData!!.isAutoBix = !mData!!.isAutoBix
                    hindSwitch!!.setOnCheckedChangeListener(null)
                    hindSwitch!!.setChecked(mData!!.isAutoBix)
                    hindSwitch!!.setOnCheckedChangeListener(mOncheckChange)
                }
                // Returning false leaves error handling beyond the revert to the network layer.
                return false
            }

            override fun bindLifecycle(): LifecycleTransformer<*>? {
                return null
            }

        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.bmf_iten_funds_auto_bix
    }

    override fun isForViewType(item: Any, position: Int): Boolean {
        return item is FundAutuBixBean
    }

    /**
     * Returns null when there is no cache entry, the JSON does not parse, or reading throws, so
     * the caller falls through to the network request.
     */
    private fun getDataFromCache(): ActiveVipUserInfoBean.ResultBean? {
        var dataCache: ActiveVipUserInfoBean.ResultBean? = null
        try {
            val cacheBean = CacheManager.readCache("active_vip/user_info" + AccountManager.getInstance().accountUserID)
                    ?: return null
            dataCache = GsonUtils.toBean(cacheBean.json, ActiveVipUserInfoBean.ResultBean::class.java)
                    ?: return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return dataCache
    }

    private fun updateBixDiscount(holder: ViewHolder) {
        val callback = BaseCallback<ActiveVipUserInfoBean.ResultBean> { data ->
            val spotLevel = Account.typeLevel(data.spotLevel)
            val contractLevel = Account.typeLevel(data.contractLevel)
            // A level of 4 on either the spot or contract side hides the discount header and
            // collapses it to 10dp; any other pair shows it at its natural height.
            if (spotLevel != 4 && contractLevel != 4) {
                val viewById = holder.getView<View>(R.id.funds_header_layout)
                viewById!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Reassigning the same params object makes the view apply the changed height and
                // request a new layout.
                viewById!!.layoutParams = viewById.layoutParams
                holder.setVisible(R.id.funds_header_layout, true)
                val racePercent = BigDecimalUtils.getBigDecimalSafe(data.spotMakerBixDiscount)
                // A zero, negative or unparsable discount leaves the discount label with whatever
                // visibility it already had.
                if (racePercent > BigDecimal.ZERO) {
                    holder.setVisible(R.id.tv_bix_discount, true)
                    // Chinese and Korean show the rate as a tenth-based figure, so 0.75 becomes
                    // 7.5; other languages show the percent taken off, so 0.75 becomes 25.
                    if (LanguageUtils.isLangCn() || LanguageUtils.isLangKo()) {
                        holder.setText(R.id.tv_bix_discount, mContext.getString(R.string.off_75_percent, NumberFormatUtils.format4HalfUp(racePercent.multiply(BigDecimal(10)).toPlainString())))

                    } else {
                        holder.setText(R.id.tv_bix_discount, mContext.getString(R.string.off_75_percent, NumberFormatUtils.format4HalfUp((BigDecimal.ONE.subtract(racePercent)).multiply(BigDecimal(100)).toPlainString())))
                    }
                }
            } else {
                val viewById = holder.getView<View>(R.id.funds_header_layout)
                viewById!!.layoutParams.height = ScreenUtils.dp2px(mContext, 10f)
                viewById.layoutParams = viewById.layoutParams
                holder.setVisible(R.id.funds_header_layout, false)
            }
        }

        // Show cached data first, then refresh from the network
        var dataCache: ActiveVipUserInfoBean.ResultBean? = null
        dataCache = getDataFromCache()
        if (dataCache != null) {
            callback.callback(dataCache)
        }

        mActiveVipUserInfoModel.getData(
                mapOf<String, Any>(),
                object : ModelCallBackImp<ActiveVipUserInfoBean>(false) {
                    override fun dataSuc(data: ActiveVipUserInfoBean) {
                        val ret = data.result
                        // The key holds the current user ID so one account never sees another's
                        // cached levels.
                        CacheManager.saveCache("active_vip/user_info" + AccountManager.getInstance().accountUserID, GsonUtils.toJson(ret), -1)
                        callback.callback(ret)
                    }

                    // On failure the cached values, if any, stay on screen.
                    override fun dataFailed(err: BaseModelBean.Error) {}

                    override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T>? {
                        return null
                    }
                }
        )
    }
}
