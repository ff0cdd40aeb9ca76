package com.quavovex.www.module_quavovex_account.ui.changepwd;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.quavovex.www.quavovex_library.widget.TextInputView;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.utils.PatternUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

/**
 * Presenter for setting a login password on an account that has none; it checks the new password
 * against its confirmation and sends both to the one-key set-password endpoint.
 */
public class SetPwdPresenter extends OldBasePresenter implements ChangePwdConstract.Presenter {

    private Context mContext;
    private ChangePwdConstract.View view;

    public SetPwdPresenter(Context context, ChangePwdConstract.View view) {
        mContext = context;
        this.view = view;
        // Built once per presenter, so every changePwd call goes through the same request model.
        requestModel = NetConfigKt.getSetOneKeyPwd().build(mContext);
    }

    public BaseRequestModel requestModel;

    @Override
    public boolean checkInput(TextInputView loginPwd, TextInputView pwd, TextInputView confirm) {
        String strPwd = pwd.getText();
        String strConfirm = confirm.getText();
        if (!PatternUtils.isCorrectLoginPwdQuavovex(strPwd)) {
            pwd.setError(mContext.getString(R.string.pwd_err_lab));
            return false;
        }
        // The format check runs first, so a bad password shows its error on the new-password field
        // even when the two entries also differ.
        if (!TextUtils.equals(strPwd, strConfirm)) {
            confirm.setError(mContext.getString(R.string.update_pwd_hint_2));
            return false;
        }
        return true;
    }

    @Override
    public void changePwd(Map<String, Object> params) {
        // Adds device_id to the caller's map in place, overwriting any value already under that
        // key.
        params.put("device_id", DeviceUtils.getDeviceId());
        requestModel.request(params, new NetCallbackSimple() {
            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }

            @Override
            public boolean onFail(ResponseError error) {
                // The error is not passed on; the view is always told of failure with null
                // arguments.
                view.changePwdFaild(null, null);
                return false;
            }

            @Override
            public void onSuc(Object object) {
                view.setPwdSuc("");
            }
        });
    }
}
