package com.quavovex.www.module_quavovex_account.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * Toggles whether account info is shown; both directions require a logged-in user.
 */
@SuppressLint("CheckResult")
public class SensitiveInfoManager {
    /**
     * 验证通过后开启账户信息可见
     */
    public static Observable<BaseModelBean> setEyeOpen(Context context) {
        AccountProxy proxy = new AccountProxy();
        if (!proxy.isLogin()) {
            LoginActivity.start(context);
            // A never-ending stream means subscribers get no result when the user has to log in
            // first.
            return Observable.never();
        }
        if (proxy.isEyeOpen()) {
            // Already visible: nothing to do, and the stream never emits.
            return Observable.never();
        }

        return Observable.create(emitter -> {
            // The context must be an Activity or this cast fails when the stream is subscribed.
            CommonVerifyDialog dialog = new CommonVerifyDialog((Activity) context);
            dialog.setVerifySuccessListener(code -> requestEyeOpen(dialog, emitter, code));
            boolean isPhone = proxy.isBindPhone();
            boolean isTotp = proxy.isBindTotp();
            boolean isEmail = proxy.isBindEmail();
            LoginParams params = new LoginParams();
            // Only the verification methods bound to the account are offered in the dialog.
            params.type = 7;
            params.country = proxy.getCountryCode();
            params.phone = proxy.getPhoneDisplay();
            params.email = proxy.getEmailDisplay();
            dialog.show(3, isPhone, isTotp, isEmail, params);
        });
    }

    private static Unit requestEyeOpen(CommonVerifyDialog dialog, ObservableEmitter emitter, String code) {
        Map<String, Object> codes = new HashMap<>();
        codes.put("is_open", 1);
        // The dialog's current type picks the code field: 0 phone, 1 TOTP, 2 email.
        if (dialog.getCurrentType() == 0) {
            codes.put("phone_code", code);
        }
        if (dialog.getCurrentType() == 1) {
            codes.put("totp_code", code);
        }
        if (dialog.getCurrentType() == 2) {
            codes.put("email_code", code);
        }

        // Only successful responses reach the emitter; errors are reported by ErrorUtils and never
        // complete the outer stream.
        RxHttp.v1User("account/visible", codes)
                .map(o -> GsonUtils.toBean(o.toString(), BaseModelBean.class))
                .filter(ErrorUtils::filterError)
                .doOnError(ErrorUtils::onFailure)
                .subscribe(baseModelBean -> emitter.onNext(baseModelBean));
        // The dialog closes as soon as the request is sent, not after it answers.
        dialog.dismiss();
        // Returns null to satisfy the Kotlin Unit listener type.
        return null;
    }

    /**
     * 关闭账户信息可见
     */
    public static Observable<BaseModelBean> setEyeClose(Context context) {
        AccountProxy proxy = new AccountProxy();
        if (!proxy.isLogin()) {
            LoginActivity.start(context);
            return Observable.never();
        }
        // Already hidden: nothing to do.
        if (!proxy.isEyeOpen()) {
            return Observable.never();
        }
        Map<String, Object> codes = new HashMap<>();
        codes.put("is_open", 0);
        return RxHttp.v1User("account/visible", codes)
                .map(o -> GsonUtils.toBean(o.toString(), BaseModelBean.class))
                .filter(ErrorUtils::filterError).doOnError(ErrorUtils::onFailure);
    }

    public static Observable<UserInfoBean.ResultBeanX.ResultBean> refreshUserInfo() {
        return AccountPresenter.userInfo()
                .map(userInfoBean -> {
                    // Reads only the first result entry; an empty result list would throw here.
                    UserInfoBean.ResultBeanX.ResultBean user = userInfoBean.getResult().get(0).getResult();
                    AccountManager.getInstance().saveOrUpdateAccount(user);
                    return user;
                });
    }
}
