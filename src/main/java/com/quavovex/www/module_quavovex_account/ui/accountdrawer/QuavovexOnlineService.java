package com.quavovex.www.module_quavovex_account.ui.accountdrawer;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MMKVManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class QuavovexOnlineService {

    /**
     * A null object gives an empty string, so the customer parameter is then blank rather than
     * "null".
     */
    public static String parseToJson(Object object) {
        return object == null ? "" : JSON.toJSONString(object);
    }

    private static void requestOnlineServicePermission(final Activity activity) {
        // Runtime permission requests exist only from API 23 (M); below that, permissions are
        // granted at install. If any of the three is missing, all three are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull @NotNull List<String> permissionsGranted) {

                }

                @Override
                public void onDenied(@NonNull @NotNull List<String> permissionsDeniedForever, @NonNull @NotNull List<String> permissionsDenied) {
                    // Only a toast on denial; the chat page is already open regardless of the
                    // outcome.
                    Toast.makeText(BaseApplication.getContext(), R.string.notpermession, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public static void startOnlineService(final Activity activity, ShenCeUtils.TrackPage trackPage) {
        // A server-side feature switch can disable the chat entirely; the user gets a toast and
        // nothing is tracked.
        if (!FunctionSwitchManager.Companion.getInstance().isIMWebFunctionOpen()) {
            ToastUtils.showShort(activity.getString(R.string.function_not_work));
            return;
        }
        ShenCeUtils.trackPageShow(trackPage, ShenCeUtils.TrackPage.CUSTOMER_SERVICE_PAGE);
        Map<String, String> extra = new HashMap<>();
        String suffix = "";
        if (AccountManager.getInstance().isLogin()) {
            String uid = String.valueOf(AccountManager.getInstance().getAccount().getUser_id());
            if (LanguageUtils.isLangCn()) {
                // The uniqueId prefix differs by language: a_ for Chinese, b_ for others, so the
                // same user is seen under a different id per language.
                suffix = "&uniqueId=a_" + uid;
            } else {
                suffix = "&uniqueId=b_" + uid;
            }
            extra.put("UID", uid);
            extra.put("userId", uid);
        }
        extra.put("device_id", DeviceUtils.getDeviceId());
        // These key strings contain embedded spaces ("os_ version"); the receiving page sees them
        // verbatim, so keep them unchanged.
        extra.put("os_ version", DeviceUtils.getSystemVersion());
        extra.put("phone_ model", DeviceUtils.getSystemModel());
        extra.put("phone_ manufacturers", DeviceUtils.getDeviceBrand());
        extra.put("account", MMKVManager.Companion.getInstance().getAccount());
        extra.put("app_version", AppUtils.getAppVersionName());
        // Parameter order is headHidden, customer JSON, then the optional uniqueId. The JSON is
        // appended without URL encoding.
        suffix = "&headHidden=1" + "&customer=" + parseToJson(extra) + suffix;
        StringBuilder url = new StringBuilder();
        url.append("file:///android_asset/qt");
        if (LanguageUtils.isLangCn()) {
            url.append("/chat-zh.html?channelId=CHANNEL_ID_ZH");
            url.append(suffix);
        } else {
            url.append("/chat-en.html?channelId=CHANNEL_ID_EN");
            url.append(suffix);
            // Only the English page gets an explicit language parameter.
            url.append("&language=en");
        }
        WebActivity.startActivity(activity, url.toString(), activity.getString(R.string.customer_service));
        Handler handler = new Handler(Looper.getMainLooper());
        // The permission prompt is delayed 5 seconds after the chat opens; the handler keeps the
        // activity referenced until then, even if it has closed.
        handler.postDelayed(() -> requestOnlineServicePermission(activity), 5000);
    }
}
