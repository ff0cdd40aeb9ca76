package com.quavovex.www.module_quavovex_account.applike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.quavovex_account.QuavovexAccountService;
import com.quavovex.www.quavovex_library.config.ValueConstant;
import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2;
import com.quavovex.www.module_quavovex_account.manager.NewsTypeListManager;
import com.quavovex.www.module_quavovex_account.ui.account.SensitiveInfoManager;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.AccountDrawerFragment;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.VerifyInfoActivity;
import com.quavovex.www.module_quavovex_account.ui.alert.AlertActivity;
import com.quavovex.www.module_quavovex_account.ui.assetpsd.ModifyAssetPwdActivity;
import com.quavovex.www.module_quavovex_account.ui.assetpsd.SettingAssetPsdActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.TelneVikFragment;
import com.quavovex.www.module_quavovex_account.ui.telnevik.NewestActivitiesActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.NewsTypeBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.ConciseHomeFragment;
import com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange.FlashExchangeActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.HotFuncManager;
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.RewardCentersActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.reward.SampleRewardCentersActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.widget.BindSafeBottomDialog;
import com.quavovex.www.module_quavovex_account.ui.cbbdetails.CBBDetailsActivity;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.email.SetEmailActivity;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendActivity2;
import com.quavovex.www.module_quavovex_account.ui.lock.LockActivity;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.login.onekey.OneKeyLoginManager;
import com.quavovex.www.module_quavovex_account.ui.note.NoteActivity;
import com.quavovex.www.module_quavovex_account.ui.note.NoteListActivity;
import com.quavovex.www.module_quavovex_account.ui.realnamefailed.RealNameFailedActivity;
import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;
import com.quavovex.www.module_quavovex_account.ui.sendred.SendRedActivity;
import com.quavovex.www.module_quavovex_account.ui.set.ColorSettingsActivity;
import com.quavovex.www.module_quavovex_account.ui.set.SetActivity;
import com.quavovex.www.module_quavovex_account.ui.sms.BindPhoneActivity;
import com.quavovex.www.module_quavovex_account.ui.storecoinbaby.StoreCoinBabyFragment;
import com.quavovex.www.module_quavovex_account.ui.unbindsafe.SecurityLossManager;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.quavovex.www.module_quavovex_account.widget.dialog.news.SimpleNewsModel;
import com.quavovex.www.module_quavovex_account.widget.verify.VerifySolutionActivity;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Routes account-module entry points to their screens. It holds one field, the start time of the
 * last verification.
 */
public class QuavovexAccountServiceImp implements QuavovexAccountService{

    //记录验证开始时间
    private long geetStartTime = 0;

    @Override
    public Fragment getAccountDrawerFragment() {
        AccountDrawerFragment drawerFragment = new AccountDrawerFragment();
        return drawerFragment;
    }

    @Override
    public void endCustomerService() {
    }

    @Override
    public void startCustomerService(FragmentActivity activity, ShenCeUtils.TrackPage trackPage) {
        QuavovexOnlineService.startOnlineService(activity, trackPage);
    }

    @Override
    public RxBaseFragment getCunbibaoFragment() {
        return new StoreCoinBabyFragment();
    }

    @Override
    public Observable<BaseModelBean> setEyeOpen(Context context) {
        return SensitiveInfoManager.setEyeOpen(context);
    }

    @Override
    public Observable<BaseModelBean> setEyeClose(Context context) {
        return SensitiveInfoManager.setEyeClose(context);
    }

    @Override
    public Fragment getTelneVikFragment() {
        // Asks for a fresh news-type list each time a home fragment is created, so later news
        // lookups can see it.
        NewsTypeListManager.getInstance().requestUpdate();
        return new TelneVikFragment();
    }

    @Override
    public void openNewsDialog(Fragment fragment, int type) {
        // Fragments of any other type are ignored without notice.
        if (fragment instanceof TelneVikFragment) {
            ((TelneVikFragment) fragment).openNewsDialog(type);
        }
    }

    @Override
    public Fragment getConciseHomeFragment() {
        // Same refresh as the other home fragment.
        NewsTypeListManager.getInstance().requestUpdate();
        return new ConciseHomeFragment();
    }

    /**
     * Returns null when no news types are loaded yet, so callers must handle a missing fragment.
     * Otherwise only the first type is used.
     */
    @Override
    public Fragment getSimpleNewsFragment(Context context) {
        List<NewsTypeBean> mDataList = NewsTypeListManager.getInstance().getmDataList();
        if (mDataList.isEmpty()) {
            return null;
        }
        NewsTypeBean bean = mDataList.get(0);
        return new SimpleNewsModel(context, bean);
    }

    /**
     * 启动用户中心悬赏中心
     *
     * @param context     上下文
     * @param contentMode mode  来源
     */
    @Override
    public void startRewardCentersActivity(Context context, int contentMode) {
        //如果是专业版
        if (SharedStatusUtils.isProfession()) {
            RewardCentersActivity.start(context, contentMode);
        } else {
            SampleRewardCentersActivity.start(context);
        }
    }

    /**
     * 启动用户中心新手活动
     *
     * @param context context
     */
    @Override
    public void startNewestActivitiesActivity(Context context) {
        NewestActivitiesActivity.start(context);
    }

    @Override
    public void startSetActivity(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startForResultSetActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SetActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startRestPwdActivity(Context context) {
        ActivityRouter.router(context, RestPwdActivity.class);
    }

    @Override
    public void startSettingAssetPsdActivity(Context context) {
        SettingAssetPsdActivity.start(context);
    }

    @Override
    public void startEmailActivity(Context context) {
        Intent intent = new Intent(context, SetEmailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startLogin(Context context) {
        LoginActivity.start(context);
    }

    @Override
    public void startRegister(Context context) {
        ActivityRouter.router(context, RegisterActivity.class);
    }

    @Override
    public void startCBBDetailsActivity(Context context, String assets_id, int is_show_btn) {
        CBBDetailsActivity.start(context, assets_id, is_show_btn);
    }

    @Override
    public void verifySecurityItems(Context context) {
        SecurityLossManager.INSTANCE.verifySecurityItems(context);
    }

    @Override
    public void showCommonVerifyDialog(Activity context
            , boolean hasPhone
            , boolean hasEmail
            , boolean hasGoogle
            , LoginParams loginParams) {
        // Shows the dialog with mode 1 before the success listener is attached.
        CommonVerifyDialog dialog = new CommonVerifyDialog(context);
        dialog.show(1,
                hasPhone, hasEmail, hasGoogle, loginParams);
        dialog.setVerifySuccessListener(it -> bindPhoneAndDismiss(context, dialog, it));
    }

    /**
     * Returns null as the Unit result the listener type expects. The verified value is not used;
     * success always opens phone binding and then closes the dialog.
     */
    private static Unit bindPhoneAndDismiss(Activity context, CommonVerifyDialog dialog, String it) {
        BindPhoneActivity.start(context);
        dialog.dismiss();
        return null;
    }

    @Override
    public void startWebActivity(Context context, String url) {
        WebActivity.startActivity(context, url);
    }

    @Override
    public void startWebActivity(Context context, String url, String data) {
        WebActivity.startActivity(context, url, data);
    }

    @Override
    public void startWebActivity(Context context, String url, String data, boolean isExchangeOrder) {
        WebActivity.startActivity(context, url, data, isExchangeOrder);
    }

    @Override
    public void realNameStepAll(Context context, int UserID, String fromTAG) {
        realNameStepAll(context, UserID, fromTAG, null, null);
    }

    /**
     * Clears any callback and return page left over from an earlier run, so a stale one is never
     * fired. The checks below run in order: no account, then child account, then no login
     * password, then the status switch. Each earlier check returns before the status is read.
     */
    @Override
    public void realNameStepAll(Context context, int UserID, String fromTAG, BaseCallback<Object> callback, Class<Activity> activity) {
        // Both statics are reset before any early return, so a run that ends at login, the
        // child-account prompt or the password dialog leaves them null.
        VerifyDoneActivity.gVerifyDoneActivityBackToActivityCallback = null;
        VerifyDoneActivity.gVerifyDoneActivityBackToActivityClass = null;

        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            LoginActivity.start(context);
            return;
        }

        //如果是子账户 不予实名
        if (account.isChildAccount()) {
            PromptDialog.show(context, R.string.account_child_account_no_support);
            return;
        }

        //如果未设置登录密码,先让其设置登录密码
        if (account.noPwd()) {
            ChangePwdActivity.showDialogSetLoginPwd(context, null);
            return;
        }

        // For status 0, 1 and 2 the callback and page are stored after the screen is started;
        // status 3 and any other value leave them null, as reset above. A value outside 0 to 3
        // starts nothing.
        int status = account.getIs_real_name();
        switch (status) {
            case 0://未认证
                VerifyIdentifyChosedActivity.start(context);
                //实名成功回调的接口
                VerifyDoneActivity.gVerifyDoneActivityBackToActivityCallback = callback;
                //实名成功回调的页面(Activity类型)
                VerifyDoneActivity.gVerifyDoneActivityBackToActivityClass = activity;
                break;
            case 1://正在认证
                // Passes false here, while startVerifyingActivity passes true for the same screen.
                VerifyDoneActivity.start(context, "sucess", false);
                //实名成功回调的接口
                VerifyDoneActivity.gVerifyDoneActivityBackToActivityCallback = callback;
                //实名成功回调的页面(Activity类型)
                VerifyDoneActivity.gVerifyDoneActivityBackToActivityClass = activity;
                break;
            case 2://审核失败
                RealNameFailedActivity.start(context, account.getReal_name_deny());
                //实名成功回调的接口
                VerifyDoneActivity.gVerifyDoneActivityBackToActivityCallback = callback;
                //实名成功回调的页面(Activity类型)
                VerifyDoneActivity.gVerifyDoneActivityBackToActivityClass = activity;
                break;
            case 3://需补充认证信息
                VerifyInfoActivity.start(context, 3);
                break;
        }
    }

    @Override
    public void startLockActivity(Activity activity, int flag) {
        LockActivity.newInstance(activity, flag);
    }

    @Override
    public void startSendRedActivity(Context context) {
        SendRedActivity.Companion.start(context);
    }

    /**
     * When the switch is off, onComplete gets an empty map at once and no verification runs, so
     * callers must accept a map with no entries.
     */
    @Override
    public void initGeetest(Context context, Consumer<Map<String, String>> onComplete) {
        if (FunctionSwitchManager.Companion.getInstance().isGeeTestFunctionOpen()) {
            GT3GeetestManagerV2 gt3GeetestManager = new GT3GeetestManagerV2(context);
            gt3GeetestManager.setLoadFail(this::reportGeetestFailure);
            gt3GeetestManager.setLoadSuccess(this::reportGeetestSuccess);
            gt3GeetestManager.setListener(() -> runGeetestCallback(gt3GeetestManager, onComplete));
            // The start time is taken just before startFlow, so both tracking reports measure from
            // the flow's start. A new call overwrites it, so overlapping flows share the latest
            // value.
            geetStartTime = System.currentTimeMillis();
            gt3GeetestManager.startFlow();
        } else {
            onComplete.accept(Collections.emptyMap());
        }
    }

    /**
     * Reads the map before onDestroy, so the values are taken while the manager is still live.
     */
    private static Unit runGeetestCallback(GT3GeetestManagerV2 it, Consumer<Map<String, String>> onComplete) {
        onComplete.accept(it.getToServiceMap());
        it.onDestroy();
        return null;
    }

    /**
     * 验证失败
     */
    public Unit reportGeetestFailure(String msg) {
        // Reports status 0 with the failure message, against the captcha path used in the success
        // report.
        FuncTrackUtil.trackFunc(
                FuncTrackUtil.mCurrentEventName
                , null
                , 0
                , msg
                , geetStartTime
                , "/v1/captcha/gt");
        return null;
    }

    /**
     * 验证成功
     */
    public Unit reportGeetestSuccess(String msg) {
        // Reports status 1 with no message; the msg argument is not used.
        FuncTrackUtil.trackFunc(
                FuncTrackUtil.mCurrentEventName
                , null
                , 1
                , null
                , geetStartTime
                , "/v1/captcha/gt");
        return null;
    }

    @Override
    public void initLoginServer(Activity activity) {
        // An already set-up one-key login is cleared first, so each call starts from a fresh init
        // bound to the given activity.
        if (OneKeyLoginManager.getmInstance().isInit()) {
            OneKeyLoginManager.getmInstance().clear();
        }
        OneKeyLoginManager.getmInstance().init(activity);
    }

    /**
     * 启动警报页面
     *
     * @param context context
     * @param modelId modelId
     * @param systemStatus  systemStatus
     */
    @Override
    public void startAlertActivity(Context context, String modelId, String systemStatus) {
        AlertActivity.start(context, modelId, systemStatus);
    }

    @Override
    public void forceBindGoogle(FragmentActivity activity) {
        // The dialog's static flag stops a second one from stacking on top while one is shown.
        if (!BindSafeBottomDialog.isShowing) {
            BindSafeBottomDialog dialog = new BindSafeBottomDialog(activity);
            dialog.show();
        }
    }

    /**
     * 启动颜色设置的界面
     *
     * @param context context
     */
    @Override
    public void startColorSettingsActivity(Context context) {
        ActivityRouter.router(context, ColorSettingsActivity.class);
    }

    @Override
    public void startFalshExchangeActivity(Context context) {
        ActivityRouter.router(context, FlashExchangeActivity.class);
    }

    @Override
    public void startInviteFriendActivity2(Context context, String share_title) {
        InviteFriendActivity2.start(context, share_title);
    }

    @Override
    public void startSafeActivity(Context context) {
        SafetySetActivity.start(context);
    }

    @Override
    public void startNote(Context context, int type, Object data) {
        // The type check comes before the cast to Parcelable, so other data shows a toast instead
        // of throwing. The toast uses the application context, not the caller's.
        if (data instanceof MarketBean.ResultBean) {
            NoteActivity.start(context
                    , ValueConstant.NoteType.getTypeByIndex(type)
                    , (Parcelable) data);
        } else {
            ToastUtils.showShort(BaseApplication.getContext(), "数据类型错误");
        }
    }

    @Override
    public void startNoteList(Context context, String symbol, Object data) {
        // Same type check and toast as startNote.
        if (data instanceof MarketBean.ResultBean) {
            NoteListActivity.start(context, symbol, (Parcelable) data);
        } else {
            ToastUtils.showShort(BaseApplication.getContext(), "数据类型错误");
        }
    }

    @Override
    public void startVerifyStepOneActivity(Context context) {
        VerifyIdentifyChosedActivity.start(context);
    }

    @Override
    public void startVerifyIdentifyChooseActivity(Context context) {
        VerifyIdentifyChosedActivity.start(context);
    }

    @Override
    public void startVerifyingActivity(Context context) {
        VerifyDoneActivity.start(context, "sucess", true);
    }

    @Override
    public void startVerifyFailedActivity(Context context, String msg) {
        RealNameFailedActivity.start(context, msg);
    }

    @Override
    public void startSolutionActivity(Context context) {
        VerifySolutionActivity.start(context);
    }

    @Override
    public void startRealNameFailedActivity(Context context, String msg) {
        RealNameFailedActivity.start(context, msg);
    }

    @Override
    public void startChangeAssetPwdActivity(Context context) {
        // The account is read without a null check, unlike realNameStepAll.
        Account account = AccountManager.getInstance().getAccount();
        int is_trade_pwd = account.getIs_trade_pwd();
        // A flag of 0 opens the setting page with the bind and password flags; any other value
        // opens the change-password page.
        if (is_trade_pwd == 0) {
            SettingAssetPsdActivity.start(context, account.getIs_bind_phone(), account.getIs_bind_totp(), account.getIs_trade_pwd());
        } else {
            ModifyAssetPwdActivity.start(context);
        }
    }

    @Override
    public void goHotFuncManager(RxBaseActivity activity, MainFeature feature) {
        HotFuncManager.clickFunc(activity, feature);
    }

    @Override
    public boolean isLoginPage(Context context) {
        // Checks the activity stack for any login screen; the context is not used.
        return ActivityStackHelper.getInstance().hasActivity(LoginActivity.class);
    }

    @Override
    public void startLogin(Context context, String tip) {
        LoginActivity.start(context, tip);
    }
}
