package com.quavovex.www.quavovex_library.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.QuavovexCompatDelegateImpl;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.quavovex.lib.keyboard.NumberKeyboardManager;
import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.ScreenShotDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.NightModeManager;
import com.quavovex.www.quavovex_library.pop.NetErrorCommView;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.SystemBugFixUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.LogUtils;
import com.frank.www.base_library.utils.ScreenShotsUtils;
import com.frank.www.base_library.utils.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class RxBaseActivity extends RxAppCompatActivity {
    public String TAG = this.getClass().getSimpleName();
    public Context mContext;
    public View mContentParent;
    //控制截屏时是否弹出提示
    private boolean isDisposeScreenShot = true;
    public ShenCeUtils.TrackPage mTrackFromPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE;
    /*当前页面埋点*/
    public ShenCeUtils.TrackPage mTrackPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE;

    private AppCompatDelegate mDelegate;
    private String mActivityJumpTag;
    private long mClickTime;
    private ViewTreeObserver.OnGlobalLayoutListener mRunnable;
    //控制是否触发键盘隐藏事件
    public boolean isHideKeyBoardEvent = true;

    private ProgressDialog pProgressDialog;
    private boolean isOnPause = false;
    private NetErrorCommView mNetErrorPopUtil;
    //此变量管理资源更新状态
    private boolean isCreated = false;

    private Toolbar toolbar;

    private CompositeDisposable mCompositeDisposable;

    private Function0<Unit> screenShotObserver = null;

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }


    public RxBaseActivity(){
        this.mContext = this;
    }
    /**
     * The lambda is made once and then reused, so onPause removes the same instance that onResume
     * added.
     */
    private void addScreenShotObserver(){
        if (screenShotObserver == null)
            screenShotObserver = this::postScreenShotHint;
        ScreenShotsUtils.INSTANCE.addObserver(screenShotObserver);
    }

    /**
     * clear() disposes what was added but leaves the container usable, so addDisposable still
     * works after this.
     */
    private void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // The locale is built from stored values before the superclass sees the context, so
        // resources are resolved in the chosen language from the start.
        String language = SharedStatusUtils.getLanguage(context);
        String country = SharedStatusUtils.getCountry(context);

        super.attachBaseContext(LanguageUtils.attachBaseContext(context, new Locale(language, country)));
    }


    //获取跳转页面来源
    private void getTrackFromPage() {
        mTrackFromPage = (ShenCeUtils.TrackPage) getIntent().getSerializableExtra("intent_track_from_page");
        if (null == mTrackFromPage) {
            mTrackFromPage = ShenCeUtils.TrackPage.UNKNOWN_PAGE;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //修复安卓8.0上固定屏幕方向的问题
        SystemBugFixUtils.FixOREO.fixPresetFixedOrientationBug(this);
        if (isAnim()) {
            enterAnim();
        }
        // Any saved state is dropped: the superclass is always handed null, so fragments and views
        // are rebuilt fresh, and subclasses get the launch intent's extras in initViews instead of
        // the restored bundle.
        super.onCreate(null);
        getTrackFromPage();
        mTrackPage = getTrackPage();
        this.mContext = this;
        this.isCreated = true;

        //添加到栈管理列表
        ActivityStackHelper.getInstance().addActivity(this);

        // The root is inflated with no parent so that mContentParent can be kept and measured
        // later in onGlobalLayout.
        mContentParent = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(mContentParent);
        ButterKnife.bind(this);
        bindView();
        initData();
        //应用数据未初始化时重启应用
        if (QuavovexBaseApplication.newInstance == -1) {
            QuavovexRouter.getQuavovexAppServe().restartApp(this);
            AppUtil.INSTANCE.exitApp();
        }


        initViews(getIntent().getExtras());
        initToolBar();
        checkNetwork();

    }

    public abstract int getLayoutId();

    public void bindView() {

    }

    public abstract void initData();

    public abstract void initViews(Bundle saveInstanceState);


    public abstract void initToolBar();

    public boolean isAnim() {
        return false;
    }

    public void enterAnim() {
        overridePendingTransition(R.anim.actvity_in_bottom, R.anim.abc_fade_out);
    }

    public void exitAnim() {
        overridePendingTransition(0, R.anim.bmf_out_bottom);
    }

    /**
     * 网络判断
     */
    public void checkNetwork() {
        mRunnable = this::onGlobalLayout;
        mContentParent.getViewTreeObserver().addOnGlobalLayoutListener(mRunnable);
    }

    private void onGlobalLayout() {
        // The listener removes itself on its first call, so the height check runs only once per
        // onCreate.
        mContentParent.getViewTreeObserver().removeOnGlobalLayoutListener(mRunnable);

        int screenHeight = QuavovexBaseApplication.getInstance().getmAppScreenHeight();
        // The net-error view is registered only when the content is at least as tall as the stored
        // app screen height.
        if (mContentParent.getMeasuredHeight() >= screenHeight) {
            mNetErrorPopUtil = new NetErrorCommView(this);
            mNetErrorPopUtil.regist();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
        addScreenShotObserver();

    }


    public boolean isFinished() {
        return isFinishing() || isDestroyed();
    }


    public void toastShort(@StringRes int strResId) {

        ToastUtils.show(strResId);

    }

    public void toastShort(String str) {
        ToastUtils.showShort(this, str);
    }

    public <T extends View> T v(@IdRes int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T v(@IdRes int id, View.OnClickListener listener) {
        T view = v(id);
        view.setOnClickListener(listener);
        return view;
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // The custom delegate is created lazily, because getDelegate can be called before onCreate
        // by the superclass.
        if (mDelegate == null) {
            mDelegate = new QuavovexCompatDelegateImpl(this, this);
        }
        return mDelegate;
    }

    public boolean setBackKey(Toolbar toolbar, int imgRes) {
        if (toolbar == null)
            return false;

        this.toolbar = toolbar;
        this.toolbar.setNavigationIcon(imgRes);
        setBackEvent();
        return true;
    }
    public boolean setBackKey(Toolbar toolbar) {
        return setBackKey(toolbar, R.drawable.ic_nav_arrow_left);
    }

    private void setBackEvent() {
        toolbar.setNavigationOnClickListener(this::onBackNavigationClick);
    }

    @SensorsDataInstrumented
    private void onBackNavigationClick(View v) {
        RxBaseActivity.this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    public boolean isLogin() {
        return getAccount() != null;
    }




    public void showpProgressDialog() {
        if (pProgressDialog == null) {
            pProgressDialog = new ProgressDialog(this);
            pProgressDialog.setCancel(false);
        }

        // A dialog that is already showing is dismissed and shown again instead of being stacked;
        // one instance is kept per activity.
        if (pProgressDialog.isShowing())
            pProgressDialog.dismiss();

        pProgressDialog.show();
    }

    public void dismisspProgressDialog() {
        if (pProgressDialog != null)
            pProgressDialog.dismiss();
    }

    /**
     * getResources()会每次都会更新
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        updateUIConfig(this, resources);
        updateLangConfig(resources);
        return resources; //实现白天黑夜模式切换
    }

    @SuppressLint("DefaultLocale")
    private void updateUIConfig(RxBaseActivity activity, Resources resources) {
        try {
            if ((activity != null) && (resources != null) && (resources.getConfiguration() != null)) {
                Configuration configuration = resources.getConfiguration();
                boolean curIsLight = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
                boolean isWantLight = SharedStatusUtils.isLightMode();
                //是否是白天夜间模式(不包括跟随手机模式)
                boolean isWantLightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO;
                // When the current night bit already matches the stored preference, nothing is
                // touched; this early exit is what stops repeated calls from rewriting the
                // configuration.
                if (curIsLight == isWantLight) {
                    return;
                }
                //如果处于uimode切换中,则改变uimode会导致切换失败
                if (NightModeManager.INSTANCE.isSwitching()) {
                    LogUtils.d("updateUIConfig", String.format("%s ignore (uimode is switching) => curIsLight:%b, isWantLight:%b, isLightMode:%b", activity, curIsLight, isWantLight, isWantLightMode));
                    return;
                }
                //如果未创建完成,表示在recreate中,那么无需更新
                if (!this.isCreated) {
                    LogUtils.d("updateUIConfig", String.format("%s ignore (recreating or destroyed) => curIsLight:%b, isWantLight:%b, isLightMode:%b", activity, curIsLight, isWantLight, isWantLightMode));
                    return;
                }
                LogUtils.d("updateUIConfig", String.format("%s update => curIsLight:%b, isWantLight:%b, isLightMode:%b", activity, curIsLight, isWantLight, isWantLightMode));
                // This clears only the night bits, keeping the other uiMode bits, and then sets
                // NIGHT_NO or NIGHT_YES from the stored preference.
                configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
                configuration.uiMode |= isWantLight ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_YES;
                resources.updateConfiguration(configuration, null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLangConfig(Resources resources) {
        try {
            Locale wantLocale = LanguageUtils.getLocale(this);
            Configuration configuration = resources.getConfiguration();
            // Language and country are both compared, so for example en_US against en_GB still
            // counts as a change.
            if (!configuration.locale.getLanguage().equals(wantLocale.getLanguage()) || !configuration.locale.getCountry().equals(wantLocale.getCountry())) {
                LogUtils.d("updateLangConfig", String.format("%s update => curLang:%s, wantLang:%s, curCountry:%s, wantCountry:%s", this, configuration.locale.getLanguage(), wantLocale.getLanguage(), configuration.locale.getCountry(), wantLocale.getCountry()));
                configuration.locale = wantLocale;
                resources.updateConfiguration(configuration, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recreate() {
        // This must be cleared before super.recreate() so that getResources calls made while the
        // activity is being rebuilt skip updateUIConfig.
        this.isCreated = false;
        super.recreate();
    }

    @Override
    public void onDestroy() {
        this.isCreated = false;
        if (mNetErrorPopUtil != null)
            mNetErrorPopUtil.onDestroy();

        super.onDestroy();

        ActivityStackHelper.getInstance().removeActivity(this, false);
        clearDisposable();
    }

    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.UNKNOWN_PAGE;
    }

    /**
     * Only an EditText holding focus counts. The bounds are window coordinates, and MotionEvent
     * getX/getY from dispatchTouchEvent are taken here as window coordinates too. Touches exactly
     * on an edge count as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void setLightStutasBarStyle(@ColorRes int statusbarColor) {
        StatusBarUtils.setStatusBarColor(this, statusbarColor);
        if (SharedStatusUtils.isLightMode()) {
            StatusBarUtils.StatusBarLightMode(this);
        }
    }

    public void setLightStutasBarStyle() {
        setLightStutasBarStyle(R.color.bg_light_gray);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Every startActivity path on the platform ends here, so all launches from this activity
        // are debounced; a blocked launch is dropped with no callback and no result.
        if (checkRepeatClick(intent))
            super.startActivityForResult(intent, requestCode, options);

    }

    public boolean checkRepeatClick(Intent intent) {

        String activityClass;

        if (intent.getComponent() != null) {
            activityClass = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            activityClass = intent.getAction();
        } else {
            // An intent with neither a component nor an action has no key to compare, so it is
            // never throttled.
            return true;
        }

        if (!activityClass.equals(mActivityJumpTag)) {
            mActivityJumpTag = activityClass;
            mClickTime = SystemClock.uptimeMillis();
            return true;
        } else if (mClickTime < (SystemClock.uptimeMillis() - 500)) {
            mActivityJumpTag = activityClass;
            mClickTime = SystemClock.uptimeMillis();
            return true;
        } else {
            // A blocked try still resets the timestamp, so steady tapping faster than every 500 ms
            // keeps blocking until a 500 ms gap occurs.
            mActivityJumpTag = activityClass;
            mClickTime = SystemClock.uptimeMillis();
            return false;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set after super.finish(), as overridePendingTransition must
        // follow finish to take effect.
        if (isAnim()) {
            exitAnim();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
        // Removing the observer while paused means screenshots are only reported for the visible
        // activity; screenShotObserver may still be null here if onResume never ran.
        ScreenShotsUtils.INSTANCE.removeObserver(screenShotObserver);

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(SystemBugFixUtils.FixOREO.fixFixedOrientationBug(this, requestedOrientation));
    }

    public void setDisposeScreenShot(boolean disposeScreenShot) {
        isDisposeScreenShot = disposeScreenShot;
    }

    /**
     * The observer can fire on any thread, so the dialog is posted to the main looper. It returns
     * null because the Kotlin Function0 signature needs a Unit return value.
     */
    private Unit postScreenShotHint(){
        if (!isDisposeScreenShot) {
            return null;
        }
        new Handler(Looper.getMainLooper()).post(this::showScreenShotHint);
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isHideKeyBoardEvent) {
            // Only ACTION_DOWN is checked, so one gesture can trigger the keyboard hide no more
            // than once.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, event)) {
                    KeyboardUtils.hideSoftInput(this);

                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NumberKeyboardManager manager = NumberKeyboardManager.getInstance();
            // Back closes the number keyboard first and consumes the event; the activity only
            // closes on a later Back press.
            if ((manager != null) && manager.isShowKeyboard()) { //先关闭键盘,再关闭界面
                manager.hideKeyboard();
                return true; //已处理
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public void showScreenShotHint() {
        // This is checked again on the main thread, because the activity may have paused or
        // finished after the post was made.
        if (isOnPause || isFinished()) {
            return;
        }
        ScreenShotDialog mScreenShotDialog = new ScreenShotDialog();
        mScreenShotDialog.show(getSupportFragmentManager());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1100 is the only one handled here. An empty result array, which happens
        // when the request is cancelled, is treated as a denial.
        if (requestCode == 1100 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showRationaleDialog(this);
        }
    }

    private void showRationaleDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setPositiveButton(getString(R.string.permission_go_allow_text), (dialog, which) -> onRationaleConfirm(context, dialog, which));
        builder.setMessage(getString(R.string.permission_notice_text));
        builder.create().show();
    }

    @SensorsDataInstrumented
    private void onRationaleConfirm(Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        goAppDetailSettingIntent(context);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void goAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is added because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
