package com.quavovex.www.module_quavovex_account.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.toast.ToastUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.LoginBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Google sign-in of the login and account-binding screens. The Google token comes back through
 * onActivityResult (extra "id_token" under RC_SIGN_IN); for binding it is handed to the bind
 * listener, otherwise it logs in through "oneKey/login" (type 1) and the login result goes to the
 * Google listener. This build has no Google sign-in service: signIn() only says so.
 */
public class GoogleLogin {
    public static final int RC_SIGN_IN = 9001;
    public static final String EXTRA_ID_TOKEN = "id_token";

    public interface GoogleListener {
        void onLogin(LoginBean.ResultBeanX.ResultBean bean);
    }

    public interface BindListener {
        void onToken(String token);
    }

    private Activity mActivity;
    private GoogleListener mGoogleListener;
    private BindListener mBindListener;

    public GoogleLogin(Activity activity) {
        mActivity = activity;
    }

    public void setGoogleListener(GoogleListener listener) {
        mGoogleListener = listener;
    }

    public void setBindListener(BindListener listener) {
        mBindListener = listener;
    }

    public void signIn() {
        if (mActivity == null) return;
        ToastUtils.showShort(mActivity.getString(R.string.function_not_work));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN || resultCode != Activity.RESULT_OK || data == null) return;
        String token = data.getStringExtra(EXTRA_ID_TOKEN);
        if (TextUtils.isEmpty(token)) return;
        if (mBindListener != null) {
            mBindListener.onToken(token);
        } else {
            login(token);
        }
    }

    private void login(String token) {
        if (mActivity == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", DeviceUtils.getDeviceId());
        map.put("type", 1);
        map.put("token", token);
        map.put("package_name", mActivity.getPackageName());
        NetConfigKt.getOneKeyLogin().build(mActivity, LoginBean.ResultBeanX.ResultBean.class)
                .request(map, new NetCallbackSimple<LoginBean.ResultBeanX.ResultBean>() {
                    @Override
                    public boolean onFail(ResponseError error) {
                        return false;
                    }

                    @Override
                    public void onSuc(BaseModelBeanV1.ResultBeanX<LoginBean.ResultBeanX.ResultBean> response) {
                        if (mGoogleListener != null) {
                            mGoogleListener.onLogin(response.getResult());
                        }
                    }

                    @Override
                    public LifecycleTransformer bindLifecycle() {
                        return null;
                    }
                });
    }

    public void release() {
        mActivity = null;
        mGoogleListener = null;
        mBindListener = null;
    }
}
