package com.quavovex.www.module_quavovex_account.ui.accountactive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.utils.RxCountDown;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.utils.CopyUtils;
import com.frank.www.base_library.widget.VerificationCodeInputView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that activates an account with an emailed verification code; the menu text doubles as the
 * resend button and its countdown label.
 */
public class AccountActiveActivity extends RxBaseActivity implements CommonConstract.View, View.OnClickListener {

    public static final int COUNT_DOWN = 60;
    public VerificationCodeInputView acountActiveVerifyCode;
    /**
     * isSend blocks a second resend while one is pending or counting down; isRequest blocks a
     * second activation submit until the server answers.
     */
    public boolean isSend, isRequest;
    public TextView loginNavMenuText;
    private CommonPresenter presenter;
    private final RxCountDown mRxCountDown = new RxCountDown();
    public String email;
    public String uid;

    @Override
    public void initToolBar() {

    }

    /**
     * The email and uid travel as the extras "intent_code" and "intent_code_1"; initData reads
     * them back under the same keys.
     */
    public static void start(Context context, String email, String uid) {
        Intent intent = new Intent(context, AccountActiveActivity.class);
        intent.putExtra("intent_code", email);
        intent.putExtra("intent_code_1", uid);
        // NEW_TASK is always added, so any Context, not just an Activity, can start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_acount_active;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();

        acountActiveVerifyCode = (VerificationCodeInputView) v(R.id.acount_active_verify_code);
        loginNavMenuText = (TextView) v(R.id.login_nav_menu_text, this);
        v(R.id.login_nav_back, this);
    }


    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            email = getIntent().getExtras().getString("intent_code");
            uid = getIntent().getExtras().getString("intent_code_1");
            // The presenter is only created when extras exist; with no extras it stays null, and a
            // completed code or a resend tap would then fail.
            presenter = new CommonPresenter(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loginNavMenuText.setVisibility(View.VISIBLE);
        TextView view = (TextView) findViewById(R.id.resend_email_hint);
        view.setOnLongClickListener(v -> {
            CopyUtils.copy(mContext, view.getText().toString().trim());
            return true;
        });
        acountActiveVerifyCode.setOnPasswordListener(new VerificationCodeInputView.PasswordListener() {
            @Override
            public void onPasswordComplete() {
                // A completed code fires this once per submit; repeated completion events are
                // ignored until suc or failed clears isRequest.
                if (isRequest) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("verifyCode", acountActiveVerifyCode.getText().toString());
                map.put("user_id", uid);
                presenter.request(map, "user/active");
                isRequest = true;
            }

            @Override
            public void onPasswordUnComplete() {

            }
        });
    }

    /**
     * 发送邮件
     */
    private void askEmail() {
        // isSend is not set here but only after the server accepts the request, so rapid taps
        // before that reply can still send duplicates.
        if (isSend) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("active_with_number", 1);
        presenter.request(map, "user/reactiveAsk");
    }

    /**
     * Starts a 60-step countdown shown as, e.g., "59S" in the menu text; the label and isSend are
     * reset on both error and completion, so resend is always re-enabled.
     */
    private void countDown() {
        isSend = true;
        mRxCountDown.countdown(COUNT_DOWN)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final Integer integer) {
                        loginNavMenuText.setText(integer + "S");
                    }

                    @Override
                    public void onError(Throwable e) {
                        isSend = false;
                        loginNavMenuText.setText(getString(R.string.rest_pwd_send));
                    }

                    @Override
                    public void onComplete() {
                        isSend = false;
                        loginNavMenuText.setText(getString(R.string.rest_pwd_send));
                    }
                });
    }

    @Override
    public void suc(Map<String, Object> map, String requestUrl, String method, String... codes) {
        if (requestUrl.equals("user/reactiveAsk")) {
            countDown();
        } else if (requestUrl.equals("user/active")) {
            // The flag is cleared before finishing, which matters only if finish were ever
            // skipped.
            isRequest = false;
            toastShort(getString(R.string.account_active_suc_hint));
            // Removing RegisterActivity from the stack means the user does not land back on
            // registration after activation.
            ActivityStackHelper.getInstance().removeActivity(RegisterActivity.class);
            finish();
        }
    }

    @Override
    public void failed(Map<String, Object> map, String requestUrl, Exception e, String method, String... codes) {
        // Cleared for every failure, including an activation failure, which also re-enables
        // resend.
        isSend = false;
        if (requestUrl.equals("user/reactiveAsk")) {
            toastShort(method);
        } else if (requestUrl.equals("user/active")) {
            // The check is "1002".endsWith(code), so any suffix of "1002", such as "2" or "02",
            // also maps to the wrong-code message.
            if (codes != null && codes.length > 0 && "1002".endsWith(codes[0])) {
                toastShort(mContext.getString(R.string.verify_code_error));
            } else {
                toastShort(method);
            }
            isRequest = false;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.login_nav_back == v.getId()) {
            finish();
        } else if (R.id.login_nav_menu_text == v.getId()) {
            askEmail();
            // The resend hints appear on every tap, even when askEmail returns early because a
            // countdown is running.
            findViewById(R.id.resend_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.resend_email_hint).setVisibility(View.VISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
