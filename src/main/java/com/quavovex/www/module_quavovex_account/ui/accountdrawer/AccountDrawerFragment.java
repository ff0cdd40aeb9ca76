package com.quavovex.www.module_quavovex_account.ui.accountdrawer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.config.BoxLocale;
import com.quavovex.www.quavovex_library.config.ValueConstant;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.CommConfirmTipDialog;
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.download.StringUtil;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.eventbus.NightModeChangePageEventMsg;
import com.quavovex.www.quavovex_library.eventbus.OpenAccountDrawerEventMsg;
import com.quavovex.www.quavovex_library.eventbus.SensitiveMsg;
import com.quavovex.www.quavovex_library.eventbus.SwitchAccountDrawerEventMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.BillTypeManager;
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManagerV3;
import com.quavovex.www.quavovex_library.manager.NightModeManager;
import com.quavovex.www.quavovex_library.model.AboutBean;
import com.quavovex.www.quavovex_library.model.ActiveVipUserInfoBean;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.shared.SpManager;
import com.quavovex.www.quavovex_library.shared.UserInfoObserve;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.quavovex_library.utils.UpdateUtils;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox;
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialog;
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialogBean;
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.switching.SwitchAccountPop;
import com.quavovex.www.module_quavovex_account.ui.telnevik.NewestActivitiesActivity;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.help.HelpActivity;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendActivity2;
import com.quavovex.www.module_quavovex_account.ui.joinsocial.JoinSocialActivity;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.realnamefailed.RealNameFailedActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;
import com.quavovex.www.module_quavovex_account.ui.sendred.SendRedActivity;
import com.quavovex.www.module_quavovex_account.ui.set.SetActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.verifycard.done.VerifyDoneActivity;
import com.quavovex.www.module_quavovex_account.widget.banner.Banner;
import com.quavovex.www.module_quavovex_account.widget.dialog.DrawerAppSharePop;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.CopyUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

import app.network.urls.ApiUrls;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountDrawerFragment extends RxBaseFragment implements AccountDrawerConstract.View, CommonConstract.View, View.OnClickListener {
    private TextView tv_account_version;
    private TextView tv_verify_status;
    private ImageView ivUpdateRefresh;
    private TextView tvUpdate;
    private View about_share_layout;
    private View ll_setting;
    private TextView accountUidTv;
    private View iv_switch_account;
    private View ll_lang_setting;
    private View ll_account_invite;
    private View ll_help;
    private ViewGroup marketWatcherLayout;
    private ViewGroup accountServiceChargeBixLayout;
    private SwitchButton accountServiceChargeBixSwich;
    private TextView tv_bix_discount;
    private ImageView iv_user_icon;
    private ImageView iv_security;
    private TextView tv_user_icon;
    private ImageView iv_sub_account;
    private TextView accountUsernameTv;
    private SensitiveCheckbox sensitiveCheckbox;
    private ConstraintLayout accountUserinfoLayout;
    private TextView tv_authentication;
    private View verifyLayout;
    private View accountLoginLayout;
    private View view_bottom_banner;
    private View ll_account_service_profession_unlogin;
    private TextView tv_app_mode_unlogin;
    private TextView tv_app_mode_introduce_unlogin;
    private View ll_account_service_profession;
    private TextView tv_app_mode;
    private TextView tv_app_mode_introduce;
    private View activitiesView;
    private View securityTextView;
    private View notificationButton;
    private Banner banner_account;
    private BannerPresenter mBannerPresenter;
    private ImageView ivDayNight;
    private TwoBtnDialog exitDialog;

    private OneBtnDialog mFeeDia;
    private AccountDrawerPresenter presenter;
    private boolean isRequesting;// 是否正在请求接口
    private boolean isFailed;// 是否请求失败

    private CommonConstract.Presenter mvpCommonPresenter;
    private View redPackage;

    /**
     * Does nothing until initData has created the presenter; jumpNew asks for the update dialog
     * even when status is 0.
     */
    private void checkUpdate(boolean jumpNew) {
        if (presenter == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("version", AppUtils.getAppVersionName());
        params.put("deviceType", AppUtil.getDeviceTypeValue());//设备类型
        // Device name is brand, model and system version joined by hyphens.
        params.put("deviceName", DeviceUtils.getDeviceBrand() + "-" + DeviceUtils.getSystemModel() + "-" + DeviceUtils.getSystemVersion());
        presenter.versionInfo(params, jumpNew);
    }

    private void getToPayInfoList() {
        if (isLogin()) {
            Account account = getAccount();
            // Payment info needs status 3; country CN then opens the list, other countries get the
            // 10226 error message.
            if (account.getIs_real_name() == 3) {
                if ("CN".equals(account.getCountry())) {
                    QuavovexRouter.getShortcutBuyService().startPayInfoList(mActivity);
                } else {
                    new OneBtnDialog(mActivity).setContent(QuavovexBaseApplication.getInstance().getErrMsgByCode("10226")).setTitle(getString(R.string.setting_title)).show();
                }
            } else {
                BaseDialogUtils dialogUtils = new TwoBtnDialog(mActivity).setTitle(getString(R.string.setting_title)).setContent(getString(R.string.set_pay_info_need_real)).setConfirmText(getString(R.string.go_set));
                dialogUtils.setCallBack(new BaseDialogUtils.CallBack() {
                    @Override
                    public void ok() {
                        goVerify();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialogUtils.show();
            }
        } else {
            LoginActivity.start(mActivity);
        }
    }

    /**
     * Picks the logged-in or logged-out entry for the current mode; the language row is shown only
     * in the non-professional, logged-out state.
     */
    private void initAppMode() {
        if (SharedStatusUtils.isProfession()) {
            if (!isLogin()) {
                securityTextView.setVisibility(View.GONE);
                ll_account_service_profession_unlogin.setVisibility(View.VISIBLE);
                ll_account_service_profession.setVisibility(View.GONE);
                ll_account_service_profession_unlogin.setBackgroundResource(R.drawable.bg_sample_app_entry);
                tv_app_mode_unlogin.setText(R.string.app_sample_mode);
                tv_app_mode_introduce_unlogin.setText(R.string.app_sample_mode_introduce);
            } else {
                securityTextView.setVisibility(View.VISIBLE);
                ll_account_service_profession_unlogin.setVisibility(View.GONE);
                ll_account_service_profession.setVisibility(View.VISIBLE);
                ll_account_service_profession.setBackgroundResource(R.drawable.bg_sample_app_entry);
                tv_app_mode.setText(R.string.app_sample_mode);
                tv_app_mode_introduce.setText(R.string.app_sample_mode_introduce);
            }
            activitiesView.setVisibility(View.VISIBLE);
            marketWatcherLayout.setVisibility(View.VISIBLE);
        } else {
            if (!isLogin()) {
                ll_lang_setting.setVisibility(View.VISIBLE);
                securityTextView.setVisibility(View.GONE);
                ll_account_service_profession_unlogin.setVisibility(View.VISIBLE);
                ll_account_service_profession.setVisibility(View.GONE);
                ll_account_service_profession_unlogin.setBackgroundResource(R.drawable.bg_pro_app_entry);
                tv_app_mode_unlogin.setText(R.string.app_pro_mode);
                tv_app_mode_introduce_unlogin.setText(R.string.app_pro_mode_introduce);
            } else {
                ll_lang_setting.setVisibility(View.GONE);
                securityTextView.setVisibility(View.VISIBLE);
                ll_account_service_profession_unlogin.setVisibility(View.GONE);
                ll_account_service_profession.setVisibility(View.VISIBLE);
                ll_account_service_profession.setBackgroundResource(R.drawable.bg_pro_app_entry);
                tv_app_mode.setText(R.string.app_pro_mode);
                tv_app_mode_introduce.setText(R.string.app_pro_mode_introduce);
            }
            activitiesView.setVisibility(View.GONE);
            marketWatcherLayout.setVisibility(View.GONE);
        }
    }

    public void updateVipView() {
    }

    private void restartAppAfterStop(Integer integer) {
        PrivoLix.getInstance().stop();
        QuavovexRouter.getQuavovexAppServe().restartApp(mActivity);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        accountServiceChargeBixSwich = (SwitchButton) v(R.id.account_service_charge_bix_swich);
        accountServiceChargeBixLayout = (ViewGroup) v(R.id.account_service_charge_bix_layout);
        tv_account_version = (TextView) v(R.id.tv_account_version);
        accountUsernameTv = (TextView) v(R.id.account_username_tv);
        tv_verify_status = (TextView) v(R.id.tv_verify_status);
        ivUpdateRefresh = (ImageView) v(R.id.iv_version_refresh);
        about_share_layout = v(R.id.about_share_layout);
        ll_setting = v(R.id.ll_setting);
        about_share_layout.setVisibility(View.VISIBLE);
        tvUpdate = (TextView) v(R.id.tv_update);

        accountUidTv = (TextView) v(R.id.account_uid_tv);
        ivDayNight = (ImageView) v(R.id.iv_day_night, this);
        ll_account_invite = v(R.id.ll_account_invite, this);

        marketWatcherLayout = (ViewGroup) v(R.id.marketWatcherLayout, this);
        ll_account_service_profession_unlogin = v(R.id.ll_account_service_profession_unlogin, this);
        tv_app_mode_unlogin = (TextView) v(R.id.tv_app_mode_unlogin);
        tv_app_mode_introduce_unlogin = (TextView) v(R.id.tv_app_mode_introduce_unlogin);
        ll_account_service_profession = v(R.id.ll_account_service_profession, this);
        tv_app_mode = (TextView) v(R.id.tv_app_mode);
        tv_app_mode_introduce = (TextView) v(R.id.tv_app_mode_introduce);
        View iv_customer_service = v(R.id.iv_customer_service, this);
        if (FunctionSwitchManager.Companion.getInstance().isIMWebFunctionOpen()) {
            iv_customer_service.setVisibility(View.VISIBLE);
        } else {
            iv_customer_service.setVisibility(View.GONE);
        }
        v(R.id.about_set_layout, this);
        v(R.id.account_set_bill, this);
        iv_switch_account = v(R.id.iv_switch_account, this);
        redPackage = v(R.id.ll_account_store, this);
        activitiesView = v(R.id.ll_account_activities, this);
        securityTextView = v(R.id.securityTextView, this);
        ll_lang_setting = v(R.id.ll_lang_setting, this);
        v(R.id.settingLayout, this);
        v(R.id.ll_account_reward, this);
        v(R.id.verifyLayout, this);
        accountUserinfoLayout = (ConstraintLayout) v(R.id.account_user_info_layout, this);
        v(R.id.account_login_layout, this);
        accountLoginLayout = v(R.id.account_login_layout_ll);
        notificationButton = v(R.id.notification_button, this);
        v(R.id.close_notification_button, this);
        v(R.id.vip_container, this);
        tv_authentication = (TextView) v(R.id.tv_authentication);
        iv_user_icon = (ImageView) v(R.id.iv_user_icon);
        tv_user_icon = (TextView) v(R.id.tv_user_icon);
        iv_sub_account = (ImageView) v(R.id.iv_sub_account);
        ll_help = v(R.id.ll_help, this);
        verifyLayout = v(R.id.verifyLayout);
        banner_account = (Banner) v(R.id.banner_account);
        view_bottom_banner = v(R.id.view_bottom_banner);
        iv_security = (ImageView) v(R.id.iv_security);
        tv_bix_discount = (TextView) v(R.id.tv_bix_discount);
        sensitiveCheckbox = (SensitiveCheckbox) v(R.id.sensitiveCheckbox);
        mBannerPresenter = new BannerPresenter(getContext(), banner_account);
        mBannerPresenter.initBanner();

        v(R.id.switchTestLayout).setOnLongClickListener(view -> {
            return false;
        });

        v(R.id.iv_user_icon).setOnLongClickListener(view -> {
            return false;
        });

        if (SharedStatusUtils.isLightMode()) {
            accountServiceChargeBixSwich.setThumbColorRes(R.color.border_input_light);
            accountServiceChargeBixSwich.setTintColor(R.color.border_input_light);
            accountServiceChargeBixSwich.setBackDrawableRes(R.drawable.switch_custom_track_selector_new);
            accountServiceChargeBixSwich.setThumbDrawableRes(R.drawable.switch_custom_thumb_new);
            iv_security.setImageResource(R.drawable.ic_security);
        } else {
            accountServiceChargeBixSwich.setThumbColorRes(R.color.border_input);
            accountServiceChargeBixSwich.setTintColor(R.color.border_input);
            accountServiceChargeBixSwich.setBackDrawableRes(R.drawable.switch_custom_track_selector_new_dark);
            accountServiceChargeBixSwich.setThumbDrawableRes(R.drawable.switch_custom_thumb_new_dark);
            iv_security.setImageResource(R.drawable.ic_security_dark);
        }
    }

    /**
     * 修改是否需要Bix抵扣
     *
     * @param status true使用Bix抵扣
     */
    public void changePayBix(boolean status) {
        // Blocks further switch changes until suc or failed clears this flag.
        isRequesting = true;

        Map<String, Object> params = new HashMap<>();
        if (status) {
            params.put("is_open", 1);
        } else {
            params.put("is_open", 0);
        }
        // The status travels as "true"/"false" in the extra value so suc can restore it without
        // reading params.
        mvpCommonPresenter.request(params, "user/setPayWithBix", Boolean.toString(status));
    }

    @Override
    public void failed(Map<String, Object> params, String url, Exception e, String code, String... value) {
        if (url.equals("user/setPayWithBix")) {
            // A failed save flips the switch back to its previous state; isFailed is set first so
            // the listener fired by this toggle skips resending the request.
            isRequesting = false;
            toastShort(getContext(), code);
            isFailed = true;

            /// 切换手续费用bix
            accountServiceChargeBixSwich.toggle();
        }
    }

    @Override
    public void getActiveVipUserInfoBeanError() {

    }

    @Override
    public void getActiveVipUserInfoBeanSuccess(ActiveVipUserInfoBean bean) {
        if (bean != null && bean.getResult() != null){
            int level;
            if (bean.getResult().getContractLevel() > bean.getResult().getSpotLevel()){
                level = bean.getResult().getContractLevel();
            }else {
                level = bean.getResult().getSpotLevel();
            }
        }
    }


    public void setLeftIcon(TextView textView, Drawable drawable) {
        if (drawable == null) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_module_fragment_account_drawer;
    }

    @Override
    public void getUserInfoFailed(BaseModelBean.Error error) {
    }

    @Override
    public void getUserInfoSuc(UserInformationBean bean) {
        UserInformationBean.ResultBean resultBean = bean.getResult();
        // Saves the fetched profile and avatar before redrawing so refresh reads the new values.
        AccountManager.getInstance().saveOrUpdateAccount(resultBean);
        SpManager.INSTANCE.addAvatarUrlFromUserName(SharedStatusUtils.getLoginAccount(BaseApplication.getContext()), resultBean.getAvatar(), resultBean.getUser_type());
        reflush();
        UserInfoObserve.INSTANCE.update();
    }

    /**
     * Checks run in order: logged out, sub-account, no password; only then is routing by
     * verification status done.
     */
    public void goVerify() {
        Account account = getAccount();
        if (account == null) {
            LoginActivity.start(mActivity);
            return;
        }
        if (account.isChildAccount()) {
            PromptDialog.show(mActivity, R.string.account_child_account_no_support);
            return;
        }
        if (account.noPwd()) {
            ChangePwdActivity.showDialogSetLoginPwd(getContext(), null);
            return;
        }
        int authStatus = account.getIs_real_name();
        switch (authStatus) {
            // 未认证
            case 0:
                VerifyIdentifyChosedActivity.start(mActivity);
                break;
            case 1:
                VerifyDoneActivity.start(mActivity);
                break;
            // 失败
            case 2:
                RealNameFailedActivity.start(mActivity, account.getReal_name_deny());
                break;
            // kyc
            case 3:
                VerifyInfoActivity.start(getContext(), authStatus);
                break;
        }
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        presenter = new AccountDrawerPresenter(this);
        mvpCommonPresenter = new CommonPresenter(this);

        KeyboardUtils.hideSoftInput(getActivity());

        /// 检查新版本
        HandlerManager.getMainHandler().postDelayed(() -> checkUpdate(false), (QuavovexBaseApplication.gIsSwitchAppMode ? 3000L : 0L));

        /// 是否显示通知提示
        boolean isShowNotificationNotice = SharedStatusUtils.getShowNotificationNotice();
        // The notice appears only while notifications are off and the user has not dismissed it.
        if (NotificationUtils.checkNotification(getActivity())) {
            notificationButton.setVisibility(View.GONE);
        } else if (isShowNotificationNotice) {
            notificationButton.setVisibility(View.VISIBLE);
        } else {
            notificationButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        v(R.id.tv_home_page, this);
        v(R.id.account_drawer_base_container, this);

        reflush();

        accountServiceChargeBixSwich.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLogin()) {
                // 请求中禁止切换
                if (isRequesting) {
                    // While a request is in flight the user's change is undone at once; that
                    // setChecked re-enters this listener, which again sees isRequesting and
                    // reverts, so the switch ends where it started only if isRequesting stays true
                    // throughout.
                    accountServiceChargeBixSwich.setChecked(!accountServiceChargeBixSwich.isChecked());
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                // 请求失败，放弃勾选disable，给用户再次点击机会
                if (isFailed) {
                    isFailed = false;
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }

                boolean checked = accountServiceChargeBixSwich.isChecked();
                if (checked) {
                    if (mFeeDia == null) {
                        mFeeDia = new OneBtnDialog(mActivity).setContent(mActivity.getString(R.string.fee_hint));
                    }
                    mFeeDia.show();
                }
                // The request uses isChecked from the callback; the fee hint dialog appears only
                // when turning the option on.
                changePayBix(isChecked);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        accountUidTv.setOnClickListener(view -> {
            CopyUtils.copy(mActivity, accountUidTv.getText().toString());
            toastShort(mActivity, getString(R.string.copy_hint));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // 版本号
        tv_account_version.setText("V" + AppUtils.getAppVersionName());


        Drawable drawable = ContextCompat.getDrawable(BaseApplication.getContext(),
                SharedStatusUtils.isLightMode() ? R.drawable.anim_night_model : R.drawable.anim_light_model);
        ivDayNight.setImageDrawable(drawable);
        requestInfo();

        Drawable drawable1 = ContextCompat.getDrawable(BaseApplication.getContext(),
                SharedStatusUtils.isLightMode() ? R.drawable.bg_user_info_car_white : R.drawable.bg_user_info_car);
        view_bottom_banner.setBackgroundDrawable(drawable1);

        initAppMode();
    }

    @OnClick({R.id.WhatsAppLayout})
    public void joinUs() {
        startActivity(new Intent(getContext(), JoinSocialActivity.class));
    }

    @Override
    public void loginOutFiled(BaseModelBean.Error error) {
    }

    @Override
    public void loginOutSuc(EmptyBean bean) {
        AccountManager.getInstance().exit();
        accountLoginLayout.setVisibility(View.VISIBLE);
        view_bottom_banner.setVisibility(View.VISIBLE);
        ll_setting.setVisibility(View.VISIBLE);
        banner_account.setVisibility(View.VISIBLE);
        iv_switch_account.setVisibility(View.GONE);
        accountUserinfoLayout.setVisibility(View.GONE);
        reflush();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 triggers a redraw.
        if (requestCode == 22) {
            reflush();
        }
    }

    @Override
    public void onClick(View view) {
        // Each tapped view is disabled for one second to swallow repeated taps.
        view.setClickable(false);
        view.postDelayed(() -> {
            view.setClickable(true);
        }, 1000);
        int id = view.getId();
        if (id == R.id.tv_home_page) {
            EventBus.getDefault().post(new SwitchAccountDrawerEventMsg(false));
        } else if (id == R.id.account_drawer_base_container) {

        } else if (R.id.about_set_layout == id) {
            checkUpdate(true);

        } else if (R.id.account_set_bill == id) {
            if (!isLogin()) {
                LoginActivity.start(mActivity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Account account = AccountManager.getInstance().getAccount();
            if (account.isChildAccount()) {
                PromptDialog.show(mActivity, R.string.account_child_account_no_support);
            } else {
                getToPayInfoList();
            }
        } else if (R.id.ll_account_store == id) {
            Account account = AccountManager.getInstance().getAccount();
            if (account != null && account.isChildAccount()) {
                PromptDialog.show(mActivity, R.string.account_child_account_no_support);
            } else {
                SendRedActivity.Companion.start(getContext());
            }
        } else if (R.id.ll_account_reward == id) {
            QuavovexRouter.getQuavovexAccount().startRewardCentersActivity(getActivity(), 0);
        } else if (R.id.ll_account_activities == id) {
            if (!isLogin()) {
                LoginActivity.start(mActivity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            NewestActivitiesActivity.start(getActivity());
        } else if (R.id.settingLayout == id) {
            startActivity(new Intent(mActivity, SetActivity.class));
        } else if (R.id.verifyLayout == id) {
            goVerify();
        } else if (R.id.marketWatcherLayout == id) {
            QuavovexRouter.getQuavovexMarketService().startMarketWatcherActivity(requireActivity());
        } else if (R.id.securityTextView == id) {
            if (isLogin()) {
                SafetySetActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }
        } else if (R.id.ll_lang_setting == id) {
            List<String> itemList = new ArrayList<>();
            itemList.add(ValueConstant.LANGUAGE_ZH);
            itemList.add(ValueConstant.LANGUAGE_EN);
            itemList.add(ValueConstant.LANGUAGE_KO);
            itemList.add(ValueConstant.LANGUAGE_RU);
            itemList.add(ValueConstant.LANGUAGE_VI);
            itemList.add(ValueConstant.LANGUAGE_ID);
            itemList.add(ValueConstant.LANGUAGE_ES);
            itemList.add(ValueConstant.LANGUAGE_PT);
            itemList.add(ValueConstant.LANGUAGE_JA);
            // The order here must match the index checks below and in the click listener.
            SingleChoiceDialogBean singleChoiceDialogBean = new SingleChoiceDialogBean(0, itemList, 0);
            String language = SharedStatusUtils.getLanguage(getContext());
            if (BoxLocale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(0);
            } else if (BoxLocale.ENGLISH.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(1);
            } else if (BoxLocale.KOREAN.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(2);
            } else if (BoxLocale.RUSSIAN.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(3);
            } else if (BoxLocale.VIETNAMESE.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(4);
            } else if (BoxLocale.INDONESIA.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(5);
            } else if (BoxLocale.SPANISH.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(6);
            } else if (BoxLocale.PORTUGUESE.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(7);
            } else if (BoxLocale.JAPANESE.getLanguage().equals(language)) {
                singleChoiceDialogBean.setLastChoice(8);
            }
            SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(requireContext());
            singleChoiceDialog.setOnSingleChoiceItemClickListener((positiveClick, index) -> {
                // Choosing the current language does nothing; otherwise the locale is saved, data
                // reloaded and the activity stack rebuilt.
                if (index == singleChoiceDialogBean.getLastChoice()) {
                    return;
                }

                if (index == 0) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.SIMPLIFIED_CHINESE.getLanguage(), BoxLocale.SIMPLIFIED_CHINESE.getCountry());
                } else if (index == 1) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.ENGLISH.getLanguage(), BoxLocale.ENGLISH.getCountry());
                } else if (index == 2) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.KOREAN.getLanguage(), BoxLocale.KOREAN.getCountry());
                } else if (index == 3) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.RUSSIAN.getLanguage(), BoxLocale.RUSSIAN.getCountry());
                } else if (index == 4) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.VIETNAMESE.getLanguage(), BoxLocale.VIETNAMESE.getCountry());
                } else if (index == 5) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.INDONESIA.getLanguage(), BoxLocale.INDONESIA.getCountry());
                } else if (index == 6) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.SPANISH.getLanguage(), BoxLocale.SPANISH.getCountry());
                } else if (index == 7) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.PORTUGUESE.getLanguage(), BoxLocale.PORTUGUESE.getCountry());
                } else if (index == 8) {
                    SharedStatusUtils.setLanguage(requireContext(), BoxLocale.JAPANESE.getLanguage(), BoxLocale.JAPANESE.getCountry());
                }

                QuavovexBaseApplication.getInstance().changeAppLanguage();
                MarketPairManager.INSTANCE.request();
                MarketPairManagerV3.INSTANCE.request(null);
                BillTypeManager.Companion.getInstance().checkData(null);

                ActivityStackHelper.getInstance().removeALLActivity();
                QuavovexRouter.getQuavovexAppServe().startMainActivity(requireContext());
            });
            singleChoiceDialog.setSingleChoiceDialogBean(singleChoiceDialogBean);
            singleChoiceDialog.show();
        } else if (R.id.account_login_layout == id) {
            LoginActivity.start(mActivity);
        } else if (R.id.iv_customer_service == id) {
            QuavovexOnlineService.startOnlineService(getActivity(), ShenCeUtils.TrackPage.USER_CENTER_PAGE);
        } else if (R.id.iv_day_night == id) {
            // When following the system theme a tip is shown first, and the switch happens only
            // after it is confirmed.
            if (NightModeManager.INSTANCE.isFollowSystem()) {
                showTipDialog();
            } else {
                switchNightMode(NightModeManager.INSTANCE.isLightModel());
            }

        } else if (R.id.notification_button == id) {
            NotificationUtils.openNotification(getActivity());
        } else if (R.id.close_notification_button == id) {
            notificationButton.setVisibility(View.GONE);
            SharedStatusUtils.setShowNotificationNotice(false);
        } else if (R.id.vip_container == id) {
            if (isLogin()) {
                QuavovexRouter.getQuavovexAccount().startWebActivity(getContext(),
                        ApiUrls.vipRateUrl() + LanguageUtils.getLangForJson(), "VIP", true);
            } else {
                LoginActivity.start(mActivity);
            }
        } else if (R.id.ll_account_invite == id) {
            InviteFriendActivity2.start(getContext(), "");
        } else if (R.id.iv_switch_account == id) {
            SwitchAccountPop pop = new SwitchAccountPop(mActivity);
            pop.setScreenAlpha(0.6f);
            pop.setmDismissCallBack(() -> {
                pop.setScreenAlpha(1.0f);
            });
            pop.showAtBottom(getActivity().getWindow().getDecorView());
        } else if (R.id.ll_help == id) {
            startActivity(new Intent(mActivity, HelpActivity.class));
        } else if (R.id.ll_account_service_profession_unlogin == id) {
            ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.SIMPLE_VERSION);

            QuavovexRouter.getQuavovexAppServe().startMainActivity(requireContext(), true);
            ShenCeUtils.init(QuavovexBaseApplication.instance.getApplicationContext());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (R.id.ll_account_service_profession == id) {
            ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.SIMPLE_VERSION);

            QuavovexRouter.getQuavovexAppServe().startMainActivity(requireContext(), true);
            ShenCeUtils.init(QuavovexBaseApplication.instance.getApplicationContext());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (R.id.account_user_info_layout == id) {
            AccountInfoPopup accountInfoPopup = new AccountInfoPopup(mActivity);
            accountInfoPopup.setOnRefreshDataListener(new AccountInfoPopup.OnRefreshDataListener() {
                @Override
                public void onLogout() {
                    logout();
                }

                @Override
                public void onUpdateAccountInfo() {
                    requestInfo();
                }
            });
            accountInfoPopup.showAtBottom(mActivity.getWindow().getDecorView());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showTipDialog() {
        CommConfirmTipDialog commConfirmTipDialog = new CommConfirmTipDialog(getContext());
        commConfirmTipDialog.setBtnTxt(getString(R.string.got_it));
        commConfirmTipDialog.setOnConfirm(() -> {
            switchNightMode(NightModeManager.INSTANCE.isLightModel());
            return null;
        });
        commConfirmTipDialog.show(getString(R.string.title_take_notice), getString(R.string.model_tip_follow_sys));
    }

    // 切换到另一种日夜模式
    private void switchNightMode(boolean isLight) {
        QuavovexRouter.getQuavovexAccount().endCustomerService();
        // isLight is the mode being left, so the icon and stored mode take the opposite value.
        Drawable drawable = getContext().getDrawable(!isLight ? R.drawable.anim_night_model : R.drawable.anim_light_model);
        ivDayNight.setImageDrawable(drawable);
        NightModeManager.INSTANCE.setLightMode(!isLight);
        UmengUtils.OnEvent(isLight ? "ymtj_change_theme_night" : "ymtj_change_theme_day");
        if (getActivity() != null) {
            EventBus.getDefault().post(new NightModeChangePageEventMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private Disposable mIsShowKYCDisposable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxJavaUtils.dispose(mIsShowKYCDisposable);
    }

    private void logout() {

        QuavovexRouter.getQuavovexAccount().endCustomerService();
        Map<String, Object> params = new HashMap<>();
        presenter.loginOut(params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logged out only needs a redraw; logged in fetches user info, whose success redraws.
        if (!hidden) {
            if (!isLogin()) {
                reflush();
            } else {
                requestInfo();
            }
        }
    }

    /**
     * 修改用户信息后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReflush(AccountEventMsg eventMsg) {
        if (isLogin()) {
            FavoriteCoinsFetcher.getInstance().fetchData();
            ShenCeUtils.login("" + getAccount().getUser_id());
        }
        reflush();
    }

    private void reflush() {
        // Drops any pending KYC visibility callback from an earlier refresh so it cannot overwrite
        // the result of this one.
        RxJavaUtils.dispose(mIsShowKYCDisposable);
        // Refresh is skipped once the host activity is gone, since the views and colours below
        // need a live activity.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
            return;
        Account account = getAccount();
        tv_authentication.setVisibility(View.GONE);
        if (account != null) {
            AccountProxy user = new AccountProxy();
            accountUsernameTv.setText(user.getNicknameDisplay());
            mBannerPresenter.requestData(bean -> {
                int spotLevel = Account.typeLevel(bean.getSpotLevel());
                int contractLevel = Account.typeLevel(bean.getContractLevel());
                // Type level 4 hides the BIX fee option entirely; any other level shows it.
                if (spotLevel == 4 || contractLevel == 4) {
                    accountServiceChargeBixLayout.setVisibility(View.GONE);
                } else {
                    accountServiceChargeBixLayout.setVisibility(View.VISIBLE);

                    BigDecimal spotMakerBixDiscount = BigDecimalUtils.INSTANCE.getBigDecimalSafe(bean.getSpotMakerBixDiscount());
                    // The discount label appears only for a positive discount; for zero or
                    // negative values it keeps whatever visibility it had before.
                    if (spotMakerBixDiscount.compareTo(BigDecimal.ZERO) > 0) {
                        tv_bix_discount.setVisibility(View.VISIBLE);
                        // Chinese and Korean show the rate as tenths, other languages as percent
                        // off; for a discount of 0.75 that gives 7.5 and 25.
                        if (LanguageUtils.isLangCn() || LanguageUtils.isLangKo()) {
                            tv_bix_discount.setText(getString(R.string.off_75_percent, NumberFormatUtils.format4HalfUp(spotMakerBixDiscount.multiply(new BigDecimal(10)).toPlainString())));
                        } else {
                            tv_bix_discount.setText(getString(R.string.off_75_percent, NumberFormatUtils.format4HalfUp(BigDecimal.ONE.subtract(spotMakerBixDiscount).multiply(new BigDecimal(100)).toPlainString())));
                        }
                    }
                }
            });

            if (account.isChildAccount()) {
                iv_sub_account.setVisibility(View.VISIBLE);
                securityTextView.setVisibility(View.GONE);
                ll_account_invite.setVisibility(View.GONE);

                redPackage.setVisibility(View.GONE);
                verifyLayout.setVisibility(View.GONE);
            } else {
                iv_sub_account.setVisibility(View.GONE);
                securityTextView.setVisibility(View.VISIBLE);
                ll_account_invite.setVisibility(View.VISIBLE);

                redPackage.setVisibility(View.VISIBLE);

                // Overrides the VISIBLE set just above: only the professional mode keeps this
                // entry.
                if (SharedStatusUtils.isProfession()) {// 专业版显示:优惠券/红包，简化版隐藏
                    redPackage.setVisibility(View.VISIBLE);
                } else {
                    redPackage.setVisibility(View.GONE);
                }
                // Status 3 shows the verify row only if the async check says so; the disposable is
                // released on the next refresh or in onDestroyView.
                if (account.getIs_real_name() == 3) {

                    mIsShowKYCDisposable = AppInfoService.isShowKYC(h -> {
                        verifyLayout.setVisibility(h ? View.VISIBLE : View.GONE);
                    });
                } else {
                    verifyLayout.setVisibility(View.VISIBLE);
                }
                // Indexes the status array by is_real_name, so the array must have an entry for
                // every value the account can hold.
                String status = QuavovexBaseApplication.instance.getResources().getStringArray(R.array.id_status)[account.getIs_real_name()];
                // Status 3 matches no case, so the badge keeps the GONE set at the top of refresh.
                switch (account.getIs_real_name()) {
                    case 0://未认证
                        tv_authentication.setVisibility(View.VISIBLE);
                        tv_authentication.setTextColor(ContextCompat.getColor(mActivity, R.color.tc_theme));
                        tv_authentication.setBackgroundResource(R.drawable.shape_bg_e_q_left16);
                        break;
                    case 1://审核
                        tv_authentication.setVisibility(View.VISIBLE);
                        tv_authentication.setTextColor(KResManager.INSTANCE.getTcRiseColor());
                        tv_authentication.setBackgroundResource(R.drawable.shape_verify_status_in);
                        break;
                    case 2://失败
                        tv_authentication.setTextColor(KResManager.INSTANCE.getTcFallColor());//未通过
                        tv_authentication.setBackgroundResource(R.drawable.shape_verify_status_fail);
                        tv_authentication.setVisibility(View.VISIBLE);

                        break;
                }
                tv_verify_status.setVisibility(View.VISIBLE);
                tv_verify_status.setTextColor(ContextCompat.getColor(getActivity(), R.color.tc_secondary));
                // 认证失败
                if (account.getIs_real_name() == 2) {
                    tv_verify_status.setTextColor(KResManager.INSTANCE.getTcFallColor());
                }
                tv_verify_status.setText(status);
                tv_authentication.setText(status);
            }
            view_bottom_banner.setVisibility(View.VISIBLE);
            ll_setting.setVisibility(View.VISIBLE);
            banner_account.setVisibility(View.VISIBLE);
            accountLoginLayout.setVisibility(View.GONE);
            iv_switch_account.setVisibility(View.VISIBLE);
            accountUserinfoLayout.setVisibility(View.VISIBLE);
            accountUidTv.setText("UID: " + account.getUser_id());
            accountUsernameTv.setText(user.getNicknameDisplay());
            tv_user_icon.setText(StringUtil.getFirstText(user.getNicknameDisplay()));

            // The visibility checkbox is offered only while no nickname is set; toggling it
            // reloads the proxy and redraws the name.
            if (!user.hasNickname()) {
                sensitiveCheckbox.setVisibility(View.VISIBLE);
                sensitiveCheckbox.setChecked(user.isEyeOpen());
                sensitiveCheckbox.setOnUserInfoChangedListener(bean -> {
                    user.refresh();
                    AccountProxy user1 = user;
                    accountUsernameTv.setText(user1.getNicknameDisplay());
                });
            } else {
                sensitiveCheckbox.setVisibility(View.GONE);
            }
            Glide.with(tv_user_icon.getContext()).load(account.getAvatar()).into(iv_user_icon);

            // Sets the stored state on every refresh; since this runs while logged in, the
            // listener above may send a request matching the stored value.
            accountServiceChargeBixSwich.setChecked(account.getPay_with_bix() == 1, true);

            updateVipView();
        } else {
            verifyLayout.setVisibility(View.GONE);
            securityTextView.setVisibility(View.VISIBLE);
            ll_account_invite.setVisibility(View.VISIBLE);
            accountLoginLayout.setVisibility(View.VISIBLE);
            sensitiveCheckbox.setVisibility(View.GONE);
            view_bottom_banner.setVisibility(View.GONE);
            ll_setting.setVisibility(View.GONE);
            banner_account.setVisibility(View.GONE);
            iv_switch_account.setVisibility(View.GONE);
            accountUserinfoLayout.setVisibility(View.GONE);
            tv_verify_status.setVisibility(View.GONE);
            accountServiceChargeBixLayout.setVisibility(View.GONE);
            iv_sub_account.setVisibility(View.GONE);

            redPackage.setVisibility(View.GONE);
        }

        initAppMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 监听Back
        if (getView() == null) {
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        requestInfo();

        if (NotificationUtils.checkNotification(getActivity())) {
            notificationButton.setVisibility(View.GONE);
        }
    }

    private void requestInfo() {
        if (isLogin()) {
            presenter.getUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensitiveChanged(SensitiveMsg sensitiveMsg) {
        AccountProxy user = new AccountProxy();
        if (user.isLogin()) {
            accountUsernameTv.setText(user.getNicknameDisplay());
            sensitiveCheckbox.setChecked(user.isEyeOpen());
        } else {
            sensitiveCheckbox.setVisibility(View.GONE);
        }
    }

    private void setViewBackColor(View view, int color) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(color);
        }
    }

    @OnClick({R.id.about_share_layout})
    public void shareApp() {
        if (getActivity() == null) return;
        String inviteLink = QuavovexUrl.getInviteLink();
        DrawerAppSharePop drawerAppSharePop = new DrawerAppSharePop(getActivity(), inviteLink);
        drawerAppSharePop.show();

        about_share_layout.setClickable(false);
        about_share_layout.postDelayed(() -> {
            about_share_layout.setClickable(true);
        }, 1000);
    }

    @Override
    public void versionInfoFaild(BaseModelBean.Error error) {

    }

    @Override
    public void versionInfoSuc(AboutBean aboutBean, boolean jumpNew) {
        if (aboutBean == null) {
            return;
        }
        try {
            // Missing or empty result data throws and is swallowed by the catch; status 0 shows
            // the update dialog only when asked, any other status always shows it.
            int status = aboutBean.getResult().get(0).getResult().getStatus();
            if (status == 0) {
                ivUpdateRefresh.setVisibility(View.VISIBLE);
                tvUpdate.setVisibility(View.GONE);
                if (jumpNew) {
                    RxBaseActivity activity = (RxBaseActivity) getActivity();
                    if (activity != null) {
                        new UpdateUtils().showUpdate(activity, aboutBean);
                    }
                }
            } else {
                ivUpdateRefresh.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);

                RxBaseActivity activity = (RxBaseActivity) getActivity();
                if (activity != null) {
                    new UpdateUtils().showUpdate(activity, aboutBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showExitDialog() {
        // The dialog is built once and reused on later calls.
        if (exitDialog == null) {
            exitDialog = new TwoBtnDialog(getContext());
            exitDialog.setTitle(getString(R.string.confirm_account_exit));
            exitDialog.setConfirmText(getString(R.string.confirm_account_exit_confirm));
            exitDialog.setContentVisible(false);
            exitDialog.setCallBack(new BaseDialogUtils.CallBack() {
                @Override
                public void ok() {
                    logout();
                }

                @Override
                public void cancel() {

                }
            });
        }
        exitDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchAccountDrawer(OpenAccountDrawerEventMsg eventMsg) {
        requestInfo();
        reflush();
        SharedStatusUtils.isFirstShowGuide("key_account_guide_official_channel");
    }

    /**
     * value[0] is the string form of the requested status passed in changePayBix, so the stored
     * flag matches what the server accepted.
     */
    @Override
    public void suc(Map<String, Object> params, String url, String action, String... value) {
        if (url.equals("user/setPayWithBix")) {
            boolean isPayBix = Boolean.parseBoolean(value[0]);
            SharedUserUtils.setPayBix(getContext(), isPayBix);

            Account account = getAccount();
            // Assumes a logged-in account; getAccount() returning null here would throw.
            account.setPay_with_bix(isPayBix ? 1 : 0);
            account.update(account.getId());
            isRequesting = false;
        }
    }
}
