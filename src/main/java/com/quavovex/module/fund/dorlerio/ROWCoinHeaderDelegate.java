package com.quavovex.module.fund.dorlerio;

import android.view.View;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.manager.WalletAssetsManager;
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinDB;
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinWidget;
import com.quavovex.www.quavovex_library.widget.coin.HotCoinWidget;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZItemEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Renders the single header row of the coin picker, holding the hot-coin and history-coin widgets,
 * for the item whose value is a HeaderItemBean.
 */
public class ROWCoinHeaderDelegate implements ItemViewDelegate<AZItemEntity<Object>> {
    private int type;
    private HistoryCoinWidget historyCoinWidget;

    public ROWCoinHeaderDelegate(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_row_coin_header;
    }

    @Override
    public boolean isForViewType(AZItemEntity<Object> item, int position) {
        return item.getValue() instanceof DorleRioActivity.HeaderItemBean;
    }

    /**
     * Reloads history from the TRADE store; does nothing until convert has bound a widget.
     */
    public void refreshHistoryCoinWidget() {
        if (historyCoinWidget != null) {
            historyCoinWidget.initData(HistoryCoinDB.TRADE);
        }
    }

    public void saveHistory(String type, String symbol) {
        if (historyCoinWidget != null) {
            historyCoinWidget.save(type, symbol);
        }

    }

    /**
     * Keeps the last bound history widget so saveHistory and refreshHistoryCoinWidget act on the
     * row on screen.
     */
    @Override
    public void convert(ViewHolder holder, AZItemEntity<Object> azItemEntity, int position) {
        DorleRioActivity.HeaderItemBean item = (DorleRioActivity.HeaderItemBean) azItemEntity.getValue();


        HotCoinWidget hotCoinWidget = holder.getView(R.id.hotCoinWidget);

        historyCoinWidget = holder.getView(R.id.historyCoinWidget);
        // Visibility is set at once, before the assets request returns, so a hidden header shows
        // no stale widgets while data loads.
        hotCoinWidget.setVisibility(item.isVisibility ? View.VISIBLE : View.GONE);
        historyCoinWidget.setVisibility(item.isVisibility ? View.VISIBLE : View.GONE);
        // The widgets are filled only after assets arrive, so hot and history coins can carry the
        // user's funds list; isVisibility is read again inside the callback because it may have
        // changed during the request.
        WalletAssetsManager.getInstance().requestAssets(holder.itemView.getContext(), null, fundsCoinList -> {
            if (item.isVisibility) {
                hotCoinWidget.setPageType(type);
                hotCoinWidget.initView(item.listener);
                hotCoinWidget.setFundsCoinList(fundsCoinList);
                hotCoinWidget.initData(HotCoinWidget.Type.ASSETS);

                historyCoinWidget.setPageType(type);
                historyCoinWidget.initView(item.listener);
                historyCoinWidget.setFundsCoinList(fundsCoinList);
                historyCoinWidget.initData(HistoryCoinDB.TRADE, false);
            }
        });
    }
}
