package com.quavovex.www.quavovex_library.widget.coin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.widget.view.recycleview.FlexboxLayoutManagerMaxLines;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 历史币种展示组件
 */
public class HistoryCoinWidget extends FrameLayout {

    /**
     * Shows recently chosen coins for an area, newest first, in at most maxLine flex rows.
     */
    private final FlexboxLayoutManagerMaxLines layoutManager;
    private final SuperRecyclerView recyclerView;
    private int maxLine = 2; // 最大行数
    private int pageType; // 页面类型
    private List<FundsCoinListBeanV2.ResultBean> fundsCoinList;

    public HistoryCoinWidget(@NonNull Context context) {
        this(context, null);
    }

    public HistoryCoinWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_coin_history, this);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new FlexboxLayoutManagerMaxLines(context);
        // maxLine is read here in the constructor, so changing the field later has no effect.
        layoutManager.setMaxLine(maxLine);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * animated posts the visibility change to run after the current frame instead of setting it
     * right away.
     */
    public void initData(String area, boolean animated) {
        List<HistoryCoinDB> historyCoinDBList = LitePal.where("area=?", area).find(HistoryCoinDB.class);
        if (historyCoinDBList == null || historyCoinDBList.isEmpty()) {
            if (animated) {
                this.post(() -> setVisibility(View.GONE));
            } else {
                setVisibility(View.GONE);
            }
        } else {
            if (animated) {
                this.post(() -> setVisibility(View.VISIBLE));
            } else {
                setVisibility(View.VISIBLE);
            }
            // Rows come back in insert order, and save re-inserts on each pick, so reversing puts
            // the latest pick first.
            Collections.reverse(historyCoinDBList);
            // 填充coin类型
            for (HistoryCoinDB historyCoinDB : historyCoinDBList) {
                FundsCoinListBeanV2.ResultBean resultBean = getFundsCoin(fundsCoinList, historyCoinDB.symbol);
                // Coins missing from fundsCoinList keep page_type 0, so they are never dimmed.
                if (resultBean != null) {
                    historyCoinDB.page_type = this.pageType;
                    historyCoinDB.enable_deposit = resultBean.getEnable_deposit();
                    historyCoinDB.enable_withdraw = resultBean.getEnable_withdraw();
                }
            }
            recyclerView.initData(historyCoinDBList);
        }
    }

    /**
     * The holder reads its symbol when clicked, not when created, so the callback sees whatever
     * row is bound at that moment.
     */
    private static SuperViewHolder newViewHolder(Consumer<String> onClick, ViewGroup view) {
        HistoryCoinHolder historyCoinHolder = new HistoryCoinHolder(view);
        historyCoinHolder.itemView.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.accept(historyCoinHolder.getSymbol());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return historyCoinHolder;
    }

    public void initView(Consumer<String> onClick) {
        recyclerView.initView(parent -> newViewHolder(onClick, parent));
    }

    public FundsCoinListBeanV2.ResultBean getFundsCoin(List<FundsCoinListBeanV2.ResultBean> fundsCoinList,
                                                       String coinName) {
        if (fundsCoinList == null) {
            return null;
        }
        for (FundsCoinListBeanV2.ResultBean info : fundsCoinList) {
            if (TextUtils.equals(info.getSymbol(), coinName)) {
                return info;
            }
        }
        return null;
    }

    public void initData(String area) {
        initData(area, true);
    }

    /**
     * Deletes the symbol in every area, not just this one, before inserting, which keeps it once
     * and moves it to the end.
     */
    public void save(String area, String symbol) {
        HistoryCoinDB historyCoinDB = new HistoryCoinDB(area, symbol);
        LitePal.deleteAll(HistoryCoinDB.class, "symbol=?", symbol);
        historyCoinDB.save();
    }

    /**
     * Call this and setPageType before initData; the values are only read during initData.
     */
    public void setFundsCoinList(List<FundsCoinListBeanV2.ResultBean> fundsCoinList) {
        this.fundsCoinList = fundsCoinList;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
