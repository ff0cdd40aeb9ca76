package com.quavovex.module.trade.bot.home.child.hedge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.bean.AnnualizedBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.CoinContractPairListBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.PairListWithAnnualizedBean;
import com.quavovex.module.trade.bot.home.child.hedge.dialog.CreateHedgeConfirmDialog;
import com.quavovex.module.trade.bot.home.child.hedge.dialog.CreateHedgeSuccessDialog;
import com.quavovex.module.trade.bot.home.child.hedge.widget.HedgePairProfitChooseDialog;
import com.quavovex.module.trade.bot.widget.BotLineInputLayout;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.widget.GridInputWidgetView;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.view.SuperTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

@SuppressLint("CheckResult")
public class CreateHedgeActivity extends RxBaseActivity {

    /**
     * At most four fraction digits, trailing zeros dropped, so a minimum of 0.5 shows as "0.5" in
     * the input field.
     */
    private final DecimalFormat decimalFormat = NumberFormatUtils.createDecimalFormat("0.####");

    private TextView pairTextView;
    private CoinImageView coinImageView;
    private ViewGroup selectCoinLayout;
    private EnableAlphaButton createHedgeButton;
    private HedgePairProfitChooseDialog hedgePairProfitChooseDialog;
    private TextView transferTextView;
    private ImageView kLineImageView;

    private RadioGroup radioGroup;
    private RadioButton symbolRadioButton;
    private RadioButton currencyRadioButton;

    private SuperTextView balanceTextView;
    private SuperTextView annualizedTextView;
    private TextView tutorialTextView;
    private BotLineInputLayout inputLayout;
    private TextView tvInsuranceDetail;
    private TextView labSetting;
    private ImageView ivStopProfitHint;
    private GridInputWidgetView gridInputWidgetView;
    private LinearLayout llSetting;
    private NestedScrollView nestedScrollView;
    private CheckBox cbEnsurePrice;


    private BaseManager assetsManager;

    private BaseCallback observer;

    private String symbol;
    private String currency;
    private List<FundsCoinListBeanV2.ResultBean> coinBalanceList;
    private List<PairListWithAnnualizedBean.ResultBean> pairList;

    /**
     * Unit last applied to the balance and input views; set on every refreshBalance call with a
     * non-empty symbol.
     */
    private String hedgeUnit;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateHedgeActivity.class);
        context.startActivity(intent);
    }

    public static void start(ShenCeUtils.TrackPage trackPage, Context context) {
        Intent intent = new Intent(context, CreateHedgeActivity.class);
        intent.putExtra("intent_track_from_page", trackPage);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_create_hedge;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.QUANTIFICATION_ARBITRAGE_PAGE;
    }

    @Override
    public void bindView() {
        pairTextView = (TextView) v(R.id.pairTextView);
        coinImageView = (CoinImageView) v(R.id.coinImageView);
        selectCoinLayout = (ViewGroup) v(R.id.selectCoinLayout);
        createHedgeButton = (EnableAlphaButton) v(R.id.createOrderButton);
        transferTextView = (TextView) v(R.id.transferTextView);
        kLineImageView = (ImageView) v(R.id.img_k_line);

        balanceTextView = (SuperTextView) v(R.id.balanceTextView);
        annualizedTextView = (SuperTextView) v(R.id.annualizedTextView);
        tutorialTextView = (TextView) v(R.id.tutorialTextView);
        radioGroup = (RadioGroup) v(R.id.radioGroup);
        symbolRadioButton = (RadioButton) v(R.id.symbolRadioButton);
        currencyRadioButton = (RadioButton) v(R.id.currencyRadioButton);
        inputLayout = (BotLineInputLayout) v(R.id.inputLayout);
        labSetting = (TextView) v(R.id.lab_setting);
        llSetting = (LinearLayout) v(R.id.ll_setting);
        nestedScrollView = (NestedScrollView) v(R.id.scrollView);
        ivStopProfitHint = (ImageView) v(R.id.iv_stop_profit_hint);
        gridInputWidgetView = (GridInputWidgetView) v(R.id.input_price_trigger);
        cbEnsurePrice = (CheckBox) v(R.id.cb_price);
        tvInsuranceDetail = (TextView) v(R.id.tv_insurance_detail);
    }

    @Override
    public void initData() {
        assetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(2);
        // Balances can arrive before or after the first pair loads; while symbol is still null,
        // refreshBalance returns early and the pair callback redraws the balance later.
        observer = (BaseCallback<List<FundsCoinListBeanV2.ResultBean>>) result -> {
            coinBalanceList = result;
            refreshBalance(getHedgeUnit(symbol));
        };
        // The subscription is tied to the lifecycle, and onDestroy also removes the observer from
        // the manager.
        assetsManager.addObserve(this, bindToLifecycle(), observer);


        // Only the first pair in the list becomes the initial selection; an empty list makes
        // get(0) throw before any view is set.
        HedgePresenter.getCoinContractPairList().subscribe(coinPairList -> {
            CoinContractPairListBean.ResultBean itemBean = coinPairList.get(0);
            symbol = itemBean.coin_symbol;
            currency = PairUtils.getCurrency(itemBean.pair);
            coinImageView.initView(symbol);

            String aliasSymbol = AliasManager.getAliasSymbol(symbol);
            pairTextView.setText(MessageFormat.format("{0}{1}", aliasSymbol, currency));
            symbolRadioButton.setText(getString(R.string.btr_tv_input) + aliasSymbol);
            // The currency option always invests in USDT, which matches the unit getHedgeUnit
            // returns for it.
            currencyRadioButton.setText(getString(R.string.btr_tv_input) + "USDT");

            refreshBalance(symbol);
            getAnnualized7Days();

        }, ErrorUtils::onFailure);

        // The pair list is cached for the chooser dialog; until it arrives the dialog receives
        // null.
        HedgePresenter.getPairListWithAnnualized().subscribe(pairList -> {
            this.pairList = pairList;
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        tutorialTextView.setOnClickListener(v -> {
            String url = QuavovexUrl.getHedgeHelpUrl();
            QuavovexRouter.getQuavovexAccount().startWebActivity(this, url);
        });

        tvInsuranceDetail.setOnClickListener(v -> {
            String url = QuavovexUrl.getZendeskUrl("/articles/900005530426");
            QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, url);
        });

        selectCoinLayout.setOnClickListener(view -> {

            // The dialog and its callback are created once and reused, so the callback always
            // updates this activity's current fields.
            if (hedgePairProfitChooseDialog == null) {
                hedgePairProfitChooseDialog = new HedgePairProfitChooseDialog(this);
                hedgePairProfitChooseDialog.setCallback(pair -> {
                    symbol = PairUtils.getSymbol(pair);
                    String aliasSymbol = AliasManager.getAliasSymbol(symbol);
                    currency = PairUtils.getCurrency(pair);
                    coinImageView.initView(symbol);

                    pairTextView.setText(AliasManager.getAliasPair(pair, ""));
                    symbolRadioButton.setText(getString(R.string.btr_tv_input) + aliasSymbol);

                    refreshBalance(symbol);
                    getAnnualized7Days();

                });
            }

            // The selected key is symbol and currency with no separator, unlike the slash form
            // used for the K-line.
            hedgePairProfitChooseDialog.setPairList(pairList, symbol + currency);

            hedgePairProfitChooseDialog.show();

        });


        kLineImageView.setOnClickListener(v -> {
            String pairName = symbol + "/" + currency;
            QuavovexRouter.getKlineService().startPortraitKline(mContext, pairName, TradeEnumType.AccountType.CONTRACT_COIN.getFlag());
        });

        // Checking the coin option before the listener is attached means this initial check does
        // not trigger refreshBalance.
        symbolRadioButton.setChecked(true);
        // Switching between coin and USDT changes the unit, the balance, the minimum and resets
        // the input to that minimum.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> refreshBalance(symbol));

        transferTextView.setOnClickListener(v -> {
            String hedgeUnit = getHedgeUnit(symbol);
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 2, 1, hedgeUnit);
        });


        createHedgeButton.setOnClickListener(v1 -> {
            try {
                // Stops here when the user has not opened a contract account; the check may open
                // that flow itself.
                if (!ContractUtils.checkAndOpenContract(mContext)) return;
                String invest = inputLayout.getInputText().trim();
                if (TextUtils.isEmpty(invest)) return;
                String hedgeUnit = getHedgeUnit(symbol);
                float minHedgeAmount = MinHedgeAmount.getMinHedgeAmount(hedgeUnit);
                // Non-numeric text throws NumberFormatException, which the catch below turns into
                // the server-busy toast.
                BigDecimal bigDecimal = new BigDecimal(invest);
                // The comparison is done in float, so values near the minimum are subject to float
                // rounding.
                if (bigDecimal.floatValue() < minHedgeAmount) {
                    toastShort(MinHedgeAmount.getMinAmountHint(hedgeUnit));
                    return;
                }
                String triggerPrice = gridInputWidgetView.getInput().getText() == null ? "" :
                        gridInputWidgetView.getInput().getText().toString();

                // Tracking happens on pressing create, before the user confirms in the dialog.
                trackCreate(invest, getHedgeUnit(symbol), symbol, currency, triggerPrice, cbEnsurePrice.isChecked());

                CreateHedgeConfirmDialog.create(this)
                        .initView(invest, getHedgeUnit(symbol), symbol, currency, triggerPrice, cbEnsurePrice.isChecked(), () -> {
                            // The success dialog is shown only from the confirm dialog's callback.
                            new CreateHedgeSuccessDialog(this).show();
                        }).show();

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(R.string.toast_server_busy);
            }
        });

        labSetting.setOnClickListener(view -> checkSetting());

        ivStopProfitHint.setOnClickListener(v -> {
            String content = String.format(getString(R.string.stop_profit_hint), symbol);
            new OneBtnDialog(this)
                    .setTitle(getString(R.string.tv_c_stop_price))
                    .setContent(content)
                    .show();
        });
    }

    private void checkSetting() {
        int visibility = llSetting.getVisibility();
        if (visibility == View.VISIBLE) {
            llSetting.setVisibility(View.GONE);
            drawRightSetting(false);
        } else {
            llSetting.setVisibility(View.VISIBLE);
            drawRightSetting(true);
            // The delay lets the newly visible settings layout be measured before scrolling to the
            // bottom.
            nestedScrollView.postDelayed(() -> nestedScrollView.smoothScrollTo(0, nestedScrollView.getBottom()), 100);
        }
    }

    private void drawRightSetting(boolean isShow) {

        Drawable drawable = ContextCompat.getDrawable(this, isShow ? R.drawable.ic_chevron_up_bold : R.drawable.ic_chevron_down_bold);
        // Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, does not size the drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        labSetting.setCompoundDrawables(null, null, drawable, null);
    }


    private void getAnnualized7Days() {
        HedgePresenter.getAnnualized7Days(symbol, currency).subscribe(resultResultBean -> {
            AnnualizedBean.ResultBean result = resultResultBean.result;
            // The annual rate is shown as returned, with no formatting here.
            annualizedTextView.setSuperText(result.annualized);

        }, ErrorUtils::onFailure);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (assetsManager != null) {
            assetsManager.removeObserve(observer);
        }

    }


    /**
     * Redraws the balance, the maximum, the unit and the minimum for the current radio choice; an
     * empty or null symbol is ignored.
     */
    private void refreshBalance(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }

        hedgeUnit = getHedgeUnit(symbol);
        // "--" is returned when balances are not loaded or the unit is missing; format4Down and
        // Double.valueOf must accept this value or the call throws.
        String balance = getBalanceBySymbol(hedgeUnit);
        balance = NumberFormatUtils.format4Down(balance);
        String aliasSymbol = AliasManager.getAliasSymbol(hedgeUnit);
        balanceTextView.setStringFormatText(balance, aliasSymbol);
        // The maximum input is the balance after rounding down to four places, so the user cannot
        // enter more than the shown balance.
        inputLayout.setMaxValue(Double.valueOf(balance));
        inputLayout.setCoinUnit(hedgeUnit);

        // The trigger price is always entered in USD, whichever unit is chosen for the investment.
        gridInputWidgetView.setUnit("USD");

        // Resets the typed amount to the minimum on every balance refresh, including each balance
        // update from the observer.
        refreshInvestLayout(symbol);
    }

    private void refreshInvestLayout(String symbol) {

        String hedgeUnit = getHedgeUnit(symbol);
        float minHedgeAmount = MinHedgeAmount.getMinHedgeAmount(hedgeUnit);
        // Building the BigDecimal from the float's string form keeps short decimals exact, so 0.1f
        // gives 0.1 instead of 0.100000001490116….
        BigDecimal bigDecimal = new BigDecimal(minHedgeAmount + "");
        double minValue = bigDecimal.doubleValue();
        inputLayout.setMinValue(minValue);

        String invest = decimalFormat.format(minValue);
        inputLayout.setInputText(invest);

        String coinAlias = AliasManager.getAliasSymbol(hedgeUnit);
        String leastInput = getString(R.string.lab_least_input);
        // The hint shows minValue as a raw double, so a minimum of 10 appears as "10.0".
        String text = String.format("%s %s %s)", leastInput, minValue, coinAlias);
        inputLayout.setAssetsText(text);
    }

    /**
     * Linear scan by exact symbol match; the first match wins, and both a missing list and no
     * match return "--".
     */
    private String getBalanceBySymbol(String symbol) {
        if (CollectionUtils.isEmpty(coinBalanceList)) {
            return "--";
        }
        for (int i = 0; i < coinBalanceList.size(); i++) {
            FundsCoinListBeanV2.ResultBean bean = coinBalanceList.get(i);
            if (TextUtils.equals(bean.getSymbol(), symbol)) {
                return bean.getBalance();
            }
        }
        return "--";
    }

    /**
     * Returns "" when neither option is checked, which refreshBalance then passes on as an empty
     * unit.
     */
    private String getHedgeUnit(String symbol) {
        String hedgeUnit = "";
        if (symbolRadioButton.isChecked()) {
            hedgeUnit = symbol;
        } else if (currencyRadioButton.isChecked()) {
            hedgeUnit = "USDT";
        }
        return hedgeUnit;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (assetsManager != null) {
            // Asks for a balance refresh 500 ms after each start, so returning from the transfer
            // screen shows updated funds.
            assetsManager.updateDelay(500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    private void trackCreate(String orderAmount, String orderUnit, String coin, String unit, String triggerPrice, boolean linkPrice) {
        try {
            // Builds an analytics pair label with a leading "5", then coin and unit joined by an
            // underscore; for BTC and USDT this gives "5BTC_USDT".
            String pair = String.format("%1$s%2$s_%3$s", "5", coin, unit);
            HashMap<String, Object> params = new HashMap<>();
            params.put("pair", pair);
            params.put("funds_symbol", orderUnit);
            params.put("funds", orderAmount);
            params.put("trigger_price", triggerPrice);
            // The price-protection checkbox is sent as 1 or 0 instead of a boolean.
            params.put("insurance", linkPrice ? 1 : 0);

            ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.CREATE, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
