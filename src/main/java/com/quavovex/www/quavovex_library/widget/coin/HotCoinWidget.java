package com.quavovex.www.quavovex_library.widget.coin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.bean.AppInfoBean;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.widget.view.recycleview.FlexboxLayoutManagerMaxLines;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;
import java.util.List;

/**
 * 热门币种
 */
@SuppressLint("CheckResult")
public class HotCoinWidget extends FrameLayout {
    /**
     * Passed once to the layout manager in the constructor, so changing it later has no effect on
     * the list.
     */
    private int maxLine = 2;
    private final SuperRecyclerView recyclerView;
    private final FlexboxLayoutManager layoutManager;
    private List<FundsCoinListBeanV2.ResultBean> fundsCoinList;
    private int pageType;

    /**
     * The click listener is attached here, so every holder reports its symbol to the consumer; a
     * null consumer still lets the click be tracked.
     */
    public static SuperViewHolder createHotCoinHolder(Consumer consumer, ViewGroup viewGroup) {
        HotCoinHolder holder = new HotCoinHolder(viewGroup);
        holder.itemView.setOnClickListener(v -> {
            if (consumer != null) {
                consumer.accept(holder.getSymbol());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return holder;
    }

    /**
     * Matches by exact symbol and returns the first hit; a null list or no match yields null.
     */
    public FundsCoinListBeanV2.ResultBean getFundsCoin(List<FundsCoinListBeanV2.ResultBean> fundsCoinList, String symbol) {
        if (fundsCoinList == null) {
            return null;
        }
        for (FundsCoinListBeanV2.ResultBean e : fundsCoinList) {
            if (TextUtils.equals(e.getSymbol(), symbol)) {
                return e;
            }
        }
        return null;
    }

    /**
     * The subscriber may run more than once, first with cached data and then with server data,
     * re-sorting and resetting the list each time.
     */
    public void initData(Type type) {
        AppInfoService
                .getFromCacheThenServer()
                .subscribe(resultBean -> {
                    List<AppInfoBean.ResultBean.HotCoin> hotCoins;
                    if (type == Type.MARKET) {
                        hotCoins = resultBean.market.hotCoins;
                    } else if (type == Type.ASSETS) {
                        hotCoins = resultBean.assets.hotCoins;
                    } else {
                        // Any type other than MARKET or ASSETS shows an empty list.
                        hotCoins = Collections.emptyList();
                    }

                    // Sorts in place by descending weight, e.g. weights 3, 9, 5 become 9, 5, 3.
                    Collections.sort(hotCoins, (o1, o2) -> o2.weight - o1.weight);

                    // Coins absent from fundsCoinList keep their existing page_type and deposit
                    // and withdraw flags, so call setFundsCoinList and setPageType before
                    // initData.
                    for (AppInfoBean.ResultBean.HotCoin e : hotCoins) {
                        FundsCoinListBeanV2.ResultBean fundsCoin = getFundsCoin(fundsCoinList, e.coin_symbol);
                        if (fundsCoin != null) {
                            e.page_type = pageType;
                            e.enable_deposit = fundsCoin.getEnable_deposit();
                            e.enable_withdraw = fundsCoin.getEnable_withdraw();
                        }
                    }

                    recyclerView.initData(hotCoins);
                }, ErrorUtils::onFailure);
    }

    /**
     * Must run before initData fills the list, since it supplies the holder factory.
     */
    public void initView(Consumer<String> consumer) {
        recyclerView.initView(viewGroup -> createHotCoinHolder(consumer, viewGroup));
    }

    public HotCoinWidget(@NonNull Context context) {
        this(context, null);
    }

    public HotCoinWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_hot_coin, this);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new FlexboxLayoutManagerMaxLines(context);
        layoutManager.setMaxLine(maxLine);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setFundsCoinList(List<FundsCoinListBeanV2.ResultBean> fundsCoinList) {
        this.fundsCoinList = fundsCoinList;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public enum Type {
        MARKET, ASSETS
    }
}
