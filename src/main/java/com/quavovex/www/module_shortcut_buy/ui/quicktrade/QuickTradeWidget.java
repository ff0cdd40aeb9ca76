package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.ForbidWithdrawDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.FundsCoinListBean;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.model.UserPayInfo;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.quavovex.www.quavovex_library.utils.MyTextUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.view.ViewUtils;
import com.quavovex.www.quavovex_library.widget.CapitalPasswordDialog;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_shortcut_buy.R;
import com.quavovex.www.module_shortcut_buy.ui.order.OrderDetailsActivity;
import com.quavovex.www.module_shortcut_buy.ui.pop.EnsureOrderPop;
import com.quavovex.www.module_shortcut_buy.ui.pop.SelectPaymentForBuyPop;
import com.quavovex.www.module_shortcut_buy.ui.pop.SelectPaymentPop;
import com.quavovex.www.module_shortcut_buy.ui.pop.UserNoticePop;
import com.quavovex.www.module_shortcut_buy.ui.quicktrade.provider.TradeDataProvider;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.ShortcutBuyActivity;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.view.DigitEditText;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.fenvania.quicktrade.TradeProviderFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 闪买Widget，主要负责具体快捷交易的实现
 */
@SuppressLint("CheckResult")
public class QuickTradeWidget implements TabLayout.BaseOnTabSelectedListener {

    private ShortcutBuyActivity activity;

    private StatefulLayout statefulLayout;

    private ShenCeUtils.TrackPage mTrackPage;

    private ShenCeUtils.TrackPage mTrackFromPage;

    /**
     * Views
     */
    private TabLayout tabLayout;
    private TextView totalAssetsTextView;
    private TextView tickerPriceTextView;
    private TextView tickerQuotaTextView;
    private TextView amountSpecTextView;
    private TextView coinAmountTextView;
    private TextView cnySymbolTextView;
    private TextView coinSymbolTextView;
    private ViewGroup amountLayout;
    private TextView transferTextView;
    private CheckBox cnyCheckBox;
    private ViewGroup transferLayout;
    private ViewGroup amountSpecLayout;
    private DigitEditText amountEditText;
    /**
     * 输入框下方的分割线，用于提示错误
     */
    private View editDividerView;
    private EnableAlphaButton quickTradeButton;
    private RadioGroup quickTradeRadioGroup;

    private TradeDataProvider provider = TradeProviderFactory.create(true);

    /**
     * 是否禁止卖出，用于24小时不可提币等条件影响卖出时
     */
    private boolean isSellLimited24H = false;

    /**
     * 默认预选币种
     */
    private String defaultSymbol = "";

    /**
     * ticker info
     */
    private Disposable tickerDisposable;

    private List<CoinListBean.ResultBeanX.ResultBean.CNYBaseBean> coinBeanList;

    private List<FundsCoinListBeanV2.ResultBean> coinBalanceList;

    private QuickTickerBean.ResultBean.TickerBean latestTickerBean;

    private String currency = "CNY";

    private QuickTradeInfoBean tradeInfoBean;

    private CapitalPasswordDialog passwordDialog;

    private EnsureOrderPop ensureOrderPop;

    /* 入口方法 */
    public void attachTo(StatefulLayout statefulLayout, ShenCeUtils.TrackPage trackFromPage, ShenCeUtils.TrackPage trackPage) {
        this.statefulLayout = statefulLayout;
        this.mTrackFromPage = trackFromPage;
        this.mTrackPage = trackPage;
        // The layout's context must be a ShortcutBuyActivity, or this cast throws. The progress
        // dialogs and the fragment manager are reached through it.
        this.activity = (ShortcutBuyActivity) statefulLayout.getContext();
        View contentView = setContentView(statefulLayout);
        initView(contentView);
        initListener();
        requestData();
    }

    private void initView(View contentView) {
        tabLayout = contentView.findViewById(R.id.coinListTabLayout);
        amountLayout = contentView.findViewById(R.id.amountLayout);
        quickTradeRadioGroup = contentView.findViewById(R.id.quickTradeRadioGroup);
        totalAssetsTextView = contentView.findViewById(R.id.totalAssetsTextView);
        cnySymbolTextView = contentView.findViewById(R.id.cnySymbolTextView);
        coinSymbolTextView = contentView.findViewById(R.id.coinSymbolTextView);
        tickerPriceTextView = contentView.findViewById(R.id.tickerPriceTextView);
        tickerQuotaTextView = contentView.findViewById(R.id.tickerQuotaTextView);
        cnyCheckBox = contentView.findViewById(R.id.baseSymbolCheckBox);
        amountEditText = contentView.findViewById(R.id.amountEditText);
        // Two decimals are allowed for CNY input and six for coin input. onPriceTypeChanged keeps
        // this in sync.
        amountEditText.setMaxDecimal(cnyCheckBox.isChecked() ? 2 : 6);
        quickTradeButton = contentView.findViewById(R.id.quickTradeButton);
        transferLayout = contentView.findViewById(R.id.transferLayout);
        coinAmountTextView = contentView.findViewById(R.id.coinAmountTextView);
        amountSpecLayout = contentView.findViewById(R.id.amountSpecLayout);
        amountSpecTextView = contentView.findViewById(R.id.amountSpecTextView);
        transferTextView = contentView.findViewById(R.id.transferTextView);
        editDividerView = contentView.findViewById(R.id.divider2View);
    }

    private void initListener() {

        tabLayout.addOnTabSelectedListener(this);

        tickerPriceTextView.setOnClickListener(v -> {
            DialogUtils.cDialogOne(this.activity, "说明", "        参考价每10s刷新一次        ").show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        amountLayout.setOnClickListener(this::onGetFocus);

        totalAssetsTextView.setOnClickListener(this::setMaxAmount);

        transferTextView.setOnClickListener(v -> {
            startTransferActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        quickTradeButton.setOnClickListener(this::processQuickOrder);

        quickTradeRadioGroup.setOnCheckedChangeListener(this::onBuySellChanged);

        cnyCheckBox.setOnCheckedChangeListener(this::onPriceTypeChanged);

        amountEditText.setOnFocusChangeListener(this::onFocusChanged);
        amountEditText.clearFocus();
        amountEditText.addTextChangedListener(new AmountWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // updateSpecAmount runs before the empty check, so clearing the field also hides
                // the converted-amount line.
                boolean emptyInput = TextUtils.isEmpty(s.toString().trim());
                updateSpecAmount(s);
                if (emptyInput) {
                    return;
                }
                // The regex has to match the whole text, so only two-character input such as "05"
                // loses its leading zero and becomes "5". Text like "012" is left as it is.
                if (s.toString().matches("0\\d")) {
                    s.delete(0, 1);
                }
                editDividerView.setBackgroundResource(R.color.colorAccent);
                if (isBuy()) {
                    quickTradeButton.setEnabled(true);
                } else { //是否在24h禁止交易
                    // On the sell side, the button stays disabled once the 24h restriction flag
                    // has been set by checkUser24hWithdrawError.
                    quickTradeButton.setEnabled(!isSellLimited24H);
                }
            }
        });

    }

    private boolean isBuy() {
        return quickTradeRadioGroup.getCheckedRadioButtonId() == R.id.buyRadioButton;
    }

    public void requestData() {
        requestQuickCoinList();
        requestCoinsBalance();
    }

    /* 请求数据 */

    private void requestQuickCoinList() {
        statefulLayout.onLoading();
        QuickTradePresenter.getQuickCoinList()
                .filter(this::filterError)
                .map(t -> t.result.get(0).result.CNY)
                .subscribe(this::onGetCoinList, throwable -> {
                    // The retry reloads both the coin list and the balances, since the page failed
                    // as a whole.
                    statefulLayout.onFailure(() -> {
                        statefulLayout.onLoading();
                        requestQuickCoinList();
                        requestCoinsBalance();
                    });
                });
    }

    private void requestCoinsBalance() {
        QuickTradeModel.getCoinsBalance()
                .map(s -> new Gson().fromJson(s, FundsCoinListBean.class))
                .filter(t -> t.getError() == null)
                .map(t -> t.getResult().get(0).getResult())
                .subscribe(this::onGetCoinBalance, ErrorUtils::onFailure);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching coins clears the amount, because a value typed for one coin means nothing for
        // another.
        amountEditText.setText("");
        String symbol = getSelectedTabSymbol();
        ViewUtils.loadCoinIcon(symbol, findIconImageView(tab));
        coinSymbolTextView.setText(AliasManager.getAliasSymbol(symbol));
        updateTradeButtonTextAndStatus();
        requestTicker();
        updateTransferInfo();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The icon of the tab being left is cleared, so only the selected tab shows a logo.
        findIconImageView(tab).setImageDrawable(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private ImageView findIconImageView(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.coinLogoImageView);
    }

    private void requestTicker() {
        String symbol = getSelectedTabSymbol();
        if (!TextUtils.isEmpty(symbol)) {
            QuickTradePresenter.getTicker(symbol, currency)
                    .subscribe(this::onGetTicker, ErrorUtils::onFailure);
        }
    }

    private void startTransferActivity() {
        QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(activity, 2, getSelectedTabSymbol());
    }

    /* 事件响应 */

    @SensorsDataInstrumented
    private void setMaxAmount(View v) {
        String symbol = getSelectedTabSymbol();
        FundsCoinListBeanV2.ResultBean balanceBean = getBalanceBean(symbol);
        if (balanceBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String balance = balanceBean.getBalance();
        if (cnyCheckBox.isChecked()) {
            BigDecimal tickerPrice = provider.getTickerPrice(latestTickerBean);
            // The maximum in CNY is balance × ticker price. For example, a balance of 0.5 at 40000
            // fills in 20000, and format keeps 0 decimals above 1000.
            String totalCNY = format(BigDecimalUtils.INSTANCE.formatString(balance).multiply(tickerPrice));
            amountEditText.setText(totalCNY);
        } else {
            BigDecimal totalCoin = new BigDecimal(balance);
            amountEditText.setText(format(totalCoin));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onGetFocus(View v) {
        amountEditText.requestFocus();
        int length = amountEditText.getText().length();
        amountEditText.setSelection(length);
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(amountEditText, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            editDividerView.setBackgroundResource(R.color.colorAccent);
        } else {
            editDividerView.setBackgroundResource(R.color.bg_gray);
        }
    }

    @SensorsDataInstrumented
    private void onPriceTypeChanged(CompoundButton buttonView, boolean isChecked) {
        cnySymbolTextView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        coinSymbolTextView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        int decimal = isChecked ? 2 : 6;
        amountEditText.setMaxDecimal(decimal);
        // At this point the field still holds the amount in the old unit, so it is converted to
        // the newly checked unit. For example, at a price of 50, typing 2 coins and switching to
        // CNY gives 100.
        String value = format(exchange(isChecked));
        value = MyTextUtils.ifZeroOption(value, "");
        amountEditText.setText(value);
        buttonView.setText(provider.getTradeModeText(isChecked));
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private BigDecimal exchange(boolean isCNY) {
        BigDecimal price = provider.getTickerPrice(latestTickerBean);
        // With no ticker price (zero), conversion gives zero instead of dividing by zero.
        // onPriceTypeChanged then turns that zero into an empty field.
        if (price.doubleValue() == 0) {
            return BigDecimal.ZERO;
        }
        String amount = amountEditText.getText().toString().trim();
        BigDecimal value = BigDecimalUtils.INSTANCE.formatString(amount);
        if (isCNY) {
            return value.multiply(price);
        }
        // Coin amounts keep 6 decimals, rounded half up. For example, 100 CNY at a price of 3
        // gives 33.333333.
        return value.divide(price, 6, RoundingMode.HALF_UP);
    }

    @SensorsDataInstrumented
    private void onBuySellChanged(RadioGroup group, int checkedId) {
        boolean isQuickBuy = checkedId == R.id.buyRadioButton;
        boolean isQuickSell = checkedId == R.id.sellRadioButton;
        // The provider is replaced before the ticker check, so later price and text lookups use
        // the new side even when the UI is not refreshed.
        provider = TradeProviderFactory.create(isQuickBuy);
        // 没有ticker信息时不更新界面
        if (latestTickerBean == null) {
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            return;
        }
        int visibility = isQuickBuy ? View.GONE : View.VISIBLE;
        totalAssetsTextView.setVisibility(visibility);
        transferLayout.setVisibility(visibility);
        // Buy defaults to CNY input and sell to coin input. Changing the check box fires
        // onPriceTypeChanged, which converts the current amount.
        cnyCheckBox.setChecked(isQuickBuy);
        updateSpecAmount(amountEditText.getText());
        updateTradeButtonTextAndStatus();
        requestTicker();
        updateBalance();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }


    /**
     * 更新Button文本和可用状态
     */
    public void updateTradeButtonTextAndStatus() {
        if (latestTickerBean == null) {
            return;
        }
        updateButtonNormalText();
        // A status other than 0 marks the side as unavailable. Buy and sell are checked against
        // separate fields.
        boolean isQuickBuyUnavailable = latestTickerBean.status != 0;
        boolean isQuickSellUnavailable = latestTickerBean.userSellStatus != 0;
        CharSequence unavailableText = activity.getText(R.string.scb_quick_trade_unavaiable);
        // The button is re-enabled first, so a side that was unavailable earlier becomes usable
        // once its status returns to 0.
        quickTradeButton.setEnabled(true);

        if (isBuy() && isQuickBuyUnavailable) {
            quickTradeButton.setEnabled(false);
            quickTradeButton.setText(unavailableText);
        }
        if (!isBuy() && isQuickSellUnavailable) {
            quickTradeButton.setEnabled(false);
            quickTradeButton.setText(unavailableText);
        }
    }


    /**
     * 显示可购买信息
     *
     * @param tickerBean ticker信息
     */

    private void onGetTicker(QuickTickerBean tickerBean) {
        QuickTickerBean.ResultBean.TickerBean bean = tickerBean.result.get(0).result;
        latestTickerBean = bean;

        String tickerValue = provider.getTickerPrice(bean).toString();
        String tickerText = activity.getString(R.string.scb_ticker_price, tickerValue, bean.currency, bean.coinSymbol);
        tickerPriceTextView.setText(tickerText);

        String quotaString = provider.getLimitText(bean);
        tickerQuotaTextView.setText(quotaString);

        updateTradeButtonTextAndStatus();
    }

    /**
     * 获取各币种余额
     *
     * @param balanceList 各币种余额
     */
    private void onGetCoinBalance(List<FundsCoinListBeanV2.ResultBean> balanceList) {
        coinBalanceList = balanceList;
        updateTransferInfo();
    }

    /**
     * 获取币种列表，显示在TabLayout中
     *
     * @param coinList 币种列表
     */
    private void onGetCoinList(List<CoinListBean.ResultBeanX.ResultBean.CNYBaseBean> coinList) {
        statefulLayout.onSuccess();
        this.coinBeanList = coinList;
        // index is a position in coinList, and tabs are added only for coins with allowTrade == 1.
        // It stays 0 when defaultSymbol matches no coin.
        int index = 0;
        for (int i = 0; i < coinList.size(); i++) {
            CoinListBean.ResultBeanX.ResultBean.CNYBaseBean bean = coinList.get(i);
            if (bean.allowTrade == 1) {
                addTab(tabLayout, bean);
                if (TextUtils.equals(bean.coinSymbol, defaultSymbol)) {
                    index = i;
                }
            }
        }
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        tab.select();
    }

    private void addTab(TabLayout tabLayout, CoinListBean.ResultBeanX.ResultBean.CNYBaseBean value) {
        View view = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.scb_tab_quick_trade, null);
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(view);
        TextView coinTextView = view.findViewById(R.id.coinTextView);
        TextView coinNameTextView = view.findViewById(R.id.coinNameTextView);
        coinTextView.setText(AliasManager.getAliasSymbol(value.coinSymbol));
        coinNameTextView.setText(value.nameZh);
        tabLayout.addTab(tab);
    }

    public void onPause() {
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    public void onResume() {
        ShenCeUtils.trackPageShow(mTrackFromPage,mTrackPage);
    }

    public void onStart() {
        // Polling starts after 1 second and then repeats every 10 seconds, matching the refresh
        // interval shown in the price explanation dialog.
        tickerDisposable = Observable.interval(1, 10, TimeUnit.SECONDS)
                .subscribe(t -> {
                    requestTicker();
                });
    }

    public void onStop() {
        // Disposing stops polling while the widget is stopped. onStart creates a new subscription.
        if (tickerDisposable != null) {
            tickerDisposable.dispose();
        }
    }

    @SensorsDataInstrumented
    private void processQuickOrder(View v) {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!checkKycInfo()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String amount = amountEditText.getText().toString().trim();
        if (!checkInputValue(amount)) {
            editDividerView.setBackgroundColor(Color.RED);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (checkInputValue(amount)) {
            ShenCeUtils.trackOTC(v.getContext(),getSelectedTabSymbol(),isBuy());
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("coin_symbol", getSelectedTabSymbol());
            properties.put("otc_type", this.isBuy() ? "in" : "out");
            properties.put("price_type", this.cnyCheckBox.isChecked() ? "price" : "number");
            properties.put("otc_money", amount);
            ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.OTC_BTN, properties);
            if (isBuy()) {
                showPaymentSelectDialog();
            } else {
                QuickTradePresenter.quickUserPayInfo()
                        .doOnSubscribe(didpose -> activity.showpProgressDialog())
                        .doFinally(() -> activity.dismisspProgressDialog())
                        .subscribe(this::onGetPayInfoSuccess, ErrorUtils::onFailure);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void processQuickOrder2(View v) {
        Observable.just(amountEditText.getText().toString())
                .filter(t -> checkKycInfo())
                .filter(this::checkInputValue)
                .doOnNext(s -> {
                    if (isBuy()) {
                        showPaymentSelectDialog();
                    }
                })
                .flatMap(t -> QuickTradePresenter.quickUserPayInfo())
                .subscribe(this::onGetPayInfoSuccess, ErrorUtils::onFailure);
    }

    /**
     * 显示支付方式选择
     *
     * @param result 支付方式列表
     */
    private void onGetPayInfoSuccess(UserPayInfoBean result) {
        // Sell orders choose from the user's saved payment methods, filtered by the ticker's
        // paymentType.
        SelectPaymentPop pop = new SelectPaymentPop(activity, this::onPaymentSelected);
        List<UserPayInfo> paymentList = result.result.get(0).result;//获取所有支付类型
        pop.initContent(latestTickerBean.paymentType, paymentList);
        pop.showAtBottom(activity.getWindow().getDecorView());
    }

    private String getSelectedTabSymbol() {
        int index = tabLayout.getSelectedTabPosition();
        // An empty symbol is returned when no tab is selected or the position lies outside
        // coinBeanList. requestTicker then makes no request.
        if (index == -1 || index >= coinBeanList.size()) {
            return "";
        }
        CoinListBean.ResultBeanX.ResultBean.CNYBaseBean selectedCoinBean = coinBeanList.get(index);
        return selectedCoinBean.coinSymbol;
    }

    private boolean checkInputValue(String amount) {
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShort(provider.getEmptyHint(activity));
            return false;
        }
        // Converting through doubles can introduce small binary rounding errors at the limit
        // boundaries.
        double value = calculateCny(amount).doubleValue();
        boolean isQuickBuy = isBuy();
        // Without a ticker the limits fall back to 0 and 100000 CNY. Limits are always compared in
        // CNY, whichever unit is being typed.
        int minCny = 0;
        int maxCny = 100000;
        if (latestTickerBean != null) {
            minCny = isQuickBuy ? latestTickerBean.minQuota : latestTickerBean.sellMinQuota;
            maxCny = isQuickBuy ? latestTickerBean.maxQuota : latestTickerBean.sellMaxQuota;
        }

        if (value < minCny) {
            ToastUtils.showShort(R.string.scb_trade_exceed_min_limit);
            return false;
        }

        if (value > maxCny) {
            ToastUtils.showShort(R.string.scb_trade_exceed_max_limit);
            return false;
        }

        if (isBuy()) {
            return true;
        }

        // Selling also checks the amount in coin units against the available balance. A symbol
        // with no balance entry counts as zero.
        BigDecimal bigDecimal = getCoinBalance(getSelectedTabSymbol());
        double balance = bigDecimal.doubleValue();
        double sellAmount = calculateCoin(amount).doubleValue();
        if (sellAmount > balance) {
            ToastUtils.showShort(R.string.not_avaible);
            return false;
        }
        return true;
    }

    /**
     * A new notice pop is created on every call, but it is shown only when the account is not
     * verified.
     */
    private boolean checkKycInfo() {
        Account account = AccountManager.getInstance().getAccount();
        UserNoticePop pop = new UserNoticePop(activity);
        // Only the value 3 counts as verified. Any other value shows the notice pop and stops the
        // order.
        boolean hasKyc = account.getIs_real_name() == 3;
        pop.setVerifyStatus(hasKyc);
        if (!hasKyc) {
            pop.showAtBottom(activity.getWindow().getDecorView());
        }
        return hasKyc;
    }

    private BigDecimal calculateCny(String amount) {
        BigDecimal value = BigDecimalUtils.INSTANCE.formatString(amount);
        if (cnyCheckBox.isChecked()) {
            return value;
        }
        double tickerPrice = provider.getTickerPrice(latestTickerBean).doubleValue();
        // A coin amount is turned into CNY as amount × price using doubles. For example, 0.5 coins
        // at 40000 gives 20000.
        return new BigDecimal(value.doubleValue() * tickerPrice);
    }

    private BigDecimal calculateCoin(String amount) {
        BigDecimal value = BigDecimalUtils.INSTANCE.formatString(amount);
        if (cnyCheckBox.isChecked()) {
            double tickerPrice = provider.getTickerPrice(latestTickerBean).doubleValue();
            return new BigDecimal(value.doubleValue() / tickerPrice);
        }
        return value;
    }

    private Unit onPaymentSelected(Integer payment) {
        tradeInfoBean = buildTradeInfoBean(amountEditText.getText().toString().trim());
        tradeInfoBean.paymentFlag = payment;
        Activity context = (Activity) amountEditText.getContext();
        // The confirm callback places the order with the tradeInfoBean field. Building a new bean
        // later replaces the order that a retry will send.
        ensureOrderPop = new EnsureOrderPop(context, () -> placeQuickOrder(tradeInfoBean));
        ensureOrderPop.initPaymentForBuy(payment);
        ensureOrderPop.initContent(tradeInfoBean.orderType == 1,
                tradeInfoBean.coinSymbol,
                tradeInfoBean.currencySymbol,
                provider.getTickerPrice(latestTickerBean).toString(),
                tradeInfoBean.coinAmount,
                tradeInfoBean.total);
        ensureOrderPop.showAtBottom(context.getWindow().getDecorView());
        // The callback type is Kotlin-style; returning null here plays the role of Unit.
        return null;
    }

    private Unit placeQuickOrder(QuickTradeInfoBean tradeInfoBean) {
        QuickTradePresenter.quickOrderTrade(tradeInfoBean)
                .doOnSubscribe(didpose -> activity.showpProgressDialog())
                .filter(this::handleSpecialError)
                .doFinally(() -> activity.dismisspProgressDialog())
                .subscribe(this::onQuickOrderTradeSuccess, ErrorUtils::onFailure);
        return Unit.INSTANCE;
    }

    private void onQuickOrderTradeSuccess(QuickOrderBean orderBean) {
        ensureOrderPop.dismmis();
        provider.getOrderType();
        QuickOrderBean.ResultBean.OrderBean result = orderBean.result.get(0).result;
        OrderDetailsActivity.Companion.start(activity, result);
        if (passwordDialog != null && passwordDialog.isShow()) {
            passwordDialog.dismissDialog();
        }
    }

    private boolean handleSpecialError(QuickOrderBean baseModelBean) {
        boolean result = true;
        BaseModelBean.Error error = baseModelBean.getError();
        if (error == null) {
            return true;
        }
        String errorCode = error.getCode();
        // The password dialog stays open only for a wrong password (2024), so the user can type
        // again. Any other error closes it.
        if (!TextUtils.equals(errorCode, "2024")) {
            if (passwordDialog != null && passwordDialog.isShow()) {
                passwordDialog.dismissDialog();
            }
        }
        switch (errorCode) {
            case "2098"://请输入交易密码
                passwordDialog = new CapitalPasswordDialog(activity);
                // The retry reuses the tradeInfoBean field, now carrying the password, so the
                // order sent again matches the one that was confirmed.
                passwordDialog.setConfirmClickListener(password -> {
                    tradeInfoBean.tradePwd = password;
                    placeQuickOrder(tradeInfoBean);
                });
                passwordDialog.showDialog();
                result = false;
                break;
            case "2024": //交易密码错误
                result = false;
                if (passwordDialog != null) {
                    String errorMsg = QuavovexBaseApplication.getInstance().getErrMsg(error);
                    passwordDialog.setTip(errorMsg, KResManager.INSTANCE.getErrorColor());
                }
                break;
            case "10415": //24小时内不能交易
                result = false;
                new ForbidWithdrawDialog().show(activity.getSupportFragmentManager());
                break;
            case "9108":      //可用额度不足
                result = false;
                DialogUtils.cDialogOne(activity,
                        R.string.scb_trade_quota_maxed,
                        R.string.scb_no_enough_quota_1).show();
                break;
            case "9111":      //可用额度不足
                result = false;
                DialogUtils.cDialogOne(activity,
                        R.string.scb_trade_quota_maxed,
                        R.string.scb_no_enough_quota_2).show();
                break;
            case "9112":
                result = false;
                DialogUtils.cDialogOne(activity,
                        R.string.scb_trade_quota_maxed,
                        R.string.R_string_scb_no_enough_quota_3).show();
                break;
            case "13606": //有未完成订单
                result = false;
                DialogUtils.cDialogOne(activity,
                        R.string.scb_order_uncompleted,
                        R.string.scb_complete_order_for_new_trade).show();
                break;
            case "2089":        //今日已达最大订单取消次数，暂限制对应功能
            case "13607":
                result = false;
                DialogUtils.cDialogOne(activity,
                        R.string.scb_order_cancel_maxed_title,
                        R.string.scb_order_cancel_maxed_content).show();
                break;
            default:
                // Codes not listed here go to the shared error filter, which decides whether the
                // result continues.
                result = ErrorUtils.filterError(baseModelBean);
                break;
        }
        return result;
    }

    private void updateButtonNormalText() {
        String symbol = getSelectedTabSymbol();
        Context context = quickTradeButton.getContext();
        String quickTradeText = provider.getButtonText(context);
        quickTradeText += " " + symbol;
        quickTradeButton.setText(quickTradeText);
    }

    private void updateSpecAmount(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            amountSpecLayout.setVisibility(View.GONE);
        } else {
            amountSpecLayout.setVisibility(View.VISIBLE);

            boolean cnyChecked = cnyCheckBox.isChecked();
            // The helper line shows the other unit: the coin symbol when typing CNY, and the
            // currency when typing coins.
            String symbol = cnyChecked ? getSelectedTabSymbol() : currency;
            BigDecimal value = exchange(!cnyChecked);
            symbol = AliasManager.getAliasSymbol(symbol);
            String amountText = format(value, !cnyChecked) + " " + symbol;
            amountSpecTextView.setText(amountText);
        }
    }

    private QuickTradeInfoBean buildTradeInfoBean(String inputAmount) {
        QuickTradeInfoBean tradeInfoBean = new QuickTradeInfoBean();
        tradeInfoBean.coinSymbol = getSelectedTabSymbol();
        BigDecimal coin = calculateCoin(inputAmount);
        tradeInfoBean.coinAmount = formatCoin(coin);
        // priceType 2 means the amount was typed in CNY, and 1 means it was typed in coins.
        tradeInfoBean.priceType = cnyCheckBox.isChecked() ? 2 : 1;

        BigDecimal cny = calculateCny(inputAmount);
        tradeInfoBean.total = formatCny(cny);
        tradeInfoBean.currencySymbol = currency;
        tradeInfoBean.orderType = provider.getOrderType();
        return tradeInfoBean;
    }

    private String format(BigDecimal number) {
        return format(number, cnyCheckBox.isChecked());
    }

    private String format(BigDecimal number, boolean isCNY) {
        int decimal = isCNY ? 2 : 6;
        // Above 1000, CNY values drop their decimals while coin values keep 6. formatCny uses >=
        // 1000, so exactly 1000 keeps 2 decimals here but 0 decimals there.
        if (number.doubleValue() > 1000) {
            decimal = isCNY ? 0 : 6;
        }
        return BigDecimalUtils.INSTANCE.formatFraction(number, decimal);
    }

    private String formatCoin(BigDecimal bigDecimal) {
        return BigDecimalUtils.INSTANCE.formatFraction(bigDecimal, 6);
    }

    private String formatCny(BigDecimal bigDecimal) {
        int decimal = 2;
        if (bigDecimal.doubleValue() >= 1000) {
            decimal = 0;
        }
        return BigDecimalUtils.INSTANCE.formatFraction(bigDecimal, decimal);
    }

    private void updateTransferInfo() {
        if (isBuy()) {
            return;
        }
        FundsCoinListBeanV2.ResultBean bean = getBalanceBean(getSelectedTabSymbol());
        if (bean != null) {
            coinAmountTextView.setText(activity.getString(R.string.scb_coin_available, bean.getFormatBalance()));
        }
    }

    private void showPaymentSelectDialog() {
        if (latestTickerBean == null) {
            ToastUtils.showShort(R.string.scb_get_payment_info_failed);
            return;
        }
        Activity activity = (Activity) amountEditText.getContext();
        SelectPaymentForBuyPop selectPaymentForBuyPop = new SelectPaymentForBuyPop(activity, this::onPaymentSelected);
        // Buy orders choose a payment from the ticker's userBuyPaymentType. The ticker is
        // required, which is why a missing ticker stops here.
        selectPaymentForBuyPop.setPayment(latestTickerBean.userBuyPaymentType);
        selectPaymentForBuyPop.showAtBottom(activity.getWindow().getDecorView());
    }

    private boolean filterError(CoinListBean coinListBean) {
        if (!ErrorUtils.filterError(coinListBean)) {
            statefulLayout.onError();
            return false;
        }
        return true;
    }

    /**
     * Returns zero for a missing list, an empty list or an unknown symbol, so the sell check never
     * sees null.
     */
    private BigDecimal getCoinBalance(String symbol) {
        if (CollectionUtils.isEmpty(coinBalanceList)) {
            return BigDecimal.ZERO;
        }
        for (FundsCoinListBeanV2.ResultBean resultBean : coinBalanceList) {
            if (TextUtils.equals(symbol, resultBean.getSymbol())) {
                return BigDecimalUtils.INSTANCE.formatString(resultBean.getBalance());
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Unlike getCoinBalance, this returns null when nothing matches. Callers skip their update in
     * that case.
     */
    private FundsCoinListBeanV2.ResultBean getBalanceBean(String symbol) {
        if (coinBalanceList == null) {
            return null;
        }
        for (FundsCoinListBeanV2.ResultBean resultBean : coinBalanceList) {
            if (TextUtils.equals(symbol, resultBean.getSymbol())) {
                return resultBean;
            }
        }
        return null;
    }

    private View setContentView(StatefulLayout statefulLayout) {
        // The view is inflated without attaching it, then added by hand after the layout's
        // existing children are removed. The widget's view therefore replaces whatever the layout
        // held.
        View contentView = LayoutInflater.from(statefulLayout.getContext()).inflate(R.layout.scb_segment_quick_trade, statefulLayout, false);
        statefulLayout.removeAllViewsInLayout();
        statefulLayout.addView(contentView);
        return contentView;
    }

    public void updateBalance() {
        boolean quickSell = quickTradeRadioGroup.getCheckedRadioButtonId() == R.id.sellRadioButton;
        if (quickSell) {
            // Balances and the 24h withdraw check are refreshed only on the sell side, the only
            // side that spends the coin balance.
            QuickTradePresenter.getCoinsBalance().subscribe(this::onGetCoinBalance);
            QuickTradePresenter.checkUser24hWithdraw()
                    .filter(this::checkUser24hWithdrawError)
                    .subscribe(orderBean -> {
                    });
        }
    }

    public boolean checkUser24hWithdrawError(EmptyBean emptyBean) {
        if (emptyBean == null) {
            return false;
        }
        BaseModelBean.Error error = emptyBean.getError();

        if (error == null) {
            return true;
        }

        // Error 10415 sets a flag that is never cleared in this class. After that, selling stays
        // blocked for the life of this widget, while buying ignores the flag.
        if ("10415".equals(error.getCode())) {
            isSellLimited24H = true;
            amountEditText.setEnabled(false);
            quickTradeButton.setEnabled(false);
            new ForbidWithdrawDialog().show(activity.getSupportFragmentManager());
        }
        // Every error result returns false, so the subscriber only runs when there is no error.
        return false;
    }

    public static class AmountWatcher implements TextWatcher {

        private AmountWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void setDefaultSymbol(String defaultSymbol) {
        this.defaultSymbol = defaultSymbol;
    }

}
