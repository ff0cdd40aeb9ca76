package com.quavovex.www.module_quavovex_account.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.config.BoxLocale;
import com.quavovex.www.quavovex_library.config.ValueConstant;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.eventbus.GREventMsg;
import com.quavovex.www.quavovex_library.eventbus.NightModeChangePageEventMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.BillTypeManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManagerV3;
import com.quavovex.www.quavovex_library.manager.NightModeManager;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.quavovex_library.widget.OnSingleChoiceItemClickListener;
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialog;
import com.quavovex.www.quavovex_library.widget.SingleChoiceDialogBean;
import com.quavovex.www.quavovex_library.widget.switch_button.SwitchButton;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.set.tool.NetToolsActivity;
import com.quavovex.www.module_quavovex_account.ui.verify.VerifyUtils;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * Settings screen. Each single-choice setting is held as a SingleChoiceDialogBean whose tag
 * (TAG_*) tells OnSingleChoiceItemClick which setting answered. All the beans share one
 * SingleChoiceDialog, which is re-pointed at a bean before each show().
 */
public class SetActivity extends RxBaseActivity implements SetContract.View, View.OnClickListener, OnSingleChoiceItemClickListener {

    public ProgressDialog mProgressDialog;
    private SingleChoiceDialog singleChoiceDialog;
    private SingleChoiceDialogBean exchangeRateBean;
    private SingleChoiceDialogBean nightModelBean;
    private SingleChoiceDialogBean indexPageBean;
    private SingleChoiceDialogBean languageBean;
    private int languageImmediately;
    private SingleChoiceDialogBean notifyLanguageBean;
    public boolean isFirst = true;
    private LinearLayout ll_net_tools;
    private TextView selectSeverView;
    public ImageView navBack;
    public TextView status_night_model;
    public TextView set_notify_language_tv;
    public LinearLayout setLanguageLayout;
    public TextView setLanguageTv;
    public TextView tvHomePage;
    private TextView exchangeRate;
    public SwitchButton switchRisingMode;
    public SwitchButton switchTradeMode;
    /**
     * These tag values must stay distinct from each other, because OnSingleChoiceItemClick
     * dispatches on them alone.
     */
    public static final int TAG_EXCHANGE_RATE = 1;
    public static final int TAG_NIGHT_MODEL = 3;
    public static final int TAG_LANGUAGE = 2;
    public static final int TAG_LANGUAGE_NOTIFY = 5;
    public static final int TAG_INDEX_MODEL = 4;


    @Override
    public void bindView() {
        super.bindView();
        selectSeverView = (TextView) v(R.id.selectSeverView);
        status_night_model = (TextView) v(R.id.status_night_model);
        set_notify_language_tv = (TextView) v(R.id.set_notify_language_tv);
        setLanguageTv = (TextView) v(R.id.set_language_tv);
        tvHomePage = (TextView) v(R.id.set_index_tv);
        switchRisingMode = (SwitchButton) v(R.id.switch_rising_mode);
        switchTradeMode = (SwitchButton) v(R.id.switch_trade_mode);
        switchRisingMode.initBackground();
        switchTradeMode.initBackground();
        setLanguageLayout = (LinearLayout) v(R.id.set_language_layout, this);
        navBack = (ImageView) v(R.id.nav_back, this);
        v(R.id.exchange_rate_container, this);
        v(R.id.switch_night_mode_layout, this);
        v(R.id.set_language_notify, this);
        v(R.id.ll_order_confirm, this);
        v(R.id.default_home, this);
        v(R.id.colorSettingsLayout, this);
        View setPayView = v(R.id.set_pay, this);
        Account account = AccountManager.getInstance().getAccount();
        // The pay entry is shown only for a logged-in main account while the Chinese locale is
        // active. A child account or a missing account hides it.
        if (account == null || account.isChildAccount() || !LanguageUtils.isLangCn()) {
            setPayView.setVisibility(View.GONE);
        } else {
            setPayView.setVisibility(View.VISIBLE);
        }
        exchangeRate = (TextView) v(R.id.exchange_rate_text);
        TextView navMenu = (TextView) v(R.id.nav_menu_text, this);
        ll_net_tools = (LinearLayout) v(R.id.ll_net_tools, this);
        navMenu.setTextColor(ContextCompat.getColor(this, R.color.tc_theme));
        navMenu.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.otf"));
        navMenu.setText(R.string.confirm);
        // The stored flag and the switch are inverted. The switch is on when isKlineGR() is false,
        // so switchRisingMode negates the value back before storing it.
        switchRisingMode.setChecked(!SharedStatusUtils.isKlineGR());
        switchRisingMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchRisingMode(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        switchTradeMode.setChecked(SharedStatusUtils.isLandscape(getApplicationContext()));
        switchTradeMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setTransScreen(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        singleChoiceDialog = new SingleChoiceDialog(this);
        singleChoiceDialog.setOnSingleChoiceItemClickListener(this);
        // The app-language row is hidden only when the user is neither in profession mode nor
        // logged in.
        if (!SharedStatusUtils.isProfession() && !AccountManager.getInstance().isLogin()) {
            setLanguageLayout.setVisibility(View.GONE);
        }
    }


    private void switchRisingMode(boolean isChecked) {
        boolean isKline = !isChecked;
        SharedStatusUtils.setKlineGR(isKline);
        // Other screens listening on the EventBus repaint their rise/fall colours on GREventMsg.
        // Storing the flag first means listeners read the new value.
        EventBus.getDefault().post(new GREventMsg());
    }


    private void setTransScreen(boolean isChecked) {
        if (isChecked) {
            SharedStatusUtils.setIsLandscape(getApplicationContext(), true);
        } else {
            SharedStatusUtils.setIsLandscape(getApplicationContext(), false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initData() {
        List<String> exChangeRate = new ArrayList<>();
        List<String> nightModel = new ArrayList<>();
        List<String> language = new ArrayList<>();
        List<String> exchange = new ArrayList<>();
        List<String> homeModel = new ArrayList<>();
        exChangeRate.add("CNY");
        exChangeRate.add("USD");
        exChangeRate.add("KRW");
        exChangeRate.add("IDR");
        exChangeRate.add("EUR");
        exChangeRate.add("AED");
        exChangeRate.add("JPY");
        language.add(ValueConstant.LANGUAGE_ZH);
        language.add(ValueConstant.LANGUAGE_EN);
        language.add(ValueConstant.LANGUAGE_KO);
        language.add(ValueConstant.LANGUAGE_RU);
        language.add(ValueConstant.LANGUAGE_VI);
        language.add(ValueConstant.LANGUAGE_ID);
        language.add(ValueConstant.LANGUAGE_ES);
        language.add(ValueConstant.LANGUAGE_PT);
        language.add(ValueConstant.LANGUAGE_JA);
        nightModel.add(getString(R.string.light_mode));
        nightModel.add(getString(R.string.dark_mode));
        nightModel.add(getString(R.string.follow_sys_mode));
        exchange.add(ValueConstant.LANGUAGE_ZH);
        exchange.add(ValueConstant.LANGUAGE_EN);
        homeModel.add(getString(R.string.the_home_page));
        homeModel.add(getString(R.string.main_nav_home));
        // The choice lists are position-indexed. Currency index 0..6 maps to CNY..JPY, and
        // exChangeRate() and setChangeRate() hard-code the same order, so all three must change
        // together. A starting choice of -1 means none, until setChangeRate() or
        // initNotifyLanguage() marks the stored one.
        exchangeRateBean = new SingleChoiceDialogBean(TAG_EXCHANGE_RATE, exChangeRate, -1);
        nightModelBean = new SingleChoiceDialogBean(TAG_NIGHT_MODEL, nightModel, getNightModelPostion());
        notifyLanguageBean = new SingleChoiceDialogBean(TAG_LANGUAGE_NOTIFY, exchange, -1);
        // The language list order, zh=0 .. ja=8, must match the index branches in setLanguage()
        // and restartLanguage().
        languageBean = new SingleChoiceDialogBean(TAG_LANGUAGE, language, 0);
        // The start page is used directly as an index into homeModel, so getStartPage() must
        // return 0 or 1.
        indexPageBean = new SingleChoiceDialogBean(TAG_INDEX_MODEL, homeModel, SharedStatusUtils.getStartPage());
        // These calls run after the beans are built, because they read from or write into them.
        setLanguage();
        setChangeRate();
        setNightModel();
        setIndexModel();
        initNotifyLanguage();
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        selectSeverView.setOnClickListener(view -> {
            SelectServerActivity.start(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        if (R.id.nav_back == v.getId()) {
            finish();

        } else if (R.id.exchange_rate_container == v.getId()) {
            singleChoiceDialog.setSingleChoiceDialogBean(exchangeRateBean);
            singleChoiceDialog.show();
        } else if (R.id.switch_night_mode_layout == v.getId()) {
            singleChoiceDialog.setSingleChoiceDialogBean(nightModelBean);
            singleChoiceDialog.show();

        } else if (R.id.set_language_notify == v.getId()) {
            if (!isLogin()) {
                LoginActivity.start(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            singleChoiceDialog.setSingleChoiceDialogBean(notifyLanguageBean);
            singleChoiceDialog.show();
        } else if (R.id.set_language_layout == v.getId()) {
            singleChoiceDialog.setSingleChoiceDialogBean(languageBean);
            singleChoiceDialog.show();

        } else if (R.id.default_home == v.getId()) {
            singleChoiceDialog.setSingleChoiceDialogBean(indexPageBean);
            singleChoiceDialog.show();

        } else if (R.id.nav_menu_text == v.getId()) {
            exChangeRate();
            setIndexPage();

        } else if (R.id.ll_net_tools == v.getId()) {
            NetToolsActivity.Companion.start(this);

        } else if (R.id.ll_order_confirm == v.getId()) {
            OrderConfirmActivity.Companion.start(this);

        } else if (R.id.set_pay == v.getId()) {
            if (!isLogin()) {
                LoginActivity.start(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (AccountManager.getInstance().getAccount().isChildAccount()) {
                PromptDialog.show(mContext, R.string.account_child_account_no_support);
            } else {
                getToPayInfoList();
            }
        } else if (v.getId() == R.id.colorSettingsLayout) {
            ActivityRouter.router(this, ColorSettingsActivity.class);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void getToPayInfoList() {
        if (!isLogin()) {
            LoginActivity.start(mContext);
            return;
        }
        Account account = getAccount();
        if (account.getIs_real_name() != 3) {
            BaseDialogUtils dialog = new TwoBtnDialog(mContext).setTitle(getString(R.string.setting_title))
                    .setContent(getString(R.string.set_pay_info_need_real))
                    .setConfirmText(getString(R.string.go_set));
            dialog.setCallBack(new BaseDialogUtils.CallBack() {
                @Override
                public void ok() {
                    VerifyUtils.goVerify(mContext);
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
            return;
        }
        // Only accounts with country "CN" may open the pay list. Others get the server error text
        // for code 10226.
        if (!"CN".equals(account.getCountry())) {
            new OneBtnDialog(mContext).setContent(QuavovexBaseApplication.getInstance().getErrMsgByCode("10226")).setTitle(getString(R.string.setting_title)).show();
            return;
        }
        QuavovexRouter.getShortcutBuyService().startPayInfoList(mContext);
    }

    private void setIndexPage() {
        int index = indexPageBean.getLastChoice();
        // Any index other than 0 or 1, such as -1, leaves the stored start page unchanged.
        if (index == 0) {
            SharedStatusUtils.setStartPage(0);
        } else if (index == 1) {
            SharedStatusUtils.setStartPage(1);
        }

    }

    private void setIndexModel() {
        int index = SharedStatusUtils.getStartPage();
        tvHomePage.setText(indexPageBean.getChoiceList().get(index));
    }

    private void initNotifyLanguage() {
        if (!isLogin()) {
            set_notify_language_tv.setText(getString(R.string.follow_sys_mode));
            return;
        }
        Account account = getAccount();
        String profileLang = account.getProfileLang();
        // An empty profile language means the server follows the system, so no choice is marked.
        // Any non-empty value other than "zh" is shown as the second entry (index 1).
        if (TextUtils.isEmpty(profileLang)) {
            set_notify_language_tv.setText(getString(R.string.follow_sys_mode));
        } else {
            if (TextUtils.equals(profileLang, "zh")) {
                notifyLanguageBean.setLastChoice(0);
                set_notify_language_tv.setText(notifyLanguageBean.getChoiceList().get(notifyLanguageBean.getLastChoice()));
            } else {
                notifyLanguageBean.setLastChoice(1);
                set_notify_language_tv.setText(notifyLanguageBean.getChoiceList().get(notifyLanguageBean.getLastChoice()));
            }
        }
    }

    private void setChangeRate() {
        // A currency missing from the list leaves the label unset and the bean's choice at -1.
        // exChangeRate() then writes nothing.
        String currency = CurrencyUtils.getName();
        if (TextUtils.equals(currency, "CNY")) {
            exchangeRate.setText("CNY");
            exchangeRateBean.setLastChoice(0);
        } else if (TextUtils.equals(currency, "USD")) {
            exchangeRate.setText("USD");
            exchangeRateBean.setLastChoice(1);
        } else if (TextUtils.equals(currency, "KRW")) {
            exchangeRate.setText("KRW");
            exchangeRateBean.setLastChoice(2);
        } else if (TextUtils.equals(currency, "IDR")) {
            exchangeRate.setText("IDR");
            exchangeRateBean.setLastChoice(3);
        } else if (TextUtils.equals(currency, "EUR")) {
            exchangeRate.setText("EUR");
            exchangeRateBean.setLastChoice(4);
        } else if (TextUtils.equals(currency, "AED")) {
            exchangeRate.setText("AED");
            exchangeRateBean.setLastChoice(5);
        } else if (TextUtils.equals(currency, "JPY")) {
            exchangeRate.setText("JPY");
            exchangeRateBean.setLastChoice(6);
        }
    }

    private void setNightModel() {
        // getNightModelPostion() always returns 0..2, which keeps this index within the three-item
        // list.
        int index = nightModelBean.getLastChoice();
        String content = nightModelBean.getChoiceList().get(index);
        status_night_model.setText(content);
    }

    private int getNightModelPostion() {
        // Follow-system is checked first, so it wins over the light/dark flag. Positions: 0 light,
        // 1 dark, 2 follow system.
        if (NightModeManager.INSTANCE.isFollowSystem()) {
            return 2;
        }
        if (NightModeManager.INSTANCE.isLightModel()) {
            return 0;
        } else {
            return 1;
        }
    }

    private void setLanguage() {
        String value = SharedStatusUtils.getLanguage(mContext);
        // With no stored language, choice stays 0 and languageImmediately stays 0, so Chinese
        // counts as current.
        if (TextUtils.isEmpty(value)) return;
        if (BoxLocale.SIMPLIFIED_CHINESE.getLanguage().equals(value)) {
            // The Chinese branch sets no label text and leaves the layout's default text in place.
            languageBean.setLastChoice(0);
            // languageImmediately records the language in effect when the screen opened.
            // restartLanguage() compares against it to skip a restart when the user picks the
            // current one back.
            languageImmediately = 0;
        } else if (BoxLocale.ENGLISH.getLanguage().equals(value)) {
            setLanguageTv.setText(R.string.language_english);
            languageBean.setLastChoice(1);
            languageImmediately = 1;
        } else if (BoxLocale.KOREAN.getLanguage().equals(value)) {
            setLanguageTv.setText(R.string.language_korean);
            languageBean.setLastChoice(2);
            languageImmediately = 2;
        } else if (BoxLocale.RUSSIAN.getLanguage().equals(value)) {
            setLanguageTv.setText(R.string.language_russian);
            languageBean.setLastChoice(3);
            languageImmediately = 3;
        } else if (BoxLocale.VIETNAMESE.getLanguage().equals(value)) {
            setLanguageTv.setText(R.string.language_vietnam);
            languageBean.setLastChoice(4);
            languageImmediately = 4;
        } else if (BoxLocale.INDONESIA.getLanguage().equals(value)) {
            setLanguageTv.setText(R.string.language_indonesia);
            languageBean.setLastChoice(5);
            languageImmediately = 5;
        } else if (BoxLocale.SPANISH.getLanguage().equals(value)) {
            setLanguageTv.setText(R.string.language_spanish);
            languageBean.setLastChoice(6);
            languageImmediately = 6;
        } else if (BoxLocale.PORTUGUESE.getLanguage().equals(value)) {
            setLanguageTv.setText(R.string.language_portuguese);
            languageBean.setLastChoice(7);
            languageImmediately = 7;
        } else if (BoxLocale.JAPANESE.getLanguage().equals(value)) {
            setLanguageTv.setText(R.string.language_japanese);
            languageBean.setLastChoice(8);
            languageImmediately = 8;
        }
    }

    private void exChangeRate() {
        int index = exchangeRateBean.getLastChoice();
        if (index == 0) {
            SharedStatusUtils.setCurrency("CNY");
        } else if (index == 1) {
            SharedStatusUtils.setCurrency("USD");
        } else if (index == 2) {
            SharedStatusUtils.setCurrency("KRW");
        } else if (index == 3) {
            SharedStatusUtils.setCurrency("IDR");
        } else if (index == 4) {
            SharedStatusUtils.setCurrency("EUR");
        } else if (index == 5) {
            SharedStatusUtils.setCurrency("AED");
        } else if (index == 6) {
            SharedStatusUtils.setCurrency("JPY");
        }

    }

    @Override
    public void OnSingleChoiceItemClick(@Nullable Integer tag, int lastChoice) {
        // Bot trading data is cleared on every choice, including an unchanged pick or a dismissed
        // repeat.
        QuavovexRouter.getQuavovexTradeService().clearTradingBotData();
        if (tag.equals(TAG_LANGUAGE_NOTIFY)) {
            // The notify-language dialog stays open until the server confirms, and
            // sentNotifyLang() dismisses it on success. Every other setting closes the dialog
            // right away.
            if (lastChoice == notifyLanguageBean.getLastChoice()) {
                singleChoiceDialog.dismiss();
                return;
            }
            switchNotifyLanguage(lastChoice);
        } else {
            singleChoiceDialog.dismiss();
            if (tag.equals(TAG_EXCHANGE_RATE)) {
                // The currency is saved immediately here, and again when the confirm menu is
                // tapped.
                exchangeRateBean.setLastChoice(lastChoice);
                exchangeRate.setText(exchangeRateBean.getChoiceList().get(lastChoice));
                exChangeRate();
            } else if (tag.equals(TAG_LANGUAGE)) {
                // Re-picking the current language or night mode returns early, so no restart or
                // recreate happens.
                if (lastChoice == languageBean.getLastChoice()) return;
                languageBean.setLastChoice(lastChoice);
                setLanguageTv.setText(languageBean.getChoiceList().get(lastChoice));
                restartLanguage();
            } else if (tag.equals(TAG_NIGHT_MODEL)) {
                if (lastChoice == nightModelBean.getLastChoice()) return;
                nightModelBean.setLastChoice(lastChoice);
                status_night_model.setText(nightModelBean.getChoiceList().get(lastChoice));
                switchNightMode(lastChoice);
            } else if (tag.equals(TAG_INDEX_MODEL)) {
                indexPageBean.setLastChoice(lastChoice);
                tvHomePage.setText(indexPageBean.getChoiceList().get(lastChoice));
                setIndexPage();
            }
        }

    }

    private void switchNotifyLanguage(int lastChoice) {
        String language;
        // Choice 0 sends "zh" and any other choice sends "en", matching the two-item list.
        if (lastChoice == 0) {
            language = "zh";
        } else {
            language = "en";
        }
        sentNotifyLang(language, lastChoice);
    }

    private void switchNightMode(int lastChoice) {
        boolean isSuccess = false;
        if (lastChoice == 2) {
            isSuccess = NightModeManager.INSTANCE.setLightMode(2);
        }
        if (lastChoice == 0) {
            isSuccess = NightModeManager.INSTANCE.setLightMode(0);
        }
        if (lastChoice == 1) {
            isSuccess = NightModeManager.INSTANCE.setLightMode(1);
        }
        // The screen only recreates and broadcasts when NightModeManager reports that the mode
        // actually changed.
        if (isSuccess) {
            EventBus.getDefault().post(new NightModeChangePageEventMsg());
            UmengUtils.OnEvent(NightModeManager.INSTANCE.isLightModel() ? "ymtj_change_theme_day" : "ymtj_change_theme_night");
            recreate();
        }

    }

    private void sentNotifyLang(String language, int lastChoice) {
        Map<String, Object> params = new HashMap<>();
        params.put("lang", language);
        showpProgressDialog();
        // The progress dialog is closed in doFinally, so it goes away on success and on error.
        // Local account data and the label change only on success.
        RxHttp.v1User("user/editLang", params).doFinally(() -> {
            dismisspProgressDialog();
        }).subscribe(result -> {
            Account account = getAccount();
            account.setProfileLang(language);
            // The account row is updated locally so that initNotifyLanguage() shows the new value
            // without asking the server again.
            account.update(account.getId());
            notifyLanguageBean.setLastChoice(lastChoice);
            set_notify_language_tv.setText(notifyLanguageBean.getChoiceList().get(lastChoice));
            singleChoiceDialog.dismiss();
        });
    }

    private void restartLanguage() {
        int index = languageBean.getLastChoice();
        // Picking the language that was active at open does nothing, even if other choices were
        // tried in between.
        if (languageImmediately == index) return;

        String language = "";
        if (index == 0) {
            language = BoxLocale.SIMPLIFIED_CHINESE.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.SIMPLIFIED_CHINESE.getCountry());
        } else if (index == 1) {
            language = BoxLocale.ENGLISH.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.ENGLISH.getCountry());
        } else if (index == 2) {
            language = BoxLocale.KOREAN.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.KOREAN.getCountry());
        } else if (index == 3) {
            language = BoxLocale.RUSSIAN.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.RUSSIAN.getCountry());
        } else if (index == 4) {
            language = BoxLocale.VIETNAMESE.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.VIETNAMESE.getCountry());
        } else if (index == 5) {
            language = BoxLocale.INDONESIA.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.INDONESIA.getCountry());
        } else if (index == 6) {
            language = BoxLocale.SPANISH.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.SPANISH.getCountry());
        } else if (index == 7) {
            language = BoxLocale.PORTUGUESE.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.PORTUGUESE.getCountry());
        } else if (index == 8) {
            language = BoxLocale.JAPANESE.getLanguage();
            SharedStatusUtils.setLanguage(mContext, language, BoxLocale.JAPANESE.getCountry());
        }
        // The order is: save the locale, show the progress dialog, tell the server, then rebuild
        // the app. The server call is fire-and-forget and its result is ignored.
        showDialog();
        sentLang(language);
        switchLangMode();
    }

    private void sentLang(String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("lang", language);
        RxHttp.v1User("user/editLang", params).doFinally(() -> {

        }).subscribe(result -> {

        });
    }

    private void switchLangMode() {
        QuavovexBaseApplication.getInstance().changeAppLanguage();
        // Market and bill-type data are reloaded so that their names come back in the new
        // language.
        MarketPairManager.INSTANCE.request();
        MarketPairManagerV3.INSTANCE.request(null);
        BillTypeManager.Companion.getInstance().checkData(null);
        List<Activity> activities = ActivityStackHelper.getInstance().getActivities();
        for (Activity activity : activities) {

            // Every other activity is closed so none survives with the old locale. This one stays
            // open to hold the progress dialog until the delay ends.
            if (!(activity.getClass().equals(getClass()))) {
                activity.finish();
            }
        }
        QuavovexRouter.getQuavovexAppServe().startMainActivity(mContext);

        // After 5 * 1000 ms (5 s), this screen closes its dialog and finishes, leaving the newly
        // started main screen.
        setLanguageLayout.postDelayed(() -> {
            SetActivity.this.dismissDialog();
            // 退出
            finish();
        }, 5 * 1000);
    }

    private void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return this.bindToLifecycle();
    }
}
