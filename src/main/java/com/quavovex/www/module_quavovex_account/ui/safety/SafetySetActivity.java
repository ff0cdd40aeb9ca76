package com.quavovex.www.module_quavovex_account.ui.safety;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.UsesPermissionUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.NeedSecondVerifyBean;
import com.quavovex.www.module_quavovex_account.ui.antifishing.SetAntiFishingActivity;
import com.quavovex.www.module_quavovex_account.ui.assetpsd.ModifyAssetPwdActivity;
import com.quavovex.www.module_quavovex_account.ui.assetpsd.SettingAssetPsdActivity;
import com.quavovex.www.module_quavovex_account.ui.bindgoogle.BindGoogleActivity;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.devicemanage.DeviceManagementActivity;
import com.quavovex.www.module_quavovex_account.ui.email.SetEmailActivity;
import com.quavovex.www.module_quavovex_account.ui.lock.LockActivity;
import com.quavovex.www.module_quavovex_account.ui.other_bind.OtherBindActivity;
import com.quavovex.www.module_quavovex_account.ui.realnamefailed.RealNameFailedActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.CommonItemDelegate;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.ItemTypeEnum;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.PhishingHintDelegate;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.SafetyItemData;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.SpaceItemDelegate;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.SwitchItemDelegate;
import com.quavovex.www.module_quavovex_account.ui.safety.delegate.TwoVerifyTitleDelegate;
import com.quavovex.www.module_quavovex_account.ui.safety.mvp.UserInforConstract;
import com.quavovex.www.module_quavovex_account.ui.safety.mvp.UserInforPresenter;
import com.quavovex.www.module_quavovex_account.ui.sms.BindPhoneActivity;
import com.quavovex.www.module_quavovex_account.ui.tradeverify.TradeVerifyPopup;
import com.quavovex.www.module_quavovex_account.ui.unbindshow.UnbindShowActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity;
import com.quavovex.www.module_quavovex_account.widget.dialog.ChangeFundPwdSuccDialog;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class SafetySetActivity extends RxBaseActivity implements SwitchItemDelegate.SwitchListener , UserInforConstract.View{
    /**
     * Mirrors the account's phone binding flag: -1 until initItemData has run with SMS shown, then
     * 0 for unbound or 1 for bound. Click handling treats -1 as neither, so the SMS row does
     * nothing until the list is built.
     */
    private int isBindPhone = -1;
    /**
     * Same convention as isBindPhone for the authenticator flag. It stays -1 for child accounts,
     * because their Google row is never built.
     */
    private int isBindGoogle = -1;
    /**
     * Copied from the account in initItemData and passed to SettingAssetPsdActivity.start together
     * with the two binding flags.
     */
    private int is_trade_pwd = 0;
    private UserInforPresenter presenter;
    private NeedSecondVerifyBean needSecondVerifyBean;

    private CommonVerifyDialog verifyDialog;

    private SafetyAdapter mAdapter;

    private OneBtnDialog mHintDialog;

    public RecyclerView safetyRv;
    public SafetyLevelWidget safetyLevelWidget;

    private long verifySecStartTime;
    private String mApiName;

    public static void start(Context context) {
        if (!UsesPermissionUtils.checkLogin(context)) {
            return;
        }
        Intent intent = new Intent(context, SafetySetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called by the verify dialog when a second-factor check begins. The time and API name are
     * kept so handleVerifySuccess can report them with the tracking event. The return type is
     * Kotlin's Unit, so returning null satisfies the Kotlin callback signature.
     */
    public Unit recordVerifyStart(Long startTime, String apiName, ShenCeUtils.SafeVerifyType type) {
        verifySecStartTime = startTime;
        mApiName = apiName;
        return null;
    }

    /**
     * Runs after the verify dialog succeeds and opens the binding screen for the row that was
     * clicked. Any other type only dismisses the dialog. It relies on verifyDialog being set by
     * bindVerify, which always happens before this listener can fire.
     */
    public Unit handleVerifySuccess(ItemTypeEnum clickType, String verifyType) {
        switch (clickType) {
            case SMS:
                BindPhoneActivity.start(mContext);
                FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,verifySecStartTime,mApiName);
                break;
            case GOOGLE:
                BindGoogleActivity.start(mContext);
                FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,verifySecStartTime,mApiName);
                break;
            case EMAL:
                ActivityRouter.router(mContext, SetEmailActivity.class);
                FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,verifySecStartTime,mApiName);
                break;
        }

        verifyDialog.dismiss();

        return null;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();

        safetyRv = v(R.id.safety_rv);
        safetyLevelWidget = v(R.id.safetyLevelWidget);
    }

    @Override
    public void changeFundPwdError() {
        ToastUtils.showShort(this, getString(R.string.toast_server_busy));
    }

    @Override
    public void changeFundPwdSuccess() {
        new ChangeFundPwdSuccDialog(this).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety_set;
    }

    /**
     * Saves the fresh account before rebuilding the rows, because initItemData reads getAccount()
     * and would otherwise render stale binding state.
     */
    @Override
    public void getUserInfor(UserInformationBean info) {
        AccountManager.getInstance().saveOrUpdateAccount(info.getResult());

        AppInfoService.isShowSMS(isShowSMS -> initItemData(isShowSMS));
    }

    @Override
    public void getUserInforFailed(BaseModelBean.Error error) {

    }

    /**
     * Opens the second-factor dialog before a binding screen. The listeners are attached first,
     * but the dialog is shown only when there is a logged-in account and needSecondVerifyBean
     * already holds a result. Otherwise the call is silently a no-op.
     */
    private void bindVerify(final ItemTypeEnum type) {
        verifyDialog = new CommonVerifyDialog(this);

        verifyDialog.setVerifyStartTimeListener((startTime, apiName, verifyType) -> recordVerifyStart(startTime, apiName, verifyType));

        verifyDialog.setVerifySuccessListener(verifyType -> handleVerifySuccess(type, verifyType));

        if (null == getAccount()) {
            return;
        }

        if (null != needSecondVerifyBean && null != needSecondVerifyBean.getResult()) {

            AccountProxy accountProxy = new AccountProxy();
            LoginParams verifyParams = new LoginParams();
            verifyParams.phone = accountProxy.getPhoneDisplay();
            verifyParams.email = accountProxy.getEmailDisplay();
            verifyParams.country = accountProxy.getCountryCode();

            // The first argument is passed through unchanged. Each flag is true only when the
            // server sent exactly 1.
            verifyDialog.show(1, needSecondVerifyBean.getResult().getIsPhone() == 1, needSecondVerifyBean.getResult().getIsTop() == 1,
                    needSecondVerifyBean.getResult().getNeedEmail() == 1, verifyParams);

        }
    }

    @Override
    public void initData() {
        mAdapter = new SafetyAdapter(mContext, new ArrayList<>());
        mAdapter.addItemViewDelegate(new CommonItemDelegate());
        mAdapter.addItemViewDelegate(new SpaceItemDelegate());
        mAdapter.addItemViewDelegate(new TwoVerifyTitleDelegate());
        mAdapter.addItemViewDelegate(new SwitchItemDelegate(this));
        mAdapter.addItemViewDelegate(new PhishingHintDelegate());

        mHintDialog = new OneBtnDialog(mContext);

        mHintDialog.setTitle(getString(R.string.setting_title));
        mHintDialog.setContent(getString(R.string.dialog_anthentication));

        presenter = new UserInforPresenter(this);
    }

    /**
     * Maps the account's trade password verification period to its status label. Only the three
     * listed periods get their own label; anything else shows the default.
     */
    private String getTradePasswordStatus(double trade_pwd_period) {
        String status = getString(R.string.trade_verify_every);
        // Periods are compared in seconds: 10800 = 3 h, 1.296E06 = 15 days, 3.1536E08 = 3650 days.
        // Exact double equality is used, so any other value, including 0 for a missing period,
        // falls back to the "verify every time" text.
        if (trade_pwd_period == 10800.0) {
            status = getString(R.string.trade_verify_3h);
        } else if (trade_pwd_period == 1.296E06) {
            status = getString(R.string.trade_verify_login);
        } else if (trade_pwd_period == 3.1536E08) {
            status = getString(R.string.do_not_verify);
        }
        return status;
    }


    /**
     * Rebuilds the full row list from the current account and replaces the adapter contents. If
     * there is no account, a blank Account is used, so every row shows its unbound or unset state
     * instead of failing. The returned list is not used by the callers shown here.
     */
    private List<SafetyItemData> initItemData(boolean isShowSMS) {
        Account account = getAccount();
        if (account == null) {
            account = new Account();
        }

        List<SafetyItemData> mDatas = new ArrayList<>();

        final SafetyItemData emailData = new SafetyItemData();
        emailData.setItemType(ItemTypeEnum.EMAL);
        emailData.setTitle(getString(R.string.title_bind_email));

        // The "isVisible" key tells the email row whether to show its unbound marker. It is false
        // once an email is bound.
        Map<String,Object> emailBundle = new HashMap<>();

        if (account.isBindEmail()) {
            emailData.setStatus(getString(R.string.have_finished));
            emailData.setStatusColor(getResources().getColor(R.color.tc_secondary));
            emailBundle.put("isVisible",false);
            emailData.setBind(true);
        } else {
            emailData.setBind(false);
            emailData.setStatus(getString(R.string.account_trade_unbind));
            emailData.setStatusColor(KResManager.INSTANCE.getErrorColor());
            emailBundle.put("isVisible",true);
        }

        emailData.setBundle(emailBundle);

        mDatas.add(emailData);

        mDatas.add(new SafetyItemData(ItemTypeEnum.TWO_VERIFY_TITLE));

        // The SMS row, and with it isBindPhone, is updated only when the service says SMS should
        // be shown. When it is hidden, isBindPhone keeps its previous value.
        if (isShowSMS) {
            final SafetyItemData smsData = new SafetyItemData();
            smsData.setItemType(ItemTypeEnum.SMS);
            smsData.setTitle(getString(R.string.login_verify_msg_tab));
            if (account.getIs_bind_phone() == 0) {
                smsData.setStatus(getString(R.string.account_trade_unbind));
                smsData.setStatusColor(KResManager.INSTANCE.getErrorColor());
                smsData.setBind(false);
            } else {
                smsData.setBind(true);
                smsData.setStatus(getString(R.string.have_finished));
                smsData.setStatusColor(getResources().getColor(R.color.tc_secondary));
            }

            isBindPhone = account.getIs_bind_phone();

            mDatas.add(smsData);
        }

        // Child accounts get no authenticator row, and isBindGoogle is not updated for them.
        if (! account.isChildAccount()) {
            final SafetyItemData googleData = new SafetyItemData();

            googleData.setItemType(ItemTypeEnum.GOOGLE);
            googleData.setTitle(getString(R.string.login_verify_google_tab));

            if (account.getIs_bind_totp() == 0) {
                googleData.setStatus(getString(R.string.account_trade_not_open));
                googleData.setStatusColor(KResManager.INSTANCE.getErrorColor());
                googleData.setBind(false);
            } else {
                googleData.setBind(true);
                googleData.setStatus(getString(R.string.account_trade_opened));
                googleData.setStatusColor(getResources().getColor(R.color.tc_secondary));
            }

            googleData.setShowLine(false);

            isBindGoogle = account.getIs_bind_totp();

            mDatas.add(googleData);
        }

        final SafetyItemData passwordData = new SafetyItemData();
        passwordData.setItemType(ItemTypeEnum.PWD);
        passwordData.setTitle(getString(R.string.set_reset_pwd));
        passwordData.setStatus("");

        mDatas.add(passwordData);

        // A value of 0 offers to set a fund password. Any other value offers to change it instead,
        // so only one of FUNDSPWD and CHANGEFUNDSPWD is ever in the list.
        if (account.getIs_trade_pwd() == 0) {
            final SafetyItemData tradeData = new SafetyItemData();

            tradeData.setItemType(ItemTypeEnum.FUNDSPWD);

            tradeData.setTitle(getString(R.string.withdraw_trade));
            tradeData.setStatus(getString(R.string.account_trade_undone));

            mDatas.add(tradeData);

            is_trade_pwd = account.getIs_trade_pwd();
        } else {
            final SafetyItemData changeFundPwd = new SafetyItemData();
            changeFundPwd.setItemType(ItemTypeEnum.CHANGEFUNDSPWD);
            changeFundPwd.setTitle(getString(R.string.change_withdraw_trade));
            changeFundPwd.setStatus("");

            mDatas.add(changeFundPwd);

            is_trade_pwd = account.getIs_trade_pwd();
        }
        if (FunctionSwitchManager.Companion.getInstance().isGoogleLoginFunctionOpen()) {
            final SafetyItemData otherBindData = new SafetyItemData();
            otherBindData.setItemType(ItemTypeEnum.OTHER_BIND);
            otherBindData.setTitle(getString(R.string.set_other_bind));
            otherBindData.setStatus("");

            mDatas.add(otherBindData);
        }

        final SafetyItemData phishingData = new SafetyItemData();

        phishingData.setItemType(ItemTypeEnum.PHISHING);
        phishingData.setTitle(getString(R.string.safety_phishing_title));

        phishingData.setShowLine(true);

        // The status text of the phishing row is taken directly from the account's email_verify
        // field.
        phishingData.setStatus(account.getEmail_verify());

        mDatas.add(phishingData);

        final SafetyItemData equipmentManage = new SafetyItemData();
        equipmentManage.setItemType(ItemTypeEnum.EQUIPMENT_MANAGE);
        equipmentManage.setTitle(getString(R.string.equipment_manage_title));
        equipmentManage.setStatus(getString(R.string.lab_support_free_login));
        equipmentManage.setShowLine(false);

        mDatas.add(equipmentManage);

        SafetyItemData tradeVerifu = new SafetyItemData();
        tradeVerifu.setTitle(getString(R.string.safety_tradeverify_title));
        tradeVerifu.setItemType(ItemTypeEnum.TRADEVERIFY);
        tradeVerifu.setStatus(getTradePasswordStatus(account.getTrade_pwd_period()));

        mDatas.add(tradeVerifu);

        SafetyItemData lockSwitch = new SafetyItemData();
        lockSwitch.setTitle(getString(R.string.set_loack));
        lockSwitch.setItemType(ItemTypeEnum.GESTURE_LOCK_SWITCH);
        lockSwitch.setShowLine(true);
        Map<String,Object> bundle = new HashMap<>();
        // The switch status is 1 when a gesture password is stored for this user id and 0
        // otherwise. The same check below decides whether the "change gesture" row appears.
        bundle.put("status",(TextUtils.isEmpty(SharedUserUtils.getLockPwd(SafetySetActivity.this, "" + account.getUser_id())) ? 0 : 1));
        lockSwitch.setBundle(bundle);

        mDatas.add(lockSwitch);

        //设置手势
        if (!TextUtils.isEmpty(SharedUserUtils.getLockPwd(SafetySetActivity.this, "" + account.getUser_id()))) {
            SafetyItemData lockSet = new SafetyItemData();
            lockSet.setTitle(getString(R.string.set_loack_update));

            lockSet.setItemType(ItemTypeEnum.GESTURE_LOCK_SET);
            lockSet.setShowLine(true);

            mDatas.add(lockSet);
        }


        // This branch is never taken, because email, the title, password and several other rows
        // are always added. In practice the adapter is always refreshed.
        if (mDatas.isEmpty()) {
            return new ArrayList<>();
        } else {
            mAdapter.getDatas().clear();
            mAdapter.getDatas().addAll(mDatas);
            mAdapter.notifyDataSetChanged();
            return mDatas;
        }
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        safetyRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        safetyRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is looked up in the adapter's live list, which initItemData may
                // replace on every onStart and on every user info reply.
                final SafetyItemData data = mAdapter.getDatas().get(position);
                Account account = getAccount();
                switch (data.getItemType()) {
                    case SMS:
                        // SMS, Google and email all need the second-verify result from onResume.
                        // Until it arrives, clicks on these rows are ignored.
                        if (null == needSecondVerifyBean || null == needSecondVerifyBean.getResult()) {
                            return;
                        }
                        if (isBindPhone == 0) {
                            FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.BIND_PHONE_RT;
                            bindVerify(data.getItemType());
                        } else if (isBindPhone == 1) {
                            FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.UNBIND_PHONE_RT;
                            UnbindShowActivity.Companion.start(mContext, 0);
                        }
                        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,0L,null);
                        break;
                    case GOOGLE:
                        if (null == needSecondVerifyBean || null == needSecondVerifyBean.getResult()) {
                            return;
                        }
                        // Accounts without a login password are asked to set one before touching
                        // the authenticator.
                        if (account != null && account.noPwd()) {
                            ChangePwdActivity.showDialogSetLoginPwd(mContext, null);
                            return;
                        }
                        if (isBindGoogle == 0) {
                            bindVerify(data.getItemType());
                            FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.BIND_GOOGLE_RT;
                            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,0L,null);
                        } else {
                            UnbindShowActivity.Companion.start(mContext, 1);
                        }
                        break;
                    case EMAL:
                        Account currentAccount = getAccount();
                        if (null == needSecondVerifyBean || null == needSecondVerifyBean.getResult() || currentAccount == null) {
                            return;
                        }
                        if (currentAccount.noPwd()) {
                            ChangePwdActivity.showDialogSetLoginPwd(mContext, null);
                            return;
                        }
                        if (! currentAccount.isBindEmail()) {
                            bindVerify(data.getItemType());
                            FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.BIND_EMAIL_RT;
                            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,0L,null);
                        }
                        break;
                    case TWO:
                        mHintDialog.show();
                        break;
                    case FUNDSPWD:
                        if (account != null && account.noPwd()) {
                            ChangePwdActivity.showDialogSetLoginPwd(mContext, null);
                            return;
                        }
                        account = getAccount();

                        // Setting a fund password needs Google, or else both email and phone. The
                        // two checks give a specific message for the missing pair.
                        if (null != account && !account.isBindGoogle() && !account.isBindEmail()) {
                            ToastUtils.showLong(mContext.getString(R.string.please_bind_email_and_google));
                            return;
                        }
                        if (null != account && !account.isBindGoogle() && !account.isBindPhone()) {
                            ToastUtils.showLong(mContext.getString(R.string.please_bind_phone_and_google));
                            return;
                        }
                        // getAccount() is read again here without a null check, unlike the guarded
                        // checks just above.
                        if (getAccount().getIs_trade_pwd() == 1) {
                            mHintDialog.show();
                        } else {
                            SettingAssetPsdActivity.start(mContext, isBindPhone, isBindGoogle, is_trade_pwd);
                            FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.SET_FUND_PWD_RT;
                            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,0L,null);
                        }
                        break;
                    case CHANGEFUNDSPWD:
                        // getAccount() is dereferenced here without a null check.
                        Account mCurrentAccount = getAccount();
                        // Changing the fund password needs both email and Google. Each missing one
                        // offers a dialog that starts that binding through bindVerify.
                        if (!mCurrentAccount.isBindGoogle() && !mCurrentAccount.isBindEmail()) {
                            ToastUtils.showLong(mContext, getString(R.string.asset_psd_notice));
                            return;
                        }
                        if (!mCurrentAccount.isBindEmail()) {
                            TwoBtnDialog dialog = new TwoBtnDialog(mContext);
                            dialog.setTitle(mContext.getString(R.string.setting_title));
                            dialog.setContent(getString(R.string.modify_pwd_bind_email_hint));
                            dialog.setConfirmText(mContext.getString(R.string.go_set));
                            dialog.setCallBack(new BaseDialogUtils.CallBack() {
                                @Override
                                public void ok() {
                                    bindVerify(ItemTypeEnum.EMAL);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            dialog.show();
                            return;
                        }
                        if (!mCurrentAccount.isBindGoogle()) {
                            TwoBtnDialog dialog = new TwoBtnDialog(mContext);
                            dialog.setTitle(mContext.getString(R.string.setting_title));
                            dialog.setContent(getString(R.string.modify_pwd_bind_google_hint));
                            dialog.setConfirmText(mContext.getString(R.string.go_set));
                            dialog.setCallBack(new BaseDialogUtils.CallBack() {
                                @Override
                                public void ok() {
                                    bindVerify(ItemTypeEnum.GOOGLE);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            dialog.show();
                            return;
                        }
                        ModifyAssetPwdActivity.start(mContext);
                        FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.MODIFY_FUND_PWD_VERIFY_RT;
                        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,0L,null);
                        break;
                    case PWD:
                        FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.ACCOUNT_RESET_PWD_RT;
                        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,0L,null);
                        ActivityRouter.router(mContext, ChangePwdActivity.class);
                        break;
                    case OTHER_BIND:
                        OtherBindActivity.Companion.start(mContext);
                        break;
                    case IDENTIRY:
                        if (account == null) {
                            return;
                        }

                        // For real-name status, 0 means not started, 2 means denied with a reason,
                        // and 1 means done. Other values do nothing.
                        if (account.getIs_real_name() == 0) {
                            VerifyIdentifyChosedActivity.start(mContext);
                        } else if (account.getIs_real_name() == 2) {
                            RealNameFailedActivity.start(mContext, account.getReal_name_deny());
                        } else if (account.getIs_real_name() == 1) {
                            Intent intent = new Intent(mContext, VerifyDoneActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case PHISHING:
                        // The account is dereferenced here without a null check, unlike in the SMS
                        // and Google branches.
                        if (account.noPwd()) {
                            ChangePwdActivity.showDialogSetLoginPwd(mContext, null);
                            return;
                        }

                        // The phishing code needs either the authenticator or the phone bound,
                        // based on the flags cached by the last rebuild.
                        if (isBindGoogle == 1 || isBindPhone == 1) {
                            SetAntiFishingActivity.Companion.start(mContext);
                            FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.SET_ANTI_FISHING_CODE_RT;
                            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName,null,1,null,0L,null);
                        } else {
                            ToastUtils.showLong(mContext, getString(R.string.anti_fish_code));
                        }
                        break;
                    case TRADEVERIFY:
                        TradeVerifyPopup popup = new TradeVerifyPopup(SafetySetActivity.this);
                        // After the popup saves a setting, user info is fetched again so the
                        // trade-verify row picks up the new period.
                        popup.setOnSettingSuccessListener(() -> presenter.requestUserInfor(new HashMap<>(),""));
                        popup.showAtBottom(getWindow().getDecorView());
                        break;
                    case GESTURE_LOCK_SET:
                        // This row exists only when a gesture password is stored. The check
                        // repeats that condition in case the stored value was cleared after the
                        // list was built.
                        if (TextUtils.isEmpty(SharedUserUtils.getLockPwd(mContext, "" + getAccount().getUser_id()))) {
                            toastShort(getString(R.string.lock_set_no_pwd));
                            return;
                        }
                        // Mode 2 is the value used for changing an existing gesture.
                        LockActivity.newInstance(SafetySetActivity.this, 2);
                        break;
                    case EQUIPMENT_MANAGE:
                        DeviceManagementActivity.start(SafetySetActivity.this);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void needSecondVarifiySuccess(NeedSecondVerifyBean needSecondVerifyBean) {
        if (null != needSecondVerifyBean && null != needSecondVerifyBean.getResult()) {
            this.needSecondVerifyBean = needSecondVerifyBean;
        }
    }

    @Override
    public void needSecondVarifiyError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHintDialog) {
            mHintDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The second-verify requirements are refreshed each time the screen resumes, because
        // binding screens opened from here can change them.
        presenter.needSecondVarifiy();
    }

    private void changeFundPwd() {
        presenter.changeFundPwd();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list is built twice: once right away from the cached account, and again when
        // getUserInfor saves the server copy.
        presenter.requestUserInfor(new HashMap<>(),"");

        AppInfoService.isShowSMS(isShowSMS -> initItemData(isShowSMS));
    }

    @Override
    public void switchOnClick() {
        // The lock mode is 0 when no gesture is stored and 1 when one exists.
        LockActivity.newInstance(this, TextUtils.isEmpty(SharedUserUtils.getLockPwd(mContext, "" + getAccount().getUser_id())) ? 0 : 1);
    }
}
