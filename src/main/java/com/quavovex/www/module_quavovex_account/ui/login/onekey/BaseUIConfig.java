package com.quavovex.www.module_quavovex_account.ui.login.onekey;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class BaseUIConfig implements AuthPageConfig {

    public Activity mActivity;
    public Context mContext;

    public PhoneNumberAuthHelper mAuthHelper;

    public int mScreenWidthDp;
    public int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;

    }

    public static AuthPageConfig init(Activity activity, PhoneNumberAuthHelper authHelper) {

        return new DialogPortConfig(activity, authHelper);
    }

    /**
     * 切换账号
     */
    public View initSwitchView(int marginTopDp) {
        TextView switchButton = new TextView(mContext);
        RelativeLayout.LayoutParams btParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dp2px(mContext, 36));
        btParam.setMargins(0, ScreenUtils.dp2px(mContext, marginTopDp), 0, 0);
        btParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchButton.setText(mActivity.getString(R.string.lab_other_way_login));
        switchButton.setBackground(mActivity.getDrawable(R.drawable.shape_bg_e_quaternary_18));
        switchButton.setGravity(Gravity.CENTER);
        switchButton.setPadding(ScreenUtils.dp2px(mContext, 24), ScreenUtils.dp2px(mContext, 0), ScreenUtils.dp2px(mContext, 24), ScreenUtils.dp2px(mContext, 0));
        switchButton.setTextColor(ContextCompat.getColor(mActivity, R.color.theme));
        switchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        switchButton.setLayoutParams(btParam);
        return switchButton;
    }

    @Override
    public void release() {
        if (mAuthHelper == null) {
            return;
        }
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.clearPreInfo();
    }

    public void updateScreenSize(int orientation) {
        int screenHeight = ScreenUtils.px2dp(mContext, ScreenUtils.getPhoneHeightPixels(mContext));
        int screenWidth = ScreenUtils.px2dp(mContext, ScreenUtils.getPhoneWidthPixels(mContext));
        int mode = mActivity.getWindowManager().getDefaultDisplay().getRotation(); // 0：竖屏； 1：横屏； 2：反向竖屏； 3：反向横屏。
        //orientation ActivityInfo.ScreenOrientation
        if (orientation == 3) {
            orientation = mActivity.getRequestedOrientation();
        }

        if (orientation == 0 || orientation == 6 || orientation == 11) {
            mode = 1; //横屏
        } else if (orientation == 1 || orientation == 7 || orientation == 12) {
            mode = 2; //竖屏
        }

        switch (mode) {
            case 0: //竖屏
            case 2: //反向竖屏
                mScreenWidthDp = screenWidth;
                mScreenHeightDp = screenHeight;
                break;
            case 1: //横屏
            case 3: //反向横屏
                mScreenWidthDp = screenHeight;
                mScreenHeightDp = screenWidth;
                break;
        }

    }

    @Override
    public void onResume() {

    }
}
