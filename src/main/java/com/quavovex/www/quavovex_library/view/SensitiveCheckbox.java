package com.quavovex.www.quavovex_library.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.eventbus.SensitiveMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 控制账户资产数据查看
 */
@SuppressLint("CheckResult")
public class SensitiveCheckbox extends AppCompatCheckBox implements CompoundButton.OnCheckedChangeListener {

    private Activity activity;
    private OnUserInfoChangedListener onUserInfoChangedListener;

    public SensitiveCheckbox(Context context) {
        this(context, null);
    }

    /**
     * The initial state comes from the stored eye-open setting. The listener is attached
     * afterwards, so this setChecked does not trigger a request.
     */
    public SensitiveCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(new AccountProxy().isEyeOpen());
        setOnCheckedChangeListener(this);
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Programmatic setChecked calls, including those in the callbacks below, are not pressed.
        // They only record the click and return, which avoids re-entering the request flow.
        if (!buttonView.isPressed()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            return;
        }
        //关闭软键盘
        closeSoftKeyBoard(this);
        // The 500 ms delay lets the keyboard close before the account request, which may open a
        // screen, starts.
        postDelayed(() -> {
            if (isChecked) {
                QuavovexRouter.getQuavovexAccount().setEyeOpen(ActivityUtils.getTopActivity())
                        .subscribe(quavovexSettingBean -> {
                            refreshUserInfo(true);
                            setChecked(true);
                        }, throwable -> {
                            throwable.printStackTrace();
                            ErrorUtils.onFailure(throwable);
                        });
            } else {
                QuavovexRouter.getQuavovexAccount().setEyeClose(getContext())
                        .subscribe(quavovexSettingBean -> {
                            refreshUserInfo(false);
                            setChecked(false);
                        });
            }
            // Runs right after subscribing, before any response: it reverts the box to its old
            // state. The success callbacks then set the new state only once the server confirms.
            setChecked(!isChecked);
        }, 500);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Reloads the user info, saves the first result entry to the account, and notifies the
     * listener. The SensitiveMsg event is posted only when a listener is set.
     */
    public void refreshUserInfo(boolean isChecked) {
        AccountPresenter.userInfo().subscribe(quavoVexSettingBean -> {
            UserInfoBean.ResultBeanX.ResultBean resultXBean = quavoVexSettingBean.getResult().get(0).getResult();
            AccountManager.getInstance().saveOrUpdateAccount(resultXBean);
            if (onUserInfoChangedListener != null) {
                onUserInfoChangedListener.onUserInfoChanged(resultXBean);
                EventBus.getDefault().post(new SensitiveMsg(isChecked));
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnUserInfoChangedListener(OnUserInfoChangedListener onUserInfoChangedListener) {
        this.onUserInfoChangedListener = onUserInfoChangedListener;
    }

    public interface OnUserInfoChangedListener {
        void onUserInfoChanged(UserInfoBean.ResultBeanX.ResultBean userInfo);
    }

}
