package com.quavovex.module.trade.contract.mining.intro

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CMiningIntroBean
import com.quavovex.module.trade.contract.mining.CMiningIntroModel
import com.quavovex.module.trade.contract.mining.MiningUtils
import com.quavovex.module.trade.contract.mining.bill.MiningBillActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.UserInformationBean
import com.quavovex.www.quavovex_library.mvp.child.UserInfoModel
import com.quavovex.www.quavovex_library.mvp.presenter.ModelCallBackImp
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.frank.www.base_library.utils.ui.ScreenUtils

import java.math.BigDecimal

class MiningIntroPop(activity : Activity) :  BasePopupWindow(activity) {

    private val mModel : CMiningIntroModel by lazy { CMiningIntroModel() }
    lateinit var tvPlatform: TextView
    lateinit var tvPerson: TextView
    lateinit var tvTotal: TextView
    lateinit var tvDetail: TextView
    lateinit var tvPlatformRemain : TextView
    lateinit var tvTeamToday : TextView
    lateinit var tvTeamTotal : TextView
    lateinit var tvTeam : TextView
    var openTeamMining = false
    private val userInfoModel by lazy { UserInfoModel() }
    var joinTeamMining = false

    init {
        // The popup spans the full screen width and wraps its content height.
        builderPopupWindow(R.layout.btr_pop_mining_intro, ScreenUtils.getScreenWidth(mActivity),WindowManager.LayoutParams.WRAP_CONTENT)
        setBackListener()
        setScreenAlphaDismissEvent()
        setOutSideTouch(false)
        setSoftInput()
        setAnimation(R.style.BottomTransAnimStyle)
        // initView must run before showAtBottom, because the request callbacks write to the
        // lateinit views it assigns.
        initDatas()
        initView()
    }

    private fun setData(personToday : String, personTotal:String, platform: String, remain : String) {
        tvPerson.text = MiningUtils.getNumber(personToday)
        tvTotal.text = MiningUtils.getNumber(personTotal)
        tvPlatform.text = MiningUtils.getNumber(platform)
        tvPlatformRemain.text = MiningUtils.getNumber(remain)
    }

    private fun setTeamData(joined : Boolean) {
        if (joined) {
            tvTeamToday.setText(R.string.btr_team_today_mining)
            tvTeamTotal.setText(R.string.btr_team_total_mining)
            this.tvTeam.visibility = View.GONE
        } else {
            tvTeamToday.setText(R.string.btr_platform_totay_mining)
            tvTeamTotal.setText(R.string.btr_today_pool_remain)
            // The team link becomes visible only when group mining is open; if the user-info reply
            // arrives before the intro reply, openTeamMining is still false and the link stays
            // hidden.
            if (openTeamMining)
                this.tvTeam.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        this.tvPlatformRemain = mRootView.findViewById(R.id.tv_mining_intro_platform_total_today)
        this.tvTeamToday = mRootView.findViewById(R.id.tv_mining_intro_platform_today_name)
        this.tvTeamTotal = mRootView.findViewById(R.id.tv_mining_intro_platform_total_name)
        this.tvPlatform = mRootView.findViewById(R.id.tv_mining_intro_platform_today)
        this.tvPerson = mRootView.findViewById(R.id.tv_mining_intro_person_today)
        this.tvTotal = mRootView.findViewById(R.id.tv_mining_intro_total_today)
        this.tvDetail = mRootView.findViewById(R.id.tv_mining_detail_btn)
        this.tvTeam = mRootView.findViewById(R.id.dctv_mining_detail_team)

        // The team link starts hidden and is revealed only through setTeamData.
        this.tvTeam.visibility = View.GONE
        this.tvDetail.setOnClickListener {
            // The popup is dismissed before the bill screen starts, and the current flags are
            // passed at click time, so a click before the replies arrive sends the defaults.
            dismmis()
            MiningBillActivity.start(mActivity, openTeamMining, joinTeamMining)
        }

        this.tvTeam.setOnClickListener {
            QuavovexRouter.getQuavovexAccount().startWebActivity(mActivity, "https://help.example/hc/%s/articles/360014972334",tvTeam.context.getString(R.string.btr_team_trade), true)
        }
    }

    override fun initDatas() {

    }

    override fun showAtBottom(parent: View?) {
        super.showAtBottom(parent)
        // request data
        mModel.getData(mapOf(), mapOf(), object : ModelCallBackImp<CMiningIntroBean>(true) {
            override fun dataSuc(t: CMiningIntroBean) {
                // The flag is only ever raised here, never cleared, so once the intro reports
                // group mining it stays on for this popup and for later detail clicks.
                if (t.group_mining) openTeamMining = true
                // BigDecimal(String) throws NumberFormatException on an empty or non-numeric
                // value, so both platform fields must be plain decimal strings or this callback
                // fails before any view is filled. Example: total 1000 and today 250 give a remain
                // of 750.
                val pool = BigDecimal(t.platformTotal)
                val today = BigDecimal(t.platformToday)
                // toPlainString keeps large or tiny values out of scientific notation, so
                // MiningUtils.getNumber receives plain digits such as "750" rather than "7.5E+2".
                val remain = pool.subtract(today).toPlainString()
                setData(t.personToday, t.personTotal, t.platformTotal, remain)
            }

            override fun <T> bindLifecycle(): Nothing? {
                return null
            }

            override fun dataFailed(error: BaseModelBean.Error) {
            }

        })

        userInfoModel.getData(mapOf(), object : ModelCallBackImp<UserInformationBean>(false){
            override fun dataSuc(t: UserInformationBean) {
                // Both the success and failure paths show the platform labels and clear the joined
                // flag, so the detail screen always receives joinTeamMining as false.
                setTeamData(false)
                this@MiningIntroPop.joinTeamMining = false
            }

            override fun <T> bindLifecycle(): Nothing? {
                return null
            }

            override fun dataFailed(error: BaseModelBean.Error) {
                setTeamData(false)
                this@MiningIntroPop.joinTeamMining = false
            }
        })

    }


}
