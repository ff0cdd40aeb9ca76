package com.quavovex.www.module_quavovex_account.ui.telnevik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.QuavovexPresenter;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.TotalAssetsBean;
import com.quavovex.www.quavovex_library.network.domain.DynamicDomain;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("CheckResult")
public class TelneVikHeaderWidget extends FrameLayout {
    public boolean isShowBuy = true;

    public CheckBox eyeCheckBox;
    public View img_arrow;
    public View ll_eye_check;
    public View ll_tip_go_recharge;
    public View home_header_ll_assets;
    public View ll_buy_coin;

    private RxBaseActivity mActivity;

    public TelneVikHeaderWidget(Context context) {
        this(context, null);
    }

    public TelneVikHeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        reloadLayout(context);
    }

    /**
     * Removes all views and picks the logged-in or logged-out layout; isLogin is saved so
     * refreshLayout can tell when the state has changed.
     */
    private void reloadLayout(Context context) {
        removeAllViews();
        isLogin = AccountManager.getInstance().isLogin();
        if (isLogin) {
            View.inflate(context, R.layout.bac_layout_telnevik_header_login, this);
            eyeCheckBox = (CheckBox) findViewById(R.id.eyeCheckBox);
            // The asset request is sent while the layout is being set up; onTotalAssets looks up
            // its text views when the result comes back.
            QuavovexPresenter.totalAssets()
                    .subscribe(this::onTotalAssets, ErrorUtils::onFailure);

            View.OnClickListener onClickListener = view -> {
                // Professional mode jumps to trading page 4, otherwise to page 1.
                if (SharedStatusUtils.isProfession()) {
                    TradeUtils.switchPage(4);
                } else {
                    TradeUtils.switchPage(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            };

            /// 资金 点击切换到交易页的资金选项
            home_header_ll_assets = findViewById(R.id.home_header_ll_assets);
            home_header_ll_assets.setOnClickListener(onClickListener);
            ll_eye_check = findViewById(R.id.ll_eye_check);
            ll_eye_check.setOnClickListener(v -> {
                eyeCheckBox.setChecked(!eyeCheckBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            findViewById(R.id.ll_recharge).setOnClickListener(v -> {
                QuavovexRouter.getQuavovexFundService().startRechargeDorleRioActivity(getContext(), 1231, ShenCeUtils.TrackPage.HOME_PAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            ll_buy_coin = findViewById(R.id.ll_buy_coin);
            ll_tip_go_recharge = findViewById(R.id.ll_tip_go_recharge);


            ll_buy_coin.setOnClickListener(view -> {
                final Account mAccount = AccountManager.getInstance().getAccount();
                // Child accounts get a prompt and cannot open the OTC page.
                if (mAccount.isChildAccount()) {
                    PromptDialog.show(context, R.string.account_child_account_no_support);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The handler is registered under this class name before the web page opens, so
                // the page's "appPushPersonalPostAction" calls go to app routing.
                JSBridgeWebActivity.registerHandler(TelneVikHeaderWidget.class.getName(), "appPushPersonalPostAction",
                        (data, function) -> ActivityRouter.onH5JumpAppPage(context, data, ShenCeUtils.TrackPage.UNKNOWN_PAGE));
                JSBridgeWebActivity.startActivity(context, DynamicDomain.getDynamicDomain() + "/" + LanguageUtils.getLangForCookie2() + "/otc", "", TelneVikHeaderWidget.class.getName(), false, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // The isShowBuy value set before inflation is applied now that ll_buy_coin exists.
            setBuyCoinShow(isShowBuy);
            TextView tv_all_assets = findViewById(R.id.tv_all_assets);
            if (SharedStatusUtils.isProfession()) {
                tv_all_assets.setText(getResources().getString(R.string.lab_total_balance) + "(" + getResources().getString(R.string.funds_total_asset_value) + ")");

            } else {
                tv_all_assets.setText(getResources().getString(R.string.wallet_balance) + "(" + getResources().getString(R.string.funds_total_asset_value) + ")");

            }
        } else {
            View.inflate(context, R.layout.bac_layout_telnevik_header_unlogin, this);

            View loginTextView = findViewById(R.id.loginTextView);
            loginTextView.setOnClickListener(view -> {
                LoginActivity.start(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * 用户首页登陆之后，检测用户账户安全， 如果没有绑定Google验证器或邮箱，则弹出对话框，
     * 如果账户没有密码，则弹出修改密码引导的对话框
     */
    private void showBindDialog(TotalAssetsBean.ResultBeanX.TotalAssets assets) {
        final Account account = AccountManager.getInstance().getAccount();
        // A password-guide dialog and the binding dialog can both be planned; the delays of 1500
        // ms and 1000 ms make the binding dialog come first.
        if (account.noPwd()) {
            if (ChangePwdActivity.isShowed) {
                return;
            }
            postDelayed(() -> {
                ChangePwdActivity.showGuideDialog(getContext(), null);
            }, 1500);
        }
        if (!account.isBindGoogle() || !account.isBindEmail()) {
            if (!BindSafeBottomDialog.isShowed) {
                postDelayed(() -> {
                    // Checked again when the delay runs, because the activity may be destroyed
                    // during that second; mActivity must have been set through setmActivity.
                    if (account.isChildAccount() || AppUtil.INSTANCE.isDestroy(mActivity)) {
                        return;
                    }
                    BindSafeBottomDialog bindSafeDialog = new BindSafeBottomDialog(mActivity);
                    bindSafeDialog.show();
                }, 1000);
            }
        }
    }


    private SuperTextView btcTextView;
    private SuperTextView cnyTextView;

    private boolean isLogin = false;

    public void onTotalAssets(TotalAssetsBean.ResultBeanX.TotalAssets assets) {
        // The assets are posted on EventBus before the view checks, so subscribers get them even
        // when the logged-out layout is showing.
        EventBus.getDefault().post(assets);
        btcTextView = (SuperTextView) findViewById(R.id.btcTextView);
        cnyTextView = (SuperTextView) findViewById(R.id.cnyTextView);
        img_arrow = findViewById(R.id.img_arrow);
        // A null img_arrow means the logged-out layout is showing, so the asset views do not
        // exist.
        if (img_arrow == null) {
            return;
        }
        final BigDecimal value = BigDecimalUtils.INSTANCE.getBigDecimalSafe(assets.total_btc);
        // compareTo returns -1, 0 or 1, so != 1 covers zero and negative totals: both show the
        // recharge tip in place of the amounts.
        if (value.compareTo(BigDecimal.ZERO) != 1) {
            // 不大于
            ll_tip_go_recharge.setVisibility(View.VISIBLE);
            ll_eye_check.setVisibility(View.GONE);
            home_header_ll_assets.setVisibility(View.GONE);
            img_arrow.setVisibility(View.GONE);
        } else {
            ll_tip_go_recharge.setVisibility(View.GONE);
            ll_eye_check.setVisibility(View.VISIBLE);
            home_header_ll_assets.setVisibility(View.VISIBLE);
            img_arrow.setVisibility(View.VISIBLE);
        }
        boolean isHided = SharedStatusUtils.getMoneyHideStatus(getContext());
        // Setting checked before the listener is set keeps this from saving the value again or
        // sending a click event.
        eyeCheckBox.setChecked(isHided);
        updateAssets(assets, isHided);
        eyeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateAssets(assets, isChecked);
            SharedStatusUtils.setMoneyHideStatus(getContext(), isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // Passes total_usd even though the parameter is named total_cny.
        openAnalysis(assets.total_usd);


        showBindDialog(assets);

    }

    private void openAnalysis(final String total_cny) {
        // Skipped when the local flag says analysis is already open; otherwise the server is
        // asked.
        if (SharedUserUtils.isAnalysisOpen()) {
            return;
        }
        QuavovexPresenter.isAnalysisOpened().subscribe(isOpened -> {
            // Float.valueOf throws on a null or non-numeric total; analysis is opened only when
            // the value is at least 1000, for example "1000.00".
            final Float value = Float.valueOf(total_cny);
            if (!isOpened && value >= 1000) {
                QuavovexPresenter.openAssetsAnalysis().subscribe(bean -> {

                }, e -> MyLog.info(e.getMessage()));

            }
        });
    }

    private void updateAssets(final TotalAssetsBean.ResultBeanX.TotalAssets assets, final boolean isHided) {
        // isHided true shows the figures and false masks them, the reverse of what the name says.
        if (isHided) {
            // Professional mode shows the whole account total; otherwise only the main-account
            // total.
            if (SharedStatusUtils.isProfession()) {

                btcTextView.setSuperText(assets.total_btc);
                //获取当前汇率下的单位和钱数
                String roteMonty = CurrencyUtils.getRoteMonty(assets.total_cny, assets.total_usd);
                String formatParam = DataUtils.formatThousand(roteMonty, 2, false);
                cnyTextView.setStringFormatText(formatParam, CurrencyUtils.getName());
            } else {
                btcTextView.setSuperText(assets.details.main_assets.total_btc);
                //获取当前汇率下的单位和钱数
                TotalAssetsBean.ResultBeanX.TotalAssets.DetailsBean.MainAssetsBean main_assets = assets.details.main_assets;
                String roteMonty = CurrencyUtils.getRoteMonty(main_assets.total_cny, main_assets.total_usd);
                String formatParam = DataUtils.formatThousand(roteMonty, 2, false);
                cnyTextView.setStringFormatText(formatParam, CurrencyUtils.getName());
            }

        } else {
            btcTextView.setText("*** BTC");
            cnyTextView.setText("≈ *** " + CurrencyUtils.getName());
        }
    }

    public void setBuyCoinShow(boolean isShow) {
        isShowBuy = isShow;
        if (ll_buy_coin != null) {
            ll_buy_coin.setVisibility(isShowBuy ? View.VISIBLE : View.GONE);
        }
    }

    public void setmActivity(RxBaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void refreshData() {
        if (AccountManager.getInstance().isLogin()) {
            QuavovexPresenter.totalAssets()
                    .retryWhen(RetryStrategy::binaryBackoff)
                    .subscribe(this::onTotalAssets, ErrorUtils::onFailure);
        }
    }

    public void refreshLayout() {
        boolean isLoginNow = AccountManager.getInstance().isLogin();
        // Inflates again only when the login state changed since the last build.
        if (isLoginNow != isLogin) {
            reloadLayout(getContext());
        }
    }
}
