package com.quavovex.module.trade.contract.mining.pop

import android.app.Activity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.JoinBean
import com.quavovex.module.trade.contract.mining.CMiningValues
import com.quavovex.module.trade.contract.mining.MiningUtils
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.utils.LanguageUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Bottom sheet that joins contract mining; the agree button only fires the join request, and the
 * popup closes itself only on success.
 */
class AgreeMiningPop(activity: Activity) : BasePopupWindow(activity) {

    lateinit var ivClose: ImageView
    lateinit var tvDays: TextView
    lateinit var checkBox: CheckBox
    lateinit var tvAgreeBtn: TextView

    private val mJoinModel: JoinModel by lazy { JoinModel() }
    private var mProDia: ProgressDialog? = null

    init {
        // Full screen width and content height; the slide-up style set below matches a sheet
        // anchored at the bottom.
        builderPopupWindow(R.layout.btr_pop_agree_mining, ScreenUtils.getScreenWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        // Outside touches do not dismiss, so the user must agree or tap close.
        setOutSideTouch(false)
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        initDatas()
        initView()
    }

    override fun initDatas() {

    }

    override fun initView() {
        ivClose = mRootView.findViewById(R.id.iv_mining_pop_close)
        tvDays = mRootView.findViewById(R.id.tv_mining_pop_days)
        checkBox = mRootView.findViewById(R.id.checkbox_mining_pop)
        tvAgreeBtn = mRootView.findViewById(R.id.eab_mining_pop_agree)
        // Remaining days are read once here, so the number does not change while the popup stays
        // open.
        tvDays.text = MiningUtils.getRemainDays().toString()
        ivClose.setOnClickListener {
            dismmis()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mRootView.findViewById<TextView>(R.id.tv_mining_pop_rule).setOnClickListener {
            QuavovexRouter.getQuavovexAccount().startWebActivity(mActivity,
                    String.format(CMiningValues.MINING_RULE, LanguageUtils.getLangForZendesk()),
                    BaseApplication.getContext().getString(R.string.btr_mining_rule), false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The agree button follows the checkbox, so joining requires ticking the agreement first.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            tvAgreeBtn.isEnabled = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        tvAgreeBtn.setOnClickListener {
            showDialog()
            mJoinModel.getData(emptyMap(), object : ModelCallBackImp<JoinBean>(true) {
                // Returning null gives no lifecycle binding, so the callback can still run after
                // the activity has gone.
                override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T>? {
                    return null
                }

                // The listener runs before the popup is dismissed, so it sees the popup still
                // showing.
                override fun dataSuc(bean: JoinBean) {
                    dismissDialog()
                    listener()
                    dismmis()
                }

                // On failure the popup stays open and the user can retry.
                override fun dataFailed(error: BaseModelBean.Error) {
                    dismissDialog()
                }

            })
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Defaults to a no-op so a success with no listener set does nothing extra.
     */
    private var listener: () -> Unit = {}

    private fun setListener(l: () -> Unit) {
        listener = l
    }

    private fun showDialog() {
        // One progress dialog is created lazily and reused on later taps.
        if (mProDia == null) {
            mProDia = ProgressDialog(mActivity)
        }
        mProDia?.show()
    }

    fun dismissDialog() {
        mProDia?.dismiss()
    }
}
