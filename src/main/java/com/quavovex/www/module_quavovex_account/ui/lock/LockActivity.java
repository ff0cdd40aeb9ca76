package com.quavovex.www.module_quavovex_account.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.frank.www.base_library.cryptutils.Md5Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 九宫格密码锁实现
 */


public class LockActivity extends RxBaseActivity implements View.OnClickListener{
    /**
     * Lock modes passed as "intent_type"; any other value falls through every branch in onComplete
     * and does nothing.
     */
    public static final int LOCK_TYPE_SET = 0;//设置锁
    public static final int LOCK_TYPE_CLOSE = 1;//关闭锁
    public static final int LOCK_TYPE_UPDATE = 2;//更新锁
    public static final int LOCK_TYPE_LOGIN = 3;//锁屏登陆
    /**
     * Used both as the request code for startActivityForResult and as the result set in initData,
     * so callers see 111 for either.
     */
    public static final int RESULT_OK = 111;

    public PatternLockView patternLockShowView;// 上面 显示绘制的 图标
    public TextView lockAccountLoginTv;// 登陆其他账号
    public PatternLockView patternLockView; // 实际输入的 view
    public TextView lockHint;// 提示信息
    public TextView navTitle;// 标题显示
    public Account account;//APP当前账户信息
    private String pwd;
    private int lockType;
    /**
     * Read from "intent_code" only in login mode, defaulting to 1; nothing else in this class
     * reads it.
     */
    private int fswich;

    /**
     * 密码 失败后的尝试次数
     */
    private int tryCount = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LockType{}

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, unlike the overload below that also passes "intent_code".
     */
    public static void newInstance(Activity activity, @LockType int lockType) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_type", lockType);
        activity.startActivityForResult(intent, RESULT_OK);
    }
    public static void newInstance(Activity activity, @LockType int lockType,int f) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra("intent_type", lockType);
        intent.putExtra("intent_code", f);
        activity.startActivityForResult(intent, RESULT_OK);
    }
    @Override
    public void bindView() {
        super.bindView();

        patternLockShowView = (PatternLockView) v(R.id.pattern_lock_show_view);
        lockAccountLoginTv = (TextView) v(R.id.lock_account_login_tv);
        patternLockView = (PatternLockView) v(R.id.pattern_lock_view);
        lockHint = (TextView) v(R.id.lock_hint);
        navTitle = (TextView) v(R.id.nav_title);
        v(R.id.nav_back, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock;
    }

    @Override
    public void initData() {
        // Set before any pattern is drawn, so the caller gets RESULT_OK even when the user leaves
        // with back.
        setResult(RESULT_OK);
        account =  getAccount();
        // Missing extra means set mode.
        lockType = getIntent().getIntExtra("intent_type", LOCK_TYPE_SET);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
        if (lockType == LOCK_TYPE_SET) {
            navTitle.setText(R.string.lock_title);
        }else {
            navTitle.setText(R.string.lock_title_pwd);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Only login mode offers switching account: that clears the session and this user's stored
        // pattern before opening login.
        if(lockType == LOCK_TYPE_LOGIN){
            fswich=getIntent().getIntExtra("intent_code", 1);
            lockAccountLoginTv.setVisibility(View.VISIBLE);
            lockAccountLoginTv.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    AccountManager.getInstance().exit();
                    SharedUserUtils.remove(getBaseContext(),account.getUser_id()+"");
                    SharedUserUtils.removeLockSuc(getBaseContext());
                    ActivityRouter.router(getBaseContext(), LoginActivity.class);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else {
            lockAccountLoginTv.setVisibility(View.GONE);
        }
        // Every mode except set compares against the stored pattern, so it is loaded up front;
        // update() dereferences it and expects it non-null.
        if (lockType != LOCK_TYPE_SET) {// 关闭和更新.. 登陆锁
            pwd = SharedUserUtils.getLockPwd(this, account.getUser_id()+"");
        }

        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {

                String patternStr = PatternLockUtils.patternToString(patternLockView, pattern);

                /**
                 * 判断 输入的密码 是否是 正确的
                 */
                if (pattern.size() < 4) {
                    lockHint.setTextColor(KResManager.INSTANCE.getTcFallColor());
                    lockHint.setText(R.string.lock_hint_redraw_lost);
                    clearDraw();
                } else {
                    if (lockType == LOCK_TYPE_SET) {
                        setPwd(pattern, patternStr);
                    } else if (lockType == LOCK_TYPE_UPDATE) {
                        update(pattern, patternStr, LOCK_TYPE_UPDATE);
                    } else if (lockType == LOCK_TYPE_CLOSE) {
                        update(pattern, patternStr, LOCK_TYPE_CLOSE);
                    }else if (lockType == LOCK_TYPE_LOGIN){
                        update(pattern, patternStr,  LOCK_TYPE_LOGIN);
                    }

                }
            }

            @Override
            public void onCleared() {

            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (R.id.nav_back == v.getId()) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Two-step entry: the first draw is kept only in memory, and the second must match before it
     * is saved for this user.
     */
    private void setPwd(List<PatternLockView.Dot> pattern, String pwdStr) {
        if (TextUtils.isEmpty(pwd)) {
            pwd = pwdStr;
            lockHint.setText(R.string.lock_hint_redraw);
            // The success flag is written on the first draw, before the confirming draw has
            // matched.
            SharedUserUtils.setLockSuc(this, true);
            patternLockShowView.setPattern(0, pattern);
            clearDraw();
        } else {
            if (pwd.equals(pwdStr)) {
                SharedUserUtils.setLockPwd(this, getAccount().getUser_id() + "", pwd);
                SharedUserUtils.setLockSuc(this, true);
                finish();
            } else {
                lockHint.setText(R.string.lock_hint_deffrent);
                patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                clearDraw();
            }
        }
    }

    private void update(List<PatternLockView.Dot> pattern, String pwdStr, int lockType) {
        // Stored values longer than 9 characters are treated as MD5 hashes of the pattern string;
        // shorter ones are compared as plain pattern strings.
        boolean isMatchPwd = (pwd.length() > 9 ? TextUtils.equals(pwd, Md5Utils.md5(pwdStr)) : TextUtils.equals(pwd, pwdStr));
        if (isMatchPwd) {
            switch (lockType) {
                case LOCK_TYPE_UPDATE:
                    // Update verifies the old pattern, then restarts this activity in set mode to
                    // record a new one.
                    LockActivity.newInstance(this, LOCK_TYPE_SET);
                    finish();
                    break;
                case LOCK_TYPE_CLOSE:
                    SharedUserUtils.remove(this, account.getUser_id()+"");
                    SharedUserUtils.removeLockSuc(this);
                    finish();
                    break;
                case LOCK_TYPE_LOGIN:
                    SharedUserUtils.setLockSuc(this, true);
                    QuavovexRouter.getQuavovexAppServe().startMainActivity(this);
                    finish();
                    break;
            }
            // Runs after finish(); the activity is only finishing, so this view call still works.
            patternLockShowView.setPattern(0, pattern);
        } else {// 密码错误几次就退出登陆
            // The hint shows the count before it is decremented, so the first error shows 5.
            if (tryCount != 0) {
                String template = getResources().getString(R.string.lock_hint_try_count);
                lockHint.setText(String.format(template, tryCount));
                lockHint.setTextColor(KResManager.INSTANCE.getTcFallColor());
                patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                tryCount -= 1;
                clearDraw();
            } else {
                logout();
            }
        }
    }



    public void logout() {
        toastShort(getResources().getString(R.string.lock_error_hint));

        AccountManager.getInstance().exit();
        SharedUserUtils.remove(this, account.getUser_id()+"");
        SharedUserUtils.removeLockSuc(this);
        // Only login mode goes to the login screen; in the other modes the caller is left to react
        // to the posted AccountEventMsg.
        if(lockType == LOCK_TYPE_LOGIN) ActivityRouter.router(this, LoginActivity.class);
        finish();
        EventBus.getDefault().post(new AccountEventMsg());
    }

    private void clearDraw() {
        // A new Handler bound to the main looper; the wrong pattern stays visible for 1 second
        // before it clears. Pending clears are not cancelled if the activity finishes.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                patternLockView.clearPattern();
            }
        };
        handler.postDelayed(runnable, 1000);
    }
}
