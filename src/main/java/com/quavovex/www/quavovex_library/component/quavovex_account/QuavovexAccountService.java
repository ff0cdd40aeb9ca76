package com.quavovex.www.quavovex_library.component.quavovex_account;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.component.router.IComponentService;
import com.frank.www.base_library.java8.Consumer;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Account component contract, resolved through the component router; callers use it to open
 * account screens and get account fragments without depending on the account module directly.
 */
public interface QuavovexAccountService  extends IComponentService {
    void startSetActivity(Context context);

    void startLogin(Context context);

    void startLogin(Context context, String account);

    void startRegister(Context context);

    void startCBBDetailsActivity(Context context, String coinId, int assetType);
    void initLoginServer(Activity activity);
    Fragment getTelneVikFragment();
    Fragment getConciseHomeFragment();
    Fragment getAccountDrawerFragment();
    //简讯列表
    Fragment getSimpleNewsFragment(Context context);
    //弹出 快讯对话框
    void openNewsDialog(Fragment fragment, int type);
    /**
     * The listener receives the verification result as a string map once the check finishes.
     */
    void initGeetest(Context context, Consumer<Map<String, String>> listener );
    /**
     * The three flags choose whether the dialog can be cancelled and whether SMS and Google codes
     * are asked for; loginParams carries the pending login into the dialog.
     */
    void showCommonVerifyDialog(Activity activity, boolean cancel, boolean sms, boolean google, LoginParams loginParams);
    RxBaseFragment getCunbibaoFragment();

    /**
     * Returns the request that switches asset visibility on; the caller subscribes to run it.
     */
    Observable<BaseModelBean> setEyeOpen(Context context);
    Observable<BaseModelBean> setEyeClose(Context context);

    void verifySecurityItems(Context context);
    void startEmailActivity(Context context);
    void startNote(Context context, int assetType, Object model);
    void startNoteList(Context context, String coinSymbol, Object model);
    void startSafeActivity(Context context);
    void startRewardCentersActivity(Context context, int normalReward);
    void endCustomerService();

    /**
     * Tells whether the given context is a login screen, so callers can skip login redirects while
     * already there.
     */
    boolean isLoginPage(Context mContext);

    //人脸识别
    void startVerifyStepOneActivity(Context context);
    void startVerifyingActivity(Context context);
    void startVerifyFailedActivity(Context context, String data);
    void startRealNameFailedActivity(Context context, String data);

    /**
     * The code type is limited to the values of ShenCeUtils.ShenCeRealType.
     */
    void realNameStepAll(Context context, @ShenCeUtils.ShenCeRealType int codeType, String message);

    /**
     * Variant that also takes a callback and an activity class; the annotation is absent, so any
     * int is accepted.
     */
    void realNameStepAll(Context context, int codeType, String message, BaseCallback<Object> listener, Class<Activity> clazz);

    void startInviteFriendActivity2(Context context, String inviteCode);

    void startColorSettingsActivity(Context context);
    void startSendRedActivity(Context context);
    //言币锁
    void startSettingAssetPsdActivity(Context context);
    void startChangeAssetPwdActivity(Context context);
    void startFalshExchangeActivity(Context context);

    /**
     * requestIdentifyCode comes back in the caller's onActivityResult.
     */
    void startForResultSetActivity(Activity activity, int requestIdentifyCode);

    /**
     *
     * @param activity
     * @param type @LockType
     */
    void startLockActivity(Activity activity, int type);

    void goHotFuncManager(RxBaseActivity rxBaseActivity, MainFeature mainFeature);

    /***
     * 强制绑定
     */
    void forceBindGoogle(FragmentActivity fragmentActivity);

    void startVerifyIdentifyChooseActivity(Context context);
    void startWebActivity(Context context, String url);
    void startCustomerService(FragmentActivity fragmentActivity, ShenCeUtils.TrackPage login);
    /**
     * Values for startLockActivity's type; keep them in step with LockType, which lists these
     * four.
     */
    static final int LOCK_TYPE_SET   = 0;
    static final int LOCK_TYPE_CLOSE = 1;
    static final int LOCK_TYPE_UPDATE= 2;
    static final int LOCK_TYPE_LOGIN = 3;
    void startAlertActivity(Context context, String msg, String time);

    void startSolutionActivity(Context context);

    void startNewestActivitiesActivity(Context context);

    void startWebActivity(Context context, String title, String url);

    void startRestPwdActivity(Context context);

    void startWebActivity(Context context, String title, String url, boolean isShare);
}
