package com.quavovex.module.trade.bot.grid.middle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.BotBaseActivity;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridPairBean;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridTipBean;
import com.quavovex.module.trade.bot.widget.ChoosePairWidget;
import com.quavovex.module.trade.follow.FollowTradePresenter;
import com.quavovex.module.trade.spot.grid.widget.MiddleGridStrategyView;
import com.quavovex.module.trade.widget.GridInputWidgetView;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar;
import com.quavovex.www.quavovex_library.view.seekbar.OnSeekChangeListener;
import com.quavovex.www.quavovex_library.view.seekbar.SeekParams;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.view.SuperTextView;

import app.bot.grid.middle.consumer.CreateMiddleGridIndexConsumer;
import app.bot.grid.middle.consumer.CreateMiddleGridIntConsumer;
import app.bot.grid.middle.consumer.CreateMiddleGridSymbolConsumer;
import app.bot.grid.middle.consumer.CreateMiddleGridTitleConsumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@SuppressLint("CheckResult")
public class CreateMiddleGridActivity extends BotBaseActivity {

    private TextView                         tutorialView;
    private TextView                         changeLeverageView;
    private ChoosePairWidget                 choosePairWidget;
    private RadioGroup                       radioGroup;
    private RadioButton                      radioButton1;
    private RadioButton                      radioButton2;
    private EnableAlphaButton                confirmButton;
    private TextView                         transferTextView;
    private SuperTextView                    balanceTextView;
    private IndicatorSeekBar                 balanceSeekBar;
    private GridInputWidgetView              marginAmountView;
    private TextView                         marginErrorView;
    private MiddleGridStrategyView           gridParamsView;
    private TextView                         perGridAmountView;
    private TextView                         totalInvestView;
    private CheckBox                         advanceSettingCheckBox;
    private ViewGroup                        advanceLayout;
    private TextView                         triggerTypeView;
    private TextView                         stopLossTypeView;
    private EditText                         triggerPriceEditText;
    private TextView                         errorTriggerPriceView;
    private EditText                         stopLossEditText;
    private TextView                         errorStopLossView;
    private EditText                         stopProfitEditText;
    private TextView                         errorStopProfitView;
    private int                              stopLossType;
    private int                              triggerType;
    //可用余额
    private float                            balanceFloat         = 0F;
    //杠杆
    private int                              leverage             = 2;
    //最大杠杆
    private int                              maxLeverage          = 20;
    //标识 初始保证金是否合法
    private boolean                          isLegalInitMargin    = false;
    //数量精度
    private int                              amountPrecision      = 4;
    //价格精度
    private int                              pricePrecision       = 4;
    private TextView                         modeTitleView;
    private Map<String, MiddleGridPairBean>  pairBeanMap          = new HashMap<>();
    private String                           totalInvest          = "0";

    /**
     * Rounds up at 4 decimals and drops trailing zeros, e.g. 1.23401 becomes "1.2341" and 2.5000
     * becomes "2.5".
     */
    private String format4DigitUp(double value) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        return bigDecimal.setScale(4, RoundingMode.UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Null gives "--"; otherwise half-up at the current pair's price precision.
     */
    private String formatPrice(Number value) {
        if (value == null) {
            return "--";
        }
        return NumberFormatUtils.formatHalfUp(value, pricePrecision);
    }

    /**
     * Amount is cut down, never rounded up, to the pair's amount precision and followed by the
     * alias symbol, e.g. 0.123456 at precision 4 gives "0.1234 <symbol>". Null gives "--".
     */
    private String formatAmount(Number value) {
        if (value == null) {
            return "--";
        }
        String selectSymbol = AliasManager.getAliasSymbol(PairUtils.getSymbol(getSelectPair()));
        BigDecimal bigDecimal = BigDecimal.valueOf(value.doubleValue());
        String v = bigDecimal.setScale(amountPrecision, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        return v + " " + selectSymbol;
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_create_middle_grid;
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void bindView() {
        tutorialView = (TextView) v(R.id.tutorialView);
        choosePairWidget = (ChoosePairWidget) v(R.id.choosePairWidget);
        changeLeverageView = (TextView) v(R.id.changeLeverageView);
        radioGroup = (RadioGroup) v(R.id.radioGroup);
        radioButton1 = (RadioButton) v(R.id.radioButton1);
        radioButton2 = (RadioButton) v(R.id.radioButton2);
        confirmButton = (EnableAlphaButton) v(R.id.confirmButton);
        transferTextView = (TextView) v(R.id.transferTextView);
        balanceTextView = (SuperTextView) v(R.id.balanceTextView);
        balanceSeekBar = (IndicatorSeekBar) v(R.id.balanceSeekBar);
        marginAmountView = (GridInputWidgetView) v(R.id.marginAmountView);
        marginErrorView = (TextView) v(R.id.marginErrorView);
        gridParamsView = (MiddleGridStrategyView) v(R.id.gridParamsView);
        perGridAmountView = (TextView) v(R.id.perGridAmountView);
        totalInvestView = (TextView) v(R.id.totalInvestView);
        advanceSettingCheckBox = (CheckBox) v(R.id.advanceSettingCheckBox);
        advanceLayout = (ViewGroup) v(R.id.advanceLayout);
        triggerTypeView = (TextView) v(R.id.triggerTypeView);
        stopLossTypeView = (TextView) v(R.id.stopLossTypeView);
        triggerPriceEditText = (EditText) v(R.id.triggerPriceEditText);
        errorTriggerPriceView = (TextView) v(R.id.errorTriggerPriceView);
        stopLossEditText = (EditText) v(R.id.stopLossEditText);
        errorStopLossView = (TextView) v(R.id.errorStopLossView);
        stopProfitEditText = (EditText) v(R.id.stopProfitEditText);
        errorStopProfitView = (TextView) v(R.id.errorStopProfitView);
        modeTitleView = (TextView) v(R.id.modeTitleView);
    }

    @Override
    public void initData() {
        // Each pair's settings are stored by pair name before the pair widget is wired, so
        // applyPairSettings and requestGridInfo can look them up when the pair or ticker changes.
        MiddleGridPresenter.request("baseUPair/getGirdPairList", Collections.emptyMap())
                .map(s -> GsonUtils.toBean(s, MiddleGridPairBean[].class))
                .subscribe(
                        pairData -> {
                            List<String> pairs = new ArrayList<>();
                            for (MiddleGridPairBean bean : pairData) {
                                pairs.add(bean.pair);
                                pairBeanMap.put(bean.pair, bean);
                            }
                            choosePairWidget.onPairChangeListener(pairs, new CreateMiddleGridTitleConsumer(this));
                            choosePairWidget.onTickerChangeListener(new CreateMiddleGridSymbolConsumer(this));
                        }
                        , ErrorUtils::onFailure
                );
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        marginErrorView.setTextColor(KResManager.INSTANCE.getErrorColor());
        tutorialView.setOnClickListener(v -> {
            QuavovexRouter.getQuavovexAccount().startWebActivity(this, QuavovexUrl.getMiddleGridUrl());
        });
        radioButton1.setChecked(true);
        marginAmountView.setDigit(4);
        DigitEditText marginInput = marginAmountView.getInput();
        changeLeverageView.setOnClickListener(v -> {
            ChangeGridLeverPop pop = new ChangeGridLeverPop(this, leverage, maxLeverage, level -> {
                leverage = level;
                changeLeverageView.setText(level + "X");
                // Setting the text to itself fires the margin watcher, so the per-grid amount,
                // total invest and confirm state are recomputed for the new leverage.
                marginInput.setText(marginInput.getText());
                // Called directly as well, so the margin checks run even when the watcher does not
                // change anything.
                onInitMarginChanged();
                return Unit.INSTANCE;
            });
            pop.showAtBottom(getWindow().getDecorView());
        });
        modeTitleView.setOnClickListener(v -> {
            PromptDialog.show(this, R.string.btr_grid_mode, R.string.btr_middle_grid_mode_desc);
        });
        // Switching grid mode changes the grid params, so the per-grid amount and total invest are
        // refreshed. Nothing is recalculated while the margin is empty.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            gridParamsView.refresh();
            if (!TextUtils.isEmpty(marginInput.getText())) {
                Double perProfit = gridParamsView.getPerAmount();
                perGridAmountView.setText(formatAmount(perProfit));
                totalInvest = format4DigitUp(Float.parseFloat(marginInput.getText().toString()) * leverage);
                totalInvestView.setText(totalInvest + " USDT");
            }
        });
        transferTextView.setOnClickListener(v -> {
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 2, 1, "USDT");
        });
        balanceSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (seekParams.fromUser) {
                    // The slider picks a fraction of the balance: at 40% of a balance of 250 the
                    // margin becomes 100. Only user drags write the margin, so progress set in
                    // code does not overwrite typed text.
                    float progress = balanceFloat * seekParams.progressFloat / 100F;
                    marginInput.setText(formatPrice(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        marginInput.addTextChangedListener(new CommTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                onInitMarginChanged();
                updateViewAndData(gridParamsView.isLegalParams());
            }
        });
        advanceSettingCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    advanceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
        );
        triggerTypeView.setOnClickListener(v -> {
            new PriceTypePopup(this, new CreateMiddleGridIntConsumer(this)).showAsDropDown(triggerTypeView);
        });
        stopLossTypeView.setOnClickListener(v -> {
            new PriceTypePopup(this, new CreateMiddleGridIndexConsumer(this)).showAsDropDown(stopLossTypeView);
        });
        // One watcher is shared by the trigger, stop-loss and stop-profit fields. Any edit
        // re-checks all three against the current grid range; an empty field clears its error.
        CommTextWatcher watcher = new CommTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {

                Editable eStr = triggerPriceEditText.getText();
                double downLimitPrice = gridParamsView.getDownLimitPrice();
                double upLimitPrice = gridParamsView.getUpLimitPrice();
                if (!TextUtils.isEmpty(eStr)) {
                    double p = Float.parseFloat(eStr.toString());
                    // A price below the lower limit or above the upper limit shows an error; the
                    // limits themselves are allowed.
                    if (p < downLimitPrice) {
                        errorTriggerPriceView.setText(getString(R.string.btr_trigger_down_limit, formatPrice(downLimitPrice)));
                    } else if (p > upLimitPrice) {
                        errorTriggerPriceView.setText(getString(R.string.btr_trigger_price_up_limit, formatPrice(upLimitPrice)));
                    } else {
                        errorTriggerPriceView.setText("");
                    }
                } else {
                    errorTriggerPriceView.setText("");
                }

                eStr = stopLossEditText.getText();
                if (!TextUtils.isEmpty(eStr)) {
                    double p = Float.parseFloat(eStr.toString());
                    if (p < downLimitPrice) {
                        errorStopLossView.setText(getString(R.string.btr_trigger_down_limit, formatPrice(downLimitPrice)));
                    } else if (p > upLimitPrice) {
                        errorStopLossView.setText(getString(R.string.btr_trigger_price_up_limit, formatPrice(upLimitPrice)));
                    } else {
                        errorStopLossView.setText("");
                    }
                } else {
                    errorStopLossView.setText("");
                }

                eStr = stopProfitEditText.getText();
                if (!TextUtils.isEmpty(eStr)) {
                    double p = Float.parseFloat(eStr.toString());
                    if (p < downLimitPrice) {
                        errorStopProfitView.setText(getString(R.string.btr_trigger_down_limit, formatPrice(downLimitPrice)));
                    } else if (p > upLimitPrice) {
                        errorStopProfitView.setText(getString(R.string.btr_trigger_price_up_limit, formatPrice(upLimitPrice)));
                    } else {
                        errorStopProfitView.setText("");
                    }
                } else {
                    errorStopProfitView.setText("");
                }
            }
        };
        triggerPriceEditText.addTextChangedListener(watcher);
        stopLossEditText.addTextChangedListener(watcher);
        stopProfitEditText.addTextChangedListener(watcher);

        // Builds the summary from the current form, sends the create event and then shows the
        // confirm dialog; creation itself is left to the dialog.
        confirmButton.setOnClickListener(v -> {
            MiddleGridTipBean bean = new MiddleGridTipBean();
            bean.gridNum = gridParamsView.gridSize();
            bean.pair = choosePairWidget.getSelectPair();
            bean.gridType = getGridMode();
            bean.priceMax = gridParamsView.maxPrice();
            bean.priceMin = gridParamsView.minPrice();
            bean.leverage = leverage;
            bean.initMargin = getInitialMargin();
            // Per-grid amount is taken from the shown text, so it carries the symbol suffix or
            // "--".
            bean.amountPerGrid = perGridAmountView.getText().toString();
            bean.profitPerGrid = gridParamsView.getPerProfit();
            trackCreate(bean);
            new MiddleGridConfirmDialog(this, bean).show();
        });
    }

    public int getLeverage() {
        return leverage;
    }

    public boolean isLegalInitMargin() {
        return isLegalInitMargin;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateMiddleGridActivity.class);
        context.startActivity(intent);
    }

    public static void start(ShenCeUtils.TrackPage page, Context context) {
        Intent intent = new Intent(context, CreateMiddleGridActivity.class);
        intent.putExtra("intent_track_from_page", page);
        context.startActivity(intent);
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.QUANTIFICATION_BASE_U_NEUTRAL_PAGE;
    }

    /**
     * Analytics must never stop the confirm flow, so any exception is only printed.
     */
    private void trackCreate(MiddleGridTipBean bean) {
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("grid_nums", bean.gridNum);
            properties.put("pair", bean.pair);
            properties.put("grid_type", bean.gridType);
            properties.put("max_price", bean.priceMax);
            properties.put("min_price", bean.priceMin);
            properties.put("leverage", bean.leverage);
            properties.put("assets_init", bean.initMargin);
            // Sends the last computed total invest, which is "0" right after a pair change.
            properties.put("funds", totalInvest);
            ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.CREATE, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onInitMarginChanged() {
        DigitEditText marginInput = marginAmountView.getInput();
        String marginStr = marginInput.getText().toString();
        if (TextUtils.isEmpty(marginStr)) {
            marginErrorView.setText("");
            return;
        }
        float init = Float.parseFloat(marginStr);
        // Margin above the available balance pins the seek bar to 100 and marks the margin illegal
        // before any other rule is checked.
        if (init <= balanceFloat) {
            // Only move the seek bar while the user is typing; when the text was set by the seek
            // bar itself, writing progress back would feed into the slider it came from.
            if (marginInput.hasFocus()) {
                // Progress is a percentage of the balance, e.g. 50 of a 200 balance gives 25. A
                // zero balance gives 0 instead of dividing by zero.
                float progress = balanceFloat != 0 ? init * 100F / balanceFloat : 0;
                balanceSeekBar.setProgress(progress);
            }
            Double perProfit = gridParamsView.getPerAmount();
            perGridAmountView.setText(formatAmount(perProfit));
            // Total invest is margin times leverage, rounded up to 4 decimals, e.g. 12.5 at 3X
            // gives 37.5.
            totalInvest = format4DigitUp(init * leverage);
            totalInvestView.setText(totalInvest + " USDT");
            Double minMargin = gridParamsView.getMinMargin();
            // Initial margin is capped at 2000 regardless of balance or leverage; above that the
            // up-limit message is shown.
            if (init <= 2000) {
                if (minMargin != null) {
                    if (init < minMargin) {
                        isLegalInitMargin = false;
                        marginErrorView.setText(getString(
                                R.string.btr_middle_grid_min_margin,
                                format4DigitUp(minMargin)
                        ));
                    } else {
                        isLegalInitMargin = true;
                        marginErrorView.setText("");
                    }
                } else {
                    isLegalInitMargin = false;
                    marginErrorView.setText("");
                }
            } else {
                isLegalInitMargin = false;
                marginErrorView.setText(R.string.btr_init_margin_up_limit);
            }
        } else {
            isLegalInitMargin = false;
            balanceSeekBar.setProgress(100);
            marginErrorView.setText(R.string.not_avaible);
        }
    }

    /**
     * isLegal is the grid params' legality. Confirm needs it together with isLegalInitMargin.
     */
    public void updateViewAndData(boolean isLegal) {
        Double perProfit = gridParamsView.getPerAmount();
        perGridAmountView.setText(formatAmount(perProfit));
        String marginStr = marginAmountView.getInput().getText().toString();
        if (!TextUtils.isEmpty(marginStr)) {
            // Total invest is refreshed only when a margin is entered; otherwise the last value
            // stays on screen.
            totalInvest = format4DigitUp(Float.parseFloat(marginStr) * leverage);
            totalInvestView.setText(totalInvest + " USDT");
        }
        // With illegal grid params the margin error is hidden, since the minimum margin comes from
        // the grid params.
        if (!isLegal) {
            marginErrorView.setText("");
        }
        confirmButton.setEnabled(isLegal && isLegalInitMargin);
    }

    /**
     * Changing pair applies that pair's max leverage and precisions, then resets the grid inputs,
     * margin, seek bar and total invest. The pair must be in pairBeanMap, filled in initData, or
     * bean is null.
     */
    public void applyPairSettings(String selectPair) {
        MiddleGridPairBean bean = pairBeanMap.get(selectPair);
        // The current leverage is not clamped here to the new maximum.
        this.maxLeverage = bean.leverage;
        this.pricePrecision = bean.pricePrecision;
        this.amountPrecision = bean.numPrecision;
        gridParamsView.setPricePrecision(bean.pricePrecision);
        gridParamsView.clearInput();
        marginAmountView.getInput().setText("");
        totalInvestView.setText("--");
        marginErrorView.setText("");
        balanceSeekBar.setProgress(0);
        totalInvest = "0";
    }

    public void requestGridInfo(String symbol) {
        // Uses the pair currently selected in the widget, not a passed-in pair.
        MiddleGridPairBean bean = pairBeanMap.get(getSelectPair());
        gridParamsView.requestGridInfo(bean, symbol);
    }

    public void updateTriggerType(Integer type) {
        triggerType = type;
    }

    public void updateStopLossType(Integer type) {
        stopLossType = type;
    }

    public String getSelectPair() {
        return choosePairWidget.getSelectPair();
    }

    public int getGridMode() {
        // The first radio button maps to grid type 2 and the second to 1.
        return this.radioButton1.isChecked() ? 2 : 1;
    }

    /**
     * An empty margin is returned as "0", so callers can parse it as a number.
     */
    public String getInitialMargin() {
        Editable text = marginAmountView.getInput().getText();
        if (TextUtils.isEmpty(text)) {
            return "0";
        }
        return text.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched again on every resume, so it reflects any transfer made from this
        // screen.
        FollowTradePresenter.getMainAssets()
                .subscribe(
                        s -> {
                            balanceFloat = Float.parseFloat(s);
                            balanceTextView.setSuperText(s);
                            String margin = getInitialMargin();
                            // Writing the margin again re-runs the margin checks against the fresh
                            // balance.
                            marginAmountView.getInput().setText(margin);
                            float marginF = Float.parseFloat(margin);
                            // Same percentage as while typing; a zero balance gives 0.
                            float progress = balanceFloat != 0 ? marginF * 100F / balanceFloat : 0;
                            balanceSeekBar.setProgress(progress);
                        },
                        ErrorUtils::onFailure
                );
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null);
    }
}
