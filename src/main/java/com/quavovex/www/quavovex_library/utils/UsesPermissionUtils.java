package com.quavovex.www.quavovex_library.utils;

import android.content.Context;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UsesPermissionUtils {
    public static final int set_trade_pwd = 0;//是否设置了交易密码
    public static final int bind_google = 2;//是否绑定了google
    public static final int bind_google_or_sms = 8;//是否绑定了google或者短信
    public static final int is_child_account = 16;//是否是子账号
    public static final int set_trade_pwd_v2 = 32;//是否设置了交易密码v2：还要google验证

    public static boolean checkTradePwd(Context context) {
        return checkAccountPermission(context, set_trade_pwd);
    }

    public static boolean checkLogin(Context context) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
            return false;
        }
        return true;
    }

    public static boolean checkAccountPermission(final Context context, int permission) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
            return false;
        } else {
            Account account = AccountManager.getInstance().getAccount();

            if (checkPermission(permission, set_trade_pwd_v2) && account.getIs_trade_pwd() == 0) {
                if (account.getIs_bind_totp() == 0) {
                    String content = context.getString(R.string.dialog_content_set_google_pwd);
                    DialogUtils.showDialogGoSet(context, context.getString(R.string.setting_title), content, v -> {
                        QuavovexRouter.getQuavovexAccount().startSafeActivity(context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    DialogUtils.showDialogGoSetPWD(context, v -> {
                        QuavovexRouter.getQuavovexAccount().startSettingAssetPsdActivity(context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                return false;
            } else if (checkPermission(permission, bind_google_or_sms) && account.getIs_bind_phone() == 0 && account.getIs_bind_totp() == 0) {
                //没有绑定手机 和 google 时校验不通过

                String content = context.getResources().getString(R.string.funds_no_code_hint);

                DialogUtils.showDialogGoSet(context, context.getString(R.string.setting_title), content, v -> {
                    QuavovexRouter.getQuavovexAccount().startSafeActivity(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return false;
            } else if (!checkPermission(permission, is_child_account) || !account.isChildAccount()) {
                return true;
            }
            return false;

        }

    }

    private static boolean checkPermission(int permission, int type) {
        return (permission & type) != 0;
    }
}
