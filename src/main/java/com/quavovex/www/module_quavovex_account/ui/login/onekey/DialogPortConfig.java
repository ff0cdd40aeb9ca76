package com.quavovex.www.module_quavovex_account.ui.login.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.frank.www.base_library.utils.LogUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogPortConfig extends BaseUIConfig {

    public DialogPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {

        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        int orientation;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        updateScreenSize(orientation);

        //获取dialog宽度，默认为竖屏下
        int dialogWidth = mScreenWidthDp;
        int dialogHeight = (int) (mScreenHeightDp * 0.85f);
        int unit = (dialogHeight - 50) / 10;

        //配置底部切换账号按钮
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(unit * 7))
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        LoginActivity.startOnley(mActivity);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        ImageView closeView = (ImageView) findViewById(R.id.btn_close);
                        closeView.setImageDrawable(mActivity.getDrawable(R.drawable.ic_xmark_circle_fill_border));
                        closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                mAuthHelper.quitLoginPage();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }).build());

        boolean isLight = SharedStatusUtils.isLightMode();
        LogUtils.d("DialogPortConfig isLight", String.valueOf(isLight));
        String bgImg = "bma_shape_onekey_bg_night_top_12";
        String btnBgImg = "drawable/button_bg_blue";
        String logoImg = "vector_quavovex_brand_one";

        if (isLight) {
            bgImg = "bma_shape_onekey_bg_light_top_12";
            btnBgImg = "drawable-night/button_bg_blue";
            logoImg = "vector_quavovex_brand_light";
        }

        //设置一键登录界面总体的布局(必须)
        AuthUIConfig.Builder configBuilder = new AuthUIConfig.Builder()
                //隐私协议条款文字颜色，第一个参数为普通文字颜色，第二个参数为协议文字颜色
                .setAppPrivacyColor(ContextCompat.getColor(mActivity, R.color.tc_tertiary), ContextCompat.getColor(mActivity, R.color.theme))
                //设置web页的状态栏颜色
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                //隐藏导航栏
                .setNavHidden(true)
                //隐藏切换账号
                .setSwitchAccHidden(true)
                //默认不勾选协议
                .setPrivacyState(false)
                //隐藏checkbox
                .setCheckboxHidden(true)
                .setLogoImgPath(logoImg)
                //logo的偏移量
                .setLogoOffsetY(0)
                .setLogoWidth(120)
                .setLogoHeight(38)
                //掩码
                .setNumFieldOffsetY(100)
                .setNumberSize(33)
                .setNumberColor(ContextCompat.getColor(mActivity, R.color.tc_primary))
                //slogan
                .setSloganText("   ")
                .setSloganOffsetY(unit * 3)
                .setSloganTextSize(11)
                //登录按钮
                .setLogBtnOffsetY(unit * 4)
                .setLogBtnHeight(48)
                .setLogBtnMarginLeftAndRight(24)
                .setLogBtnTextSize(17)
                .setLogBtnText(mActivity.getString(R.string.txt_onekey_login))
                .setLogBtnBackgroundPath(btnBgImg)
                .setPageBackgroundPath(bgImg)
                .setAuthPageActIn("slide_in_bottom", "slide_out_bottom")
                .setAuthPageActOut("slide_in_bottom", "slide_out_bottom")
                // 运营商协议符号
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogHeight(dialogHeight)
                .setDialogWidth(dialogWidth)
                /*居底部显示，默认居中
                 */
                .setDialogBottom(true)
                .setScreenOrientation(orientation);

        //设置授权页
        mAuthHelper.setAuthUIConfig(configBuilder.create());
    }


}
