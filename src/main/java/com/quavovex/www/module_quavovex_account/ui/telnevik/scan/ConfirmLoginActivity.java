package com.quavovex.www.module_quavovex_account.ui.telnevik.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.TelneVikPresenter2;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.GrantLoginBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.QRContentBean;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * ================================================
 * 显示授权登录信息的页面
 * ================================================
 */

public class ConfirmLoginActivity extends RxBaseActivity {

    private static final String QR_CONTENT = "qrContent";

    private SuperTextView loginInfoTextView;
    private EnableAlphaButton grantLoginButton;
    private TextView cancelLoginButton;

    private QRContentBean qrContentBean;

    /**
     * The bean is passed as JSON text in the extra and is parsed back in initData.
     */
    public static void start(Context context, QRContentBean bean) {
        Intent starter = new Intent(context, ConfirmLoginActivity.class);
        starter.putExtra(QR_CONTENT, GsonUtils.getGson().toJson(bean));
        context.startActivity(starter);
    }

    @Override
    public void bindView() {
        loginInfoTextView = (SuperTextView) v(R.id.loginInfoTextView);
        grantLoginButton = (EnableAlphaButton) v(R.id.authorizeLoginButton);
        cancelLoginButton = (TextView) v(R.id.cancelLoginButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_confirm_login;
    }

    @Override
    public void initData() {
        String qrContent = getIntent().getStringExtra(QR_CONTENT);
        // On invalid JSON or a null parse result, qrContentBean stays null and the info text is
        // left unset, yet the grant button still sends that null bean.
        if (!GsonUtils.isValidJson(qrContent)) return;
        qrContentBean = GsonUtils.getGson().fromJson(qrContent, QRContentBean.class);
        if (qrContentBean == null) return;
        loginInfoTextView.setStringFormatText(qrContentBean.ip_province, qrContentBean.login_ip_address);
    }

    @Override
    public void initToolBar() {

    }


    /**
     * Taken when the grant button is clicked and passed to every result-tracking call so the
     * request duration can be measured.
     */
    private long authReqStartTime;//授权请求发起的时间

    @Override
    public void initViews(Bundle savedInstanceState) {
        grantLoginButton.setOnClickListener(v -> {
            ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_AUTH_LOGIN_BTN_CLICK
                    , ShenCeUtils.TrackPage.APP_CONFIRM_LOGIN_PAGE
                    , null
                    , ShenCeUtils.LoginType.QR_CODE_LOGIN
                    , MMKVManager.Companion.getInstance().getAccount()
                    , -1L
                    , 1
                    , null
                    , null);
            //授权登录
            authReqStartTime = System.currentTimeMillis();
            // The filter comes before doFinally so the progress dialog is dismissed both when the
            // response is filtered out and when it succeeds. Only responses that pass the filter
            // reach onGrantSuccess.
            TelneVikPresenter2.accreditQr(qrContentBean)
                    .doOnSubscribe(disposable -> showpProgressDialog())
                    .filter(this::onGrantFailure)
                    .doFinally(this::dismisspProgressDialog)
                    .doOnError(e -> ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_AUTH_LOGIN_RT
                            , null
                            , null
                            , ShenCeUtils.LoginType.QR_CODE_LOGIN
                            , MMKVManager.Companion.getInstance().getAccount()
                            , authReqStartTime
                            , 0
                            , "接口拉取失败：" + "e=" + e.getMessage()
                            , "auth/accreditQr"))
                    .subscribe(this::onGrantSuccess, ErrorUtils::onFailure);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancelLoginButton.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //true 继续走正常流程，false 被拦截了
    private boolean onGrantFailure(GrantLoginBean bean) {
        BaseModelBean.Error error = bean.getError();
        if (error != null) {
            String code = error.getCode();
            ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_AUTH_LOGIN_RT
                    , null
                    , null
                    , ShenCeUtils.LoginType.QR_CODE_LOGIN
                    , MMKVManager.Companion.getInstance().getAccount()
                    , authReqStartTime
                    , 0
                    , "code=" + code + "msg=" + error.getMsg()
                    , "auth/accreditQr");
            if (TextUtils.equals(code, "2126")) {
                RescanQRCodeActivity.start(this);
                finish();
                return false;

            }
            return ErrorUtils.filterError(bean);
        }
        // A response with no error object always continues to the success handler.
        return true;
    }

    private void onGrantSuccess(GrantLoginBean grantBean) {
        ToastUtils.showShort(R.string.granted_login_success);
        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_AUTH_LOGIN_RT, null, null, ShenCeUtils.LoginType.QR_CODE_LOGIN, MMKVManager.Companion.getInstance().getAccount(), authReqStartTime, 1, null, "auth/accreditQr");
        finish();
    }
}
