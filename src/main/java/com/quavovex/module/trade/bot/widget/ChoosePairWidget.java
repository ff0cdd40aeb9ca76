package com.quavovex.module.trade.bot.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataSingleWrapper;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.widget.ContractPairChoseDialog;
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.PairUtils;

import java.util.List;

/**
 * Shows the selected contract pair, its live ticker price, and a shortcut to the K-line chart.
 * Tapping the widget opens a pair picker.
 */
public class ChoosePairWidget extends FrameLayout {

    private String selectPair = "4BTC_USDT";

    private CoinImageView coinImageView;
    private TextView coinNameTextView;

    private TextView tv_ticker_price;
    private ImageView kLineImageView;
    private Consumer<String> tickerListener;
    private DataSubscriber   tickerSubscriber;
    private double           lastTicker;

    public ChoosePairWidget(@NonNull Context context) {
        this(context, null);
    }

    public ChoosePairWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.btr_widget_choose_pair, this);
        coinImageView = findViewById(R.id.coinImageView);
        coinNameTextView = findViewById(R.id.coinNameTextView);
        tv_ticker_price = findViewById(R.id.tv_ticker_price);
        kLineImageView = findViewById(R.id.kLineImageView);
    }


    /**
     * The first list entry becomes the selection and is reported to the consumer straight away. An
     * empty or null list leaves the widget unchanged and unclickable.
     */
    public void onPairChangeListener(List<String> list, Consumer<String> consumer) {
        if (list == null || list.isEmpty()) {
            return;
        }

        selectPair = list.get(0);
        setPairData(selectPair);
        if (consumer != null) {
            consumer.accept(selectPair);
        }

        setOnClickListener(v -> {
            ContractPairChoseDialog dialog = new ContractPairChoseDialog(getContext());
            dialog.setCallback(pair -> {
                // Picking the pair that is already selected triggers no resubscription and no
                // callback.
                if (TextUtils.equals(pair, selectPair)) {
                    return;
                }
                selectPair = pair;
                setPairData(pair);
                if (consumer != null) {
                    consumer.accept(pair);
                }
            });
            dialog.show(list);
        });

        kLineImageView.setOnClickListener(v -> {
            String coin = PairUtils.getSymbol(selectPair);
            String currency = PairUtils.getCurrency(selectPair);
            // The chart is opened for the "coin/currency" form of the pair, under the contract
            // account type.
            QuavovexRouter.getKlineService().startPortraitKline(getContext(), coin + "/" + currency, TradeEnumType.AccountType.CONTRACT.getFlag());
        });
    }

    private void setPairData(String pair) {
        String symbol = PairUtils.getSymbol(pair);
        String currency = PairUtils.getCurrency(pair);
        coinImageView.initView(symbol);
        coinNameTextView.setText(AliasManager.getAliasPair(pair, ""));

        // Drops the previous pair's subscription before creating a new one, so only one ticker
        // stream feeds the price view.
        PrivoLix.getInstance().unsubscribeData(tickerSubscriber);

        SubscribeDataParam tickerDataParam = new SubscribeDataParam(DataType.TICKER);
        // The coin is set with its flag kept, unlike the symbol used for the icon.
        tickerDataParam.setCoin(PairUtils.getSymbolWithFlag(pair));
        tickerDataParam.setCurrency(currency);
        // Ticker updates are requested no more often than every 500 ms.
        tickerDataParam.setMinInterval(500);
        tickerSubscriber = new DataSubscriber(tickerDataParam, new SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
            @Override
            public void onSubscribedData(DataSingleWrapper<TickerData> data) {
                // The price is colored by comparing it with the previous tick. An equal price gets
                // the fall color. lastTicker is not reset on a pair change, so the first tick of a
                // new pair is compared with the old pair's price.
                double lastPrice = Double.parseDouble(data.getData().mLast);
                int color;
                if (lastPrice > lastTicker) {
                    color = KResManager.INSTANCE.getTcRiseColor();
                } else {
                    color = KResManager.INSTANCE.getTcFallColor();
                }
                tv_ticker_price.setTextColor(color);
                tv_ticker_price.setText(data.getData().mLast);
                lastTicker = lastPrice;
                if (tickerListener != null) {
                    tickerListener.accept(data.getData().mLast);
                }
            }
        });
        PrivoLix.getInstance().subscribeData(tickerSubscriber);
    }


    public void onTickerChangeListener(Consumer<String> consumer) {
        tickerListener = consumer;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the ticker subscription when the view leaves the window.
        PrivoLix.getInstance().unsubscribeData(tickerSubscriber);
    }


    public String getSelectPair() {
        return selectPair;
    }

}
