package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.AgreeBean;
import com.quavovex.www.quavovex_library.model.OpenLendModel;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.frank.www.base_library.toast.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;

public class AgreeProtocolDialog extends BaseDialog {

    private OpenLendModel openLendModel;

    private ProgressDialog mProDialog;

    public OnAgreeClickCallBackListener mOnAgreeClickCallBackListener;

    private LifecycleTransformer lifecycleTransformer;

    @FunctionalInterface
    public interface OnAgreeClickCallBackListener {
        void suc();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agree_protocol;
    }

    public AgreeProtocolDialog(Context context,LifecycleTransformer lifecycleTransformer) {
        super(context);
        this.lifecycleTransformer = lifecycleTransformer;
    }

    public void setOnAgreeClickListener(OnAgreeClickCallBackListener listener) {
        mOnAgreeClickCallBackListener = listener;
    }


    @Override
    public void initData() {
        ((ImageView) mView.findViewById(R.id.iv_close)).setOnClickListener(v -> {
            dismissDialog();
        });

        ((Button) mView.findViewById(R.id.btn_agree)).setOnClickListener(v -> {
            openLend();
        });
    }

    /**
     * The model and the progress dialog are created once and reused on later taps of the agree
     * button.
     */
    private void openLend() {
        if (openLendModel == null) {
            openLendModel = new OpenLendModel();
        }
        if (mProDialog == null) {
            mProDialog = new ProgressDialog(mContext);
        }
        mProDialog.show();
        openLendModel.getData(new HashMap<>(), new IModel.ModelCallBack<AgreeBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                // Ties the request to the lifecycle passed into the constructor, so its result is
                // bound to that owner's lifetime.
                return lifecycleTransformer;
            }

            @Override
            public void failed(Throwable e) {
                if (mProDialog != null) {
                    mProDialog.dismiss();
                }
                ToastUtils.showShort(mContext, mContext.getString(R.string.toast_server_busy));
            }

            @Override
            public void suc(AgreeBean agreeBean) {
                if (mProDialog != null) {
                    mProDialog.dismiss();
                }
                // A reply that carries an error counts as a failure: the account is not marked and
                // the dialog stays open.
                if (agreeBean.getError() != null) {
                    ToastUtils.showShort(mContext, QuavovexBaseApplication.getInstance().getErrMsg(agreeBean.getError()));
                    return;
                }
                //标记账户已开通信用借贷
                Account account = AccountManager.getInstance().getAccount();
                // Marks credit lending as opened on the locally stored account before the listener
                // runs, so the listener sees the updated account.
                account.setOpen_credit_lend(1);
                AccountManager.getInstance().updateAccount(account);
                if (mOnAgreeClickCallBackListener != null) {
                    mOnAgreeClickCallBackListener.suc();
                }
                // The dialog closes only on a successful reply; network failures leave it open so
                // the user can try again.
                dismissDialog();
            }
        });
    }
}
