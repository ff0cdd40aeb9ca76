package com.quavovex.www.module_quavovex_account.ui.telnevik.concise.exchange;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.FlashCoinBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.FlashCoinListBean;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.SimpleTextWatcher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class FlashExchangeActivity extends RxBaseActivity
        implements ExchangePreviewDialog.Bridge, ExchangeSelectDialog.Bridge {

    private TextView fromErrorView;
    private TextView toErrorView;
    private ExchangeSelectDialog exchangeDialog = new ExchangeSelectDialog();
    private TextView assetsTextView;
    private TextView allTextView;
    private TextView fromTextView;
    private TextView toTextView;
    private CoinImageView fromImageView;
    private CoinImageView toImageView;
    private EditText fromEditText;
    private EditText toEditText;
    public BaseManager assetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(2);
    private TextView previewButton;
    private FlashCoinBean fromBean;
    private FlashCoinBean toBean;
    private Map<String, FlashCoinBean> flashCoinMap = new HashMap<>();
    private List<FlashCoinBean> fromList = new ArrayList<>();
    private TextView loginButton;
    private View assetsTitleView;
    private String balance = "0";

    // Waits for the asset list once, shows the balance of the given coin, then stops observing.
    private void updateFromCoinAssets(String coinSymbol) {
        if (TextUtils.isEmpty(coinSymbol)) return;
        // Each call registers a new observer, so resume, selection and post-exchange calls can
        // each add one until their coin appears in a list.
        assetsManager.addObserve(new BaseCallback() {
            @Override
            public void callback(Object baseBean) {
                int digit = DigitUtils.digitByCoin(coinSymbol);
                // Assumes the manager delivers a list of fund results; any other payload type
                // fails this cast.
                List<FundsCoinListBeanV2.ResultBean> list = (List<FundsCoinListBeanV2.ResultBean>) baseBean;
                for (FundsCoinListBeanV2.ResultBean bean : list) {
                    if (TextUtils.equals(bean.getSymbol(), coinSymbol)) {
                        // Truncates rather than rounds so the shown balance never exceeds the real
                        // one; e.g. 1.23456789 with 4 digits becomes 1.2345, and 2.5000 shows as
                        // 2.5.
                        balance = new BigDecimal(bean.getBalance()
                                ).setScale(digit, BigDecimal.ROUND_DOWN)
                                .stripTrailingZeros()
                                .toPlainString();
                        assetsTextView.setText(balance + " " + AliasManager.getAliasSymbol(coinSymbol));
                        // Removing itself inside the callback makes this a one-shot read; the
                        // break also stops the loop once the coin is found. If the coin is absent
                        // the observer stays registered.
                        assetsManager.removeObserve(this);
                        break;
                    }
                }
            }
        });
    }

    private void updateFromCoin(FlashCoinBean from) {
        if (from != null) {
            this.fromBean = from;
            fromImageView.initView(from.coinSymbol);
            fromTextView.setText(from.getAliasSymbol());
            fromEditText.setHint(from.getAmountRange());
        }
    }

    private void updateToCoin(FlashCoinBean to) {
        if (to != null) {
            this.toBean = to;
            toImageView.initView(to.coinSymbol);
            toTextView.setText(to.getAliasSymbol());
            toEditText.setHint(to.getAmountRange());
            // Both beans are set only after a from coin was chosen, so the pair event fires from
            // the second call onward or whenever a target changes.
            if (fromBean != null && toBean != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("pair", fromBean.coinSymbol + "_" + toBean.coinSymbol);
                ShenCeUtils.trackPageShow(mTrackPage, params);
            }
        }
    }

    @Override
    public void bindView() {
        fromErrorView = (TextView) v(R.id.fromErrorView);
        toErrorView = (TextView) v(R.id.toErrorView);
        assetsTextView = (TextView) v(R.id.assetsTextView);
        assetsTitleView = v(R.id.assetsTitleView);
        allTextView = (TextView) v(R.id.allTextView);
        fromTextView = (TextView) v(R.id.fromTextView);
        toTextView = (TextView) v(R.id.toTextView);
        fromImageView = (CoinImageView) v(R.id.fromImageView);
        toImageView = (CoinImageView) v(R.id.toImageView);
        fromEditText = (EditText) v(R.id.fromAmountTextView);
        toEditText = (EditText) v(R.id.toAmountTextView);
        previewButton = (TextView) v(R.id.previewButton);
        loginButton = (TextView) v(R.id.loginButton);
    }

    @Override
    public FlashCoinBean getFromBean() {
        return fromBean;
    }

    @Override
    public List<FlashCoinBean> getFromList() {
        return fromList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_flash_exchange;
    }

    @Override
    public String getOriginAmount() {
        return fromEditText.getText().toString();
    }

    @Override
    public String getTargetAmount() {
        return toEditText.getText().toString();
    }

    @Override
    public FlashCoinBean getToBean() {
        return toBean;
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.FLASH_TRADE_PAGE;
    }

    @Override
    public void initData() {
        RxHttpV3.flashExchange("coinList", Collections.emptyMap())
                .map(jsonElement -> GsonUtils.toBean(jsonElement.toString(), FlashCoinListBean.class))
                .map(item -> item.list)
                .subscribe(list -> {
                    for (FlashCoinBean bean : list) {
                        flashCoinMap.put(bean.coinSymbol, bean);
                    }
                    updateFromCoinAssets("USDT");
                    // The list must contain USDT and it must have at least one entry in coins;
                    // otherwise the next line dereferences null or indexes an empty list.
                    FlashCoinBean from = flashCoinMap.get("USDT");
                    updateFromCoin(from);
                    // The default target is the first coin the source can be exchanged into.
                    updateToCoin(flashCoinMap.get(from.coins.get(0)));
                    // Replaced after selection so the dialog sees the whole server list, not only
                    // coins reachable from USDT.
                    fromList.clear();
                    fromList.addAll(list);
                }, ErrorUtils::onFailure);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Fills the source field with the cached balance and clears the target so only one side
        // carries an amount. fromBean is null until the coin list loads.
        allTextView.setOnClickListener(v -> {
            toEditText.setText("");
            fromEditText.setText(balance);
            fromBean.checkAmount(balance, (success, msg) -> {
                previewButton.setEnabled(success);
                if (!TextUtils.isEmpty(msg)) {
                    toErrorView.setVisibility(View.GONE);
                    fromErrorView.setVisibility(View.VISIBLE);
                    fromErrorView.setText(msg);
                } else {
                    fromErrorView.setVisibility(View.INVISIBLE);
                }
            });
        });
        fromTextView.setOnClickListener(v -> {
            if (getFromBean() == null) return;
            exchangeDialog.show(true, this);
        });
        toTextView.setOnClickListener(v -> {
            if (getToBean() == null) return;
            exchangeDialog.show(false, this);
        });
        fromEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // setText from the other field's watcher also fires this listener; the focus check
                // keeps programmatic clears from wiping the field the user is typing in.
                if (fromEditText.hasFocus()) {
                    toEditText.setText("");
                    toErrorView.setVisibility(View.INVISIBLE);
                    String amount = fromEditText.getText().toString();
                    fromBean.checkAmount(amount, (success, msg_) -> {
                        previewButton.setEnabled(success);
                        if (!TextUtils.isEmpty(msg_)) {
                            fromErrorView.setText(msg_);
                            fromErrorView.setVisibility(View.VISIBLE);
                            toErrorView.setVisibility(View.INVISIBLE);
                        } else {
                            fromErrorView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
        toEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same focus guard as the source field, so typing a target amount clears the
                // source and validates against the target coin's range.
                if (toEditText.hasFocus()) {
                    fromEditText.setText("");
                    fromErrorView.setVisibility(View.INVISIBLE);
                    String amount = toEditText.getText().toString();
                    toBean.checkAmount(amount, (success, msg_) -> {
                        previewButton.setEnabled(success);
                        if (!TextUtils.isEmpty(msg_)) {
                            toErrorView.setText(msg_);
                            toErrorView.setVisibility(View.VISIBLE);
                        } else {
                            // GONE here while the source side uses INVISIBLE, so hiding this error
                            // can shift the layout below it.
                            toErrorView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onExchangeSuccess() {
        fromEditText.setText("");
        toEditText.setText("");
        if (fromBean != null) {
            updateFromCoinAssets(fromBean.coinSymbol);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is checked on every resume so returning from the login screen shows assets
        // and the preview button without recreating the activity.
        if (isLogin()) {
            assetsTitleView.setVisibility(View.VISIBLE);
            assetsTextView.setVisibility(View.VISIBLE);
            allTextView.setVisibility(View.VISIBLE);
            previewButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            // Both beans must be set before tapping preview, or this throws; the button is enabled
            // only after a successful amount check.
            previewButton.setOnClickListener(v -> {
                ExchangePreviewDialog dialog = new ExchangePreviewDialog();
                dialog.show(fromBean.coinSymbol, toBean.coinSymbol, this);
            });
            // Refreshes the balance on each resume, for example after funds changed elsewhere.
            if (fromBean != null) {
                updateFromCoinAssets(fromBean.coinSymbol);
            }
        } else {
            assetsTitleView.setVisibility(View.GONE);
            assetsTextView.setVisibility(View.GONE);
            allTextView.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(v -> {
                LoginActivity.start(this);
            });
        }
    }

    @Override
    public void onSelectedFrom(FlashCoinBean bean) {
        fromEditText.setText("");
        updateFromCoin(bean);
        // The source field is cleared first so the old amount is not validated against the new
        // coin's range.
        updateFromCoinAssets(bean.coinSymbol);
    }

    @Override
    public void onSelectedTo(FlashCoinBean bean) {
        toEditText.setText("");
        updateToCoin(bean);
    }

    @Override
    public RxBaseActivity getRxBaseActivity() {
        return this;
    }
}
