package com.quavovex.www.module_quavovex_account.ui.bindgoogle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.QrCodeBean;
import com.quavovex.www.module_quavovex_account.ui.bindgooglecode.BindGoogleCodeActivity;
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CopyUtils;
import com.frank.www.base_library.utils.QRCodeGenerate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the authenticator secret and QR code. With no secret passed in, it fetches them from the
 * server; otherwise it uses the extras given to start.
 */
public class BindGoogleActivity extends RxBaseActivity implements View.OnClickListener, BindGoogleConstract.View {

    public TextView tv_copy_secret;
    public ImageView iv_qr;
    public EnableAlphaButton ablealphabtn_bind_google;
    public LinearLayout ll_not_bind_google;
    public TextView tv_bind_google_secret;
    public TwoBtnDialog mWhatDialog;
    private String copyContent;
    private String uri;
    private String pwd;
    private ProgressDialog dialog;
    private BindGooglePresenter presenter;
    private long reqStartTime;

    /**
     * Built on first use and then reused, so the callback is set only once.
     */
    private TwoBtnDialog getTwoBtnDialog() {
        if (mWhatDialog == null) {
            mWhatDialog = new TwoBtnDialog(mContext)
                    .setTitle(getString(R.string.what_is_google_authenticator))
                    .setContent(getString(R.string.what_is_google_authenticator_content) + "\n\n" + getString(R.string.tip_copy_download))
                    .setCancelText(getString(R.string.txt_copy_name))
                    .setConfirmText(getString(R.string.i_know));
            mWhatDialog.setCallBack(new BaseDialogUtils.CallBack() {
                @Override
                public void cancel() {
                    CopyUtils.copy(mContext, "Google Authenticator");
                    ToastUtils.showShort(mContext, getString(R.string.copy_success));
                }

                @Override
                public void ok() {

                }
            });
        }
        return mWhatDialog;
    }

    private void showOR(String content) {
        // QR bitmap is 176x176 pixels.
        Bitmap QR = QRCodeGenerate.generateQRCode(content, 176, 176);
        iv_qr.setImageBitmap(QR);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BindGoogleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        tv_bind_google_secret = (TextView) v(R.id.tv_bind_google_secret);
        ll_not_bind_google = (LinearLayout) v(R.id.ll_not_bind_google);
        iv_qr = (ImageView) v(R.id.iv_qr);
        v(R.id.tv_what_authenticator, this);
        ablealphabtn_bind_google = (EnableAlphaButton) v(R.id.ablealphabtn_bind_google, this);
        tv_copy_secret = (TextView) v(R.id.tv_copy_secret, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_google;
    }

    /**
     * On failure the bind button stays disabled, so the user cannot go on without a secret.
     */
    @Override
    public void getQRcodeFailed(BaseModelBean.Error e) {
        dialog.dismiss();
        ablealphabtn_bind_google.setEnabled(false);
        // Result 0 records failure with "code=msg" and the time since reqStartTime.
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null,
                0, e.getCode() + "=" + e.getMsg(), reqStartTime, "user/bindTotpAsk");
    }

    @Override
    public void getQRcodeSuc(QrCodeBean bean) {
        dialog.dismiss();
        // The QR encodes the uri, while the secret is shown as text for manual entry or copying.
        showOR(bean.getResult().getUri());
        copyContent = bean.getResult().getSecret();
        tv_bind_google_secret.setText(copyContent);
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, reqStartTime, "user/bindTotpAsk");
    }


    @Override
    public void initData() {
        // The extras are null when started through start(Context); initViews treats an empty
        // secret as "fetch from server".
        copyContent = getIntent().getStringExtra(KEY_SECRET);
        uri = getIntent().getStringExtra(KEY_URI);
        pwd = getIntent().getStringExtra(KEY_PWD);
        dialog = new ProgressDialog(this);
        presenter = new BindGooglePresenter(this);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tv_copy_secret.setOnClickListener(this);
        ablealphabtn_bind_google.setOnClickListener(this);
        // A secret that is null or empty both lead to a server request.
        if (TextUtils.isEmpty(copyContent)) {
            // No secret passed in: request a new QR code from the server
            dialog.show();
            Map<String, Object> param = new HashMap<>();
            param.put("type", 1);
            // Set just before the request so the tracking in the result callbacks measures this
            // call.
            reqStartTime = System.currentTimeMillis();
            // type 1 is sent as given in the request parameters.
            presenter.requestQRcode(param);
        } else {
            showOR(uri);
            tv_bind_google_secret.setText(copyContent);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (R.id.tv_copy_secret == v.getId()) {
            // Copying is skipped while the secret is not yet known, but the click is still tracked
            // before returning.
            if (copyContent == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CopyUtils.copy(mContext, copyContent);
            ToastUtils.showShort(mContext, getString(R.string.copy_success));
        } else if (R.id.ablealphabtn_bind_google == v.getId()) {
            // pwd is null when this screen was opened without extras.
            BindGoogleCodeActivity.Companion.start(mContext, pwd);
        } else if (R.id.tv_forget_psd == v.getId()) {
            ActivityRouter.router(this, RestPwdActivity.class);
        } else if (R.id.tv_what_authenticator == v.getId()) {
            getTwoBtnDialog().show();
        }
        // Each handled click is reported to analytics once at the end.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static final String KEY_SECRET = "SECRET";
    private static final String KEY_URI = "URI";
    private static final String KEY_PWD = "PWD";

    /**
     * Use this overload when the secret and uri are already known; no request is made then.
     */
    public static void start(Context context,
                             @NonNull String secret,
                             @NonNull String uri,
                             @NonNull String pwd) {
        Intent intent = new Intent(context, BindGoogleActivity.class);
        intent.putExtra(KEY_SECRET, secret);
        intent.putExtra(KEY_URI, uri);
        intent.putExtra(KEY_PWD, pwd);
        context.startActivity(intent);
    }

}
