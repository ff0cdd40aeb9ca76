package com.quavovex.www.module_quavovex_account.ui.changepwd;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.data.NetErrorManager;
import com.quavovex.www.quavovex_library.mvp.ErrPath;
import com.quavovex.www.quavovex_library.mvp.presenter.OldBasePresenter;
import com.quavovex.www.quavovex_library.widget.TextInputView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.ChangePwdBean;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.PatternUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

public class ChangePwdPresenter extends OldBasePresenter implements ChangePwdConstract.Presenter {

    private ChangePwdConstract.Model model;
    private ChangePwdConstract.View view;
    private Context mContext;

    public ChangePwdPresenter(Context context, ChangePwdConstract.View view) {
        mContext = context;
        this.view = view;
        model = new ChangePwdModel();
    }


    @Override
    public void changePwd(Map<String, Object> params) {
        model.changePwd(params, new ChangePwdConstract.ViewCallBack() {
            @Override
            public void changePwdFaild(Exception e, String errMsg) {
                e.printStackTrace();
                view.changePwdFaild(e, errMsg);
            }

            @Override
            public void changePwdSuc(JsonObject object) {
                // Parsed before the success check, so both branches use the same bean. A failed
                // response is expected to carry an error object.
                ChangePwdBean resp = GsonUtils.getGson().fromJson(object.toString(), ChangePwdBean.class);
                if (isSuc(object)) {
                    view.changePwdSuc(resp);
                } else {
                    String errMsg = NetErrorManager.INSTANCE.getErrMsg(resp.getError());
                    // Lets shared error handling act on the code first, then the screen is told to
                    // close its progress dialog.
                    ErrPath.INSTANCE.handle(mContext,resp.getError().getCode(),errMsg);
                    // Empty message, since errMsg already holds the readable text.
                    view.changePwdFaild(new Exception(""), errMsg);
                }

            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return view.bindLifecycle();
            }
        });

    }

    @Override
    public boolean checkInput(TextInputView pwdItem, TextInputView pwdEditNew, TextInputView pwdEditNewAgain) {
        String old_pwd = pwdItem.getText();
        String new_pwd = pwdEditNew.getText();
        String new_again_pwd = pwdEditNewAgain.getText();
        // Checks run in field order, so only the first problem is shown each time.
        if (TextUtils.isEmpty(old_pwd)) {
            pwdItem.setError(mContext.getString(R.string.update_pwd_hint_1));
            return false;
        } else if (!PatternUtils.isCorrectLoginPwdQuavovex(new_pwd)) {
            pwdEditNew.setError(mContext.getString(R.string.pwd_err_lab));
            return false;
        } else if (!TextUtils.equals(new_pwd, new_again_pwd)) {
            pwdEditNewAgain.setError(mContext.getString(R.string.update_pwd_hint_2));
            return false;
        } else {
            return true;
        }
    }

}
