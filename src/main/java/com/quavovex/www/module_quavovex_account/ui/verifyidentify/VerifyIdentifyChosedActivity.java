package com.quavovex.www.module_quavovex_account.ui.verifyidentify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.bean.CountryBean;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.net.IPUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2;
import com.quavovex.www.module_quavovex_account.ui.CountryListActivity.CountryListActivity;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.one.TaldaTixOneActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.taldatix.two.TaldaTixTwoActivity;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import account.verifyidentify.VerifyIdentifyFunction;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

public class VerifyIdentifyChosedActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Static and overwritten after each Geetest init, so it holds the last flow's data for every
     * instance of this screen.
     */
    public static HashMap toServiceMap = new HashMap();
    private String mCountryJson;
    private boolean mIsChina;
    private TextView mTvChooseCountryNotify;
    private String mCountryCode;
    private String mCountryName;

    public TextView tv_card_des;
    public RelativeLayout rl_chosed_other_counrty;
    public TextView tv_chosed_other_country;
    private View tv_go_on;
    /**
     * One-shot flag: goVerifyOne resets it to true after each pass, so only the call from the
     * Geetest callback skips the check.
     */
    private boolean showGT3Geetest = true;

    private GT3GeetestManagerV2 mGT3GeetestManagerV2;

    @Override
    public void bindView() {
        super.bindView();
        tv_chosed_other_country = (TextView) v(R.id.tv_chosed_other_country);
        tv_card_des = (TextView) v(R.id.tv_card_des);
        mTvChooseCountryNotify = (TextView) v(R.id.tv_choose_country_notify);
        rl_chosed_other_counrty = (RelativeLayout) v(R.id.rl_chosed_other_counrty, this);
        tv_go_on = v(R.id.tv_go_on, this);
        v(R.id.rl_back, this);
        TextView headTitleTV = (TextView) v(R.id.head_title_tv);
        headTitleTV.setText(getResources().getString(R.string.account_identity_authentication));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_identify_chosed;
    }

    @Override
    public void initData() {
        mCountryCode = IPUtils.getCountryCode();
        mCountryName = IPUtils.getCountryName();
        List<CountryBean> supportedCountryBeanList = IPUtils.getSupportCountries(VerifyIdentifyChosedActivity.this);
        // mCountryJson stays null when the IP country is not in the supported list, and initViews
        // then disables continuing.
        for (final CountryBean countryBean : supportedCountryBeanList) {
            if (TextUtils.equals(countryBean.getCode(), mCountryCode)) {
                mCountryJson = GsonUtils.toJson(countryBean);
                break;
            }
        }
        if (FunctionSwitchManager.Companion.getInstance().isGeeTestFunctionOpen()) {
            mGT3GeetestManagerV2 = new GT3GeetestManagerV2(this, new VerifyIdentifyFunction(this));
        }

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Continuing is only enabled when the IP country is supported and both its code and name
        // are known.
        if (mCountryJson != null) {
            IPUtils.IPCountry country = IPUtils.getIPCountry();
            if (country == IPUtils.IPCountry.CHINA) {
                //中国
                mIsChina = true;
                tv_card_des.setText(returnSpannable(mContext.getResources().getString(R.string.verify_des)));
                mTvChooseCountryNotify.setText(getResources().getString(R.string.kyc_choose_country_notify2));
            } else if (country == IPUtils.IPCountry.FOREIGN) {
                //境外
                tv_card_des.setText(returnSpannable(mContext.getResources().getString(R.string.passport_des)));
                mTvChooseCountryNotify.setText(getResources().getString(R.string.kyc_choose_country_notify2));
            } else {
                //未知国家
                tv_card_des.setText(returnSpannable(mContext.getResources().getString(R.string.passport_des)));
                mTvChooseCountryNotify.setText(getResources().getString(R.string.kyc_choose_country_notify3));
            }
            if (!TextUtils.isEmpty(mCountryCode) && !TextUtils.isEmpty(mCountryName)) {
                tv_chosed_other_country.setText(mCountryName);
                tv_go_on.setEnabled(true);
            }
        } else {
            tv_go_on.setEnabled(false);
            mCountryCode = null;
            mCountryName = null;
            tv_card_des.setText(returnSpannable(mContext.getResources().getString(R.string.passport_des)));
            mTvChooseCountryNotify.setText(getResources().getString(R.string.kyc_choose_country_notify3));
        }
    }

    /**
     * Does nothing when logged out; without a login password it prompts to set one instead of
     * opening this screen.
     */
    public static void start(Context context) {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }
        if (account.noPwd()) {
            //未设置登录密码
            ChangePwdActivity.showDialogSetLoginPwd(context, null);
        } else {
            Intent intent = new Intent(context, com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity.class);
            // A non-Activity context has no task to join, so starting an activity from it needs
            // NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private void goVerifyOne() {
        // Without a chosen or detected country name, a prompt is shown and nothing is started.
        if (TextUtils.isEmpty(mCountryName)) {
            ToastUtils.show(R.string.please_choose_country_notify);
            return;
        }
        // Outside China the Geetest step is skipped; the liveness switch picks the second passport
        // screen over the first.
        if (!mIsChina) {
            //海外  只支持护照识别
            if (FunctionSwitchManager.Companion.getInstance().isAaiLivenessSwitch()) {
                startKYC(true);
            } else {
                startKYC(false);
            }

            return;
        }
        // With Geetest turned off, no manager exists, so this falls through to starting KYC
        // directly.
        if (mGT3GeetestManagerV2 == null) {
            showGT3Geetest = false;
        }
        // First pass starts Geetest; its callback calls back in with the flag cleared so KYC
        // starts on the second pass.
        if (showGT3Geetest) {
            mGT3GeetestManagerV2.startFlow();
        } else {
            startKYC(false);
        }
        showGT3Geetest = true;
    }

    /**
     * isOut picks the passport screen; both receive the same country extras.
     */
    private void startKYC(boolean isOut) {
        Intent verifyOneIntent = new Intent();
        if (isOut) {
            verifyOneIntent.setClass(VerifyIdentifyChosedActivity.this, TaldaTixTwoActivity.class);
        } else {
            verifyOneIntent.setClass(VerifyIdentifyChosedActivity.this, TaldaTixOneActivity.class);
        }
        verifyOneIntent.putExtra("is_cn", mIsChina);
        verifyOneIntent.putExtra("countryCode", mCountryCode);
        verifyOneIntent.putExtra("countryName", mCountryName);
        verifyOneIntent.putExtra("countryJson", mCountryJson);
        startActivity(verifyOneIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used to open the country list in onClick.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            mCountryCode = data.getStringExtra("code");
            mCountryName = data.getStringExtra("country");
            mCountryJson = data.getStringExtra("country_json");
            tv_chosed_other_country.setText(mCountryName);
            // Only the code "CN" counts as China here, unlike initViews which uses the IP country.
            if (mCountryCode.equals("CN")) {
                //中国
                mIsChina = true;
                tv_card_des.setText(returnSpannable(mContext.getResources().getString(R.string.verify_des)));

            } else {
                //非中国
                mIsChina = false;
                tv_card_des.setText(returnSpannable(mContext.getResources().getString(R.string.passport_des)));
            }
            mTvChooseCountryNotify.setText(getResources().getString(R.string.kyc_choose_country_notify1));
            tv_go_on.setEnabled(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.rl_chosed_other_counrty == v.getId()) {
            Intent countryintent = new Intent(mContext, CountryListActivity.class);
            startActivityForResult(countryintent, 200);
        } else if (R.id.tv_go_on == v.getId()) {
            goVerifyOne();
        } else if (R.id.rl_back == v.getId()) {
            this.finish();
        }
        // The click is recorded for analytics after any branch, including unmatched views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager exists only if Geetest was enabled in initData.
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.onDestroy();
        }
    }

    /**
     * 返回一个Spannable对象，中文引号内的文字高亮
     */
    public Spannable returnSpannable(String s) {
        // 截取前假设在""内
        int sIndex = s.indexOf("“") + 1;
        int eIndex = s.indexOf("”");

        Spannable span = new SpannableString(s);

        try {
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warn)), sIndex, eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return span;

    }

    /**
     * GT3GeetestManagerV2 的回调，继续验证流程
     *
     * @return null
     */
    public Unit onGeetestInitialized() {
        continueAfterGeetestInit();
        return null;
    }

    /**
     * Clears the flag before re-entering goVerifyOne so that pass starts KYC instead of Geetest
     * again.
     */
    private Unit continueAfterGeetestInit() {
        showGT3Geetest = false;
        toServiceMap = mGT3GeetestManagerV2.getToServiceMap();
        goVerifyOne();
        return null;
    }

}
