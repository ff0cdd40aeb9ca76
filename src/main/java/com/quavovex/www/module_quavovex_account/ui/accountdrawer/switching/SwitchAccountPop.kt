package com.quavovex.www.module_quavovex_account.ui.accountdrawer.switching

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.www.quavovex_library.account.AccountPresenter
import com.quavovex.www.quavovex_library.bugly.CrashReportManager
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.eventbus.LoginMsg
import com.quavovex.www.quavovex_library.eventbus.SensitiveMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.manager.AppsFlyerManager
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher
import com.quavovex.www.quavovex_library.model.SpUserBean
import com.quavovex.www.quavovex_library.model.UserInfoBean
import com.quavovex.www.quavovex_library.model.UserInfoBean.ResultBeanX
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory
import com.quavovex.www.quavovex_library.pop.BasePopupWindow
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.shared.SharedUserUtils
import com.quavovex.www.quavovex_library.shared.SpManager
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.TradeUtils
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.quavovex.www.module_quavovex_account.R
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.MMKVManager

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * des:切换账号弹窗
 */
class SwitchAccountPop(val activity: Activity) : BasePopupWindow(activity) {

    private var spUserList: ArrayList<SpUserBean> = ArrayList()
    private lateinit var iv_off: ImageView
    private lateinit var tv_add_account: TextView
    private lateinit var recycle: RecyclerView
    private var adapter: AccountSwitchListAdapter? = null
    private var oldSessionId = ""
    private var oldSessionHttpsId = ""

    init {
        builderPopupWindow(R.layout.bac_pop_switch_account, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setScreenAlphaDismissEvent()
        setAnimation(R.style.BottomTransAnimStyle)
        setBackListener()
        setSoftInput()
        initDatas()
        initView()
    }

    override fun initDatas() {
        spUserList.clear()
        spUserList.addAll(SpManager.getSpUserList())
        // Sorting by saveTime descending puts the most recently used accounts first, so the trim
        // below keeps the newest.
        if (spUserList.size > 1) {
            //最后操作时间从大到小排序
            spUserList.sortByDescending { it.saveTime }
        }
        // At most 7 accounts are listed; with 10 saved, indexes 0..6 remain. A copy is taken
        // because clearing the list would also invalidate the subList view.
        if (spUserList.size > 7) {
            val list: ArrayList<SpUserBean> = java.util.ArrayList<SpUserBean>(spUserList.subList(0, 7))
            spUserList.clear()
            spUserList.addAll(list)
        }
    }

    override fun initView() {
        iv_off = mRootView.findViewById(R.id.iv_off)
        tv_add_account = mRootView.findViewById(R.id.tv_add_account)
        recycle = mRootView.findViewById(R.id.recycle)
        adapter = AccountSwitchListAdapter(activity, spUserList)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        recycle.layoutManager = layoutManager
        recycle.adapter = adapter
        adapter?.onItemClickListener = {
            switchUser(it)
        }
        adapter?.onItemDeleteListener = {
            // The row is removed from the shown list and from persistent storage together so the
            // two stay in step.
            this@SwitchAccountPop.spUserList.remove(it)
            SpManager.removeSpUser(it)
            adapter?.notifyDataSetChanged()
        }
        tv_add_account.setOnClickListener {
            LoginActivity.start(activity, "value_none")
            dismmis()
        }
        iv_off.setOnClickListener {
            dismmis()
        }

    }

    private fun switchUser(spUserBean: SpUserBean) {
        SharedUserUtils.setAnalysisOpened(false)
        // The current ids are kept in fields so a failed or rejected user-info request can restore
        // them; they are overwritten on every tap, so they reflect the session active just before
        // this switch.
        oldSessionId = SharedUserUtils.getSessionId(activity)
        oldSessionHttpsId = SharedUserUtils.getSessionIdHTTPS(activity)
        val newsessionid = spUserBean.sessionId
        val newsessionHTTPSId = spUserBean.sessionHttpsId
        //都不相同才切换
        if(newsessionid != oldSessionId && newsessionHTTPSId != oldSessionHttpsId){
            // The new ids are written before the request because AccountPresenter.userInfo() is
            // sent under the session stored here, so it validates the chosen account.
            SharedUserUtils.setSessionId(activity, newsessionid)
            SharedUserUtils.setSessionIdHTTPS(activity, newsessionHTTPSId)
            MMKVManager.instance.cachAccount(spUserBean.userName)
            loadUserInfo(spUserBean)
        }else if(newsessionid == oldSessionId && newsessionHTTPSId == oldSessionHttpsId){
        }else{
            ToastUtils.show(R.string.switch_account_exception)
        }
    }

    private var sub: Disposable? = null

    private fun loadUserInfo(spUser: SpUserBean) {
        ProgressDialogManager.showProgress(activity)
        // A previous request still in flight is cancelled so two switches cannot both apply
        // results; the progress dialog stays up for the new request.
        if (sub != null) {
            sub!!.dispose()
        }
        sub = AccountPresenter.userInfo()
                .doFinally { ProgressDialogManager.dismissProgress() }
                .subscribe({ userInfoBean: UserInfoBean? ->
                    if (userInfoBean?.error != null) {
                        // An error body means the stored session was rejected: the previous
                        // session is put back so the app stays logged in as before, and the user
                        // is offered a fresh login for the chosen name.
                        SharedUserUtils.setSessionId(activity, oldSessionId)
                        SharedUserUtils.setSessionIdHTTPS(activity, oldSessionHttpsId)
                        showLoginExpireDialog(spUser.userName)
                        return@subscribe
                    }
                    // The account record, cached uid and analytics login are only updated when the
                    // first result carries a user; the later steps still run either way.
                    if (userInfoBean?.result!!.size > 0 && (userInfoBean.result[0] as ResultBeanX).result != null) {
                        AccountManager.getInstance().saveOrUpdateAccount((userInfoBean.result[0] as ResultBeanX).result)
                        MMKVManager.instance.cachUID((userInfoBean.result[0] as ResultBeanX).result.user_id.toString())
                        ShenCeUtils.login((userInfoBean.result[0] as ResultBeanX).result.user_id.toString())
                    }
                    // 通知用户资讯有更新
                    SubjectFactory.getLoginSub().postMsg(LoginMsg())
                    SharedStatusUtils.saveLoginAccount(activity, spUser.userName)
                    // 切换用户 重新拉取自选币种资讯 & 清空账户数据
                    FavoriteCoinsFetcher.getInstance().fetchData()
                    val quavovexFundService = QuavovexRouter.getQuavovexFundService()
                    val assetsModel = quavovexFundService.getAssetsManager(2)
                    val fundList = assetsModel.getmData()
                    // The cached fund list of the previous user is emptied in place so no old
                    // balances show for the new account.
                    if (fundList is List<*>) {
                        (fundList as ArrayList<*>).clear()
                    }
                    // This line dereferences result[0] without the size check above, so an empty
                    // result list throws here.
                    SpManager.addAvatarUrlFromUserName(spUser.userName, userInfoBean!!.result[0].result.avatar, userInfoBean!!.result[0].result.user_type)
                    // The https id read back is the one set before the request, so the stored
                    // entry for this name keeps the session that just validated.
                    SpManager.addSessionHttpsIdFromUserName(spUser.userName, SharedUserUtils.getSessionIdHTTPS(BaseApplication.getContext()))
                    SpManager.saveSpUserJson()
                    ToastUtils.showShort(R.string.operate_suc)
                    TradeUtils.switchPage(0)

                    //通知有用户
                    EventBus.getDefault().post(AccountEventMsg())
                    EventBus.getDefault().post(SensitiveMsg()) //敏感词更新

                    // Crash and attribution ids are only tagged when the account manager reports a
                    // login, using the account saved above.
                    if (AccountManager.getInstance().isLogin()) {
                        CrashReportManager.setUserID(AccountManager.getInstance().account.user_id.toString())
                        AppsFlyerManager.setUserId("" + AccountManager.getInstance().account.user_id.toLong())
                    }

                    dismmis()
                },
                        { throwable: Throwable ->
                            throwable.printStackTrace()
                            // On network failure the previous session is restored, as in the
                            // error-body case, but no login dialog is shown.
                            SharedUserUtils.setSessionId(activity, oldSessionId)
                            SharedUserUtils.setSessionIdHTTPS(activity, oldSessionHttpsId)
                            ErrorUtils.onFailure(throwable)
                        })
    }

    private fun showLoginExpireDialog(userName: String) {
        val dialog = TwoBtnDialog(activity)
                .setTitle(activity.getString(R.string.account_login_expire_dialog_title))
                .setContent(activity.getString(R.string.account_login_expire_dialog_content))
        dialog.setCallBack(object : BaseDialogUtils.CallBack {
            override fun cancel() {}
            override fun ok() {
               LoginActivity.start(activity, userName)
                dismmis()
            }
        })
        dialog.show()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Disposing on dismiss drops a pending user-info result, so no switch completes after the
        // popup is gone; the session ids already written are not rolled back in that case.
        sub?.dispose()
    }

}
