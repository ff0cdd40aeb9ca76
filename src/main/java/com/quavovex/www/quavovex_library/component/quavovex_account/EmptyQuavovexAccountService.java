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
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.toast.ToastUtils;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Fallback used when no real account service is registered. Most calls only show a short toast;
 * some do nothing at all. The toast always uses the application context, so it shows even when the
 * passed context is null.
 */
public class EmptyQuavovexAccountService implements QuavovexAccountService {

    @Override
    public void startSetActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startLogin(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startLogin(Context context, String account) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startRegister(Context context) {

    }

    @Override
    public void startCBBDetailsActivity(Context context, String coinId, int assetType) {

    }

    @Override
    public void initLoginServer(Activity activity) {

    }

    @Override
    public Fragment getTelneVikFragment() {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
        // Returns a blank Fragment rather than null, so a caller can add it to a layout without a
        // null check.
        return new Fragment();
    }

    @Override
    public Fragment getConciseHomeFragment() {
        // Returns null with no toast; callers must check for null before using the fragment.
        return null;
    }

    @Override
    public Fragment getAccountDrawerFragment() {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
        // Blank Fragment for the same reason as the home fragment: the drawer can still be
        // attached.
        return new Fragment();
    }

    @Override
    public Fragment getSimpleNewsFragment(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
        // Shows a toast and still returns null; callers must not add the result to a layout
        // unchecked.
        return null;
    }

    @Override
    public void openNewsDialog(Fragment fragment, int type) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void initGeetest(Context context, Consumer<Map<String, String>> listener) {

    }

    @Override
    public void showCommonVerifyDialog(Activity activity, boolean cancel, boolean sms, boolean google, LoginParams loginParams) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public RxBaseFragment getCunbibaoFragment() {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
        // Null here too, so the caller's fragment setup must handle a missing fragment.
        return null;
    }

    @Override
    public Observable<BaseModelBean> setEyeOpen(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
        // Returns null instead of an Observable, so subscribing to the result directly throws a
        // NullPointerException; callers must check first.
        return null;
    }

    @Override
    public Observable<BaseModelBean> setEyeClose(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
        // Same null return as setEyeOpen.
        return null;
    }

    @Override
    public void verifySecurityItems(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startEmailActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startNote(Context context, int assetType, Object model) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startNoteList(Context context, String coinSymbol, Object model) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startSafeActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startRewardCentersActivity(Context context, int normalReward) {

    }

    @Override
    public void endCustomerService() {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public boolean isLoginPage(Context mContext) {
        // Always false, so callers treat every screen as not being a login page.
        return false;
    }

    @Override
    public void startVerifyStepOneActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startVerifyingActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startVerifyFailedActivity(Context context, String data) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startRealNameFailedActivity(Context context, String data) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    /**
     * Fills the annotated overload; the annotation is source-only, so the plain int parameter
     * still matches it.
     */
    @Override
    public void realNameStepAll(Context context, int codeType, String s) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startInviteFriendActivity2(Context context, String inviteCode) {

    }

    @Override
    public void startColorSettingsActivity(Context context) {

    }

    @Override
    public void startSendRedActivity(Context context) {

    }

    @Override
    public void startSettingAssetPsdActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startChangeAssetPwdActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");

    }

    @Override
    public void startFalshExchangeActivity(Context context) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");

    }

    @Override
    public void realNameStepAll(Context context, int codeType, String s, BaseCallback<Object> objectBaseCallback, Class<Activity> mainActivityClass) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");

    }

    @Override
    public void startForResultSetActivity(Activity activity, int requestIdentifyCode) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startLockActivity(Activity activity, int type) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void goHotFuncManager(RxBaseActivity rxBaseActivity, MainFeature mainFeature) {

    }

    @Override
    public void forceBindGoogle(FragmentActivity fragmentActivity) {

    }

    @Override
    public void startVerifyIdentifyChooseActivity(Context context) {

    }

    @Override
    public void startWebActivity(Context context, String title) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startCustomerService(FragmentActivity fragmentActivity, ShenCeUtils.TrackPage login) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startAlertActivity(Context context, String msg, String time) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

    @Override
    public void startSolutionActivity(Context context) {

    }

    @Override
    public void startNewestActivitiesActivity(Context context) {

    }

    @Override
    public void startWebActivity(Context context, String title, String url) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");

    }

    @Override
    public void startRestPwdActivity(Context context) {

    }

    @Override
    public void startWebActivity(Context context, String title, String url, boolean shareSrc) {
        ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAccountService");
    }

}
