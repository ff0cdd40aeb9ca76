package com.quavovex.www.quavovex_library.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.quavovex.www.quavovex_library.config.BoxLocale;
import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.dialog.PwdSharedPopup;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.FollowAccountInfo;
import com.quavovex.www.quavovex_library.model.FollowAccountInfoResp;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.LogUtils;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Application singleton that tracks the foreground activity and app visibility and handles shared
 * strategy codes found on the clipboard.
 */
@SuppressLint("CheckResult")
public class QuavovexBaseApplication extends BaseApplication {
    private static final String TAG = QuavovexBaseApplication.class.getSimpleName();

    private int activityAount = 0;
    private boolean isAppForeground = true;
    public static QuavovexBaseApplication instance;
    public static int newInstance = -1;
    public String verifyNoticeDes = "";
    public boolean countryTypeFlag = true;
    private ClipboardManager clipboard;
    public String keyCode;
    public boolean isAppBackground = false;
    public static final long APP_SWITCH_MODE_DURATION = 3000;

    public static QuavovexBaseApplication getInstance() {
        return instance;
    }

    /**
     * Maps a language code to BaseApplication.language_type; any code not listed, English
     * included, becomes 1. A null code throws.
     */
    public static void loadCode(String code) {
        if (code.equals(BoxLocale.SIMPLIFIED_CHINESE.getLanguage())) {
            BaseApplication.language_type = 0;
        } else if (code.equals(BoxLocale.KOREAN.getLanguage())) {
            BaseApplication.language_type = 2;
        } else if (code.equals(BoxLocale.RUSSIAN.getLanguage())) {
            BaseApplication.language_type = 3;
        } else if (code.equals(BoxLocale.VIETNAMESE.getLanguage())) {
            BaseApplication.language_type = 4;
        } else if (code.equals(BoxLocale.INDONESIA.getLanguage())) {
            BaseApplication.language_type = 5;
        } else if (code.equals(BoxLocale.SPANISH.getLanguage())) {
            BaseApplication.language_type = 6;
        } else if (code.equals(BoxLocale.PORTUGUESE.getLanguage())) {
            BaseApplication.language_type = 7;
        } else if (code.equals(BoxLocale.JAPANESE.getLanguage())) {
            BaseApplication.language_type = 8;
        } else {
            BaseApplication.language_type = 1;
        }
        NetErrorManager.INSTANCE.loadCode(code);
    }

    /**
     * 根据当前 Locale 设置语言类型并更新应用资源
     */
    public void changeAppLanguage() {
        Locale sysLocale;
        sysLocale = LanguageUtils.getLocale(BaseApplication.getContext());
        String lang = sysLocale.getLanguage();
        loadCode(lang);
        LanguageUtils.changeAppLanguage(getAppResources(), sysLocale);
    }

    private Activity frontActivity = null;

    /**
     * Not run when logged out or on StartPageActivity. Assumes frontActivity was set by
     * onActivityResumed, otherwise it throws. Runs after a 1000 ms delay on the decor view.
     */
    public void doPwdSharedParser() {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        String name = frontActivity.getClass().getSimpleName();
        if (TextUtils.equals(name, "StartPageActivity")) {
            return;
        }
        frontActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (clipboard == null)
                        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (!clipboard.hasPrimaryClip()) {
                        return;
                    }
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData.getItemCount() <= 0) {
                        return;
                    }
                    ClipData.Item item = clipData.getItemAt(0);
                    String itemShared = item.coerceToText(frontActivity).toString();

                    LogUtils.i(TAG, "粘贴板：" + itemShared);
                    if (TextUtils.isEmpty(itemShared)) {
                        return;
                    }

                    // 最后一个 @ 之后是 Base64 编码的 "followId_code"
                    String encodeStr = itemShared.substring(itemShared.lastIndexOf("@") + 1);
                    if (TextUtils.isEmpty(encodeStr)) {
                        return;
                    }
                    String id = new String(Base64.decode(encodeStr.getBytes(), Base64.DEFAULT));
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    if (!id.contains("_")) {
                        return;
                    }
                    // The share code is compared with the user's invite code, so a user's own
                    // share opens no popup.
                    String[] ids = id.split("_");
                    String followId = ids[0];

                    String userId = ids[1];
                    if (TextUtils.equals(userId, AccountManager.getInstance().getAccount().getInvite_code())) {
                        return;
                    }

                    // With "_123" the followId is empty, and with "123_" split drops the trailing
                    // empty part so ids[1] throws; the surrounding catch covers that case.
                    if (TextUtils.isEmpty(followId) || TextUtils.isEmpty(userId)) {
                        return;
                    }
                    Map<String, Object> args = new HashMap<>(1);
                    args.put("follow_id", followId);

                    RxHttp.v1Strategy("follow/getFollowTotal", args)
                            .map(data -> GsonUtils.getGson().fromJson(data, FollowAccountInfoResp.class))
                            .filter(resp -> resp.getError() == null)
                            .map((FollowAccountInfoResp resp) -> resp.getResult().get(0).getResult().getResult())
                            .subscribe((FollowAccountInfo info) -> {
                                new XPopup.Builder(frontActivity).asCustom(new PwdSharedPopup(getFrontActivity(), info, followId, userId)).show();
                            }, ErrorUtils::onFailure);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    public Activity getFrontActivity() {
        return frontActivity;
    }

    public Boolean hasErrMsg(String code) {
        return NetErrorManager.INSTANCE.hasErrMsg(code);
    }

    public String getErrMsg(BaseModelBean.Error error) {
        return NetErrorManager.INSTANCE.getErrMsg(error);
    }

    public String getErrMsg(String code, String msg) {
        return NetErrorManager.INSTANCE.getErrMsg(code, msg);
    }

    @Deprecated
    public String getErrMsgByCode(String code) {
        return NetErrorManager.INSTANCE.getErrMsgByCode(code);
    }

    /**
     * activityAount counts started but not yet stopped activities; the app counts as background
     * only when it falls to 0.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            isAppForeground = true;
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Last resumed activity; it is not cleared on pause or destroy, so it can point to a
            // finished activity.
            frontActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityAount--;
            if (activityAount == 0) {
                isAppForeground = false;
            } else {
                isAppForeground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onTerminate() {
        super.onTerminate();
        QuavovexTimManager.unInitMelvoTo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks that onCreate has run, and instance is set before callbacks register so
        // getInstance is usable from them.
        newInstance = 1;
        instance = this;
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public boolean isAppForeground() {
        return isAppForeground;
    }

    public void setAppForeground(boolean appForeground) {
        isAppForeground = appForeground;
    }

    /**
     * Read once and cached; later changes to screen size are not picked up unless mAppScreenHeight
     * is reset to 0.
     */
    public int getmAppScreenHeight() {
        if (mAppScreenHeight == 0) {
            mAppScreenHeight = ScreenUtils.getAppScreenHeight();
        }
        return mAppScreenHeight;
    }

    public int mAppScreenHeight = 0;
    public static boolean gIsSwitchAppMode;
}
