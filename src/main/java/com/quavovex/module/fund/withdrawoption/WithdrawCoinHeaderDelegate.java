package com.quavovex.module.fund.withdrawoption;

import android.view.View;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.manager.WalletAssetsManager;
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinDB;
import com.quavovex.www.quavovex_library.widget.coin.HistoryCoinWidget;
import com.quavovex.www.quavovex_library.widget.coin.HotCoinWidget;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Header row for the coin list; it shows only the history widget and keeps a reference to it for
 * later refresh and save calls.
 */
public class WithdrawCoinHeaderDelegate implements ItemViewDelegate<Object> {

    private int type;
    private HistoryCoinWidget historyCoinWidget;

    public WithdrawCoinHeaderDelegate(int type){
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_row_coin_header_withdraw;
    }

    @Override
    public boolean isForViewType(Object item, int position) {

        return item instanceof WithdrawCoinOptionActivity.HeaderItemBean;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {

        WithdrawCoinOptionActivity.HeaderItemBean item = (WithdrawCoinOptionActivity.HeaderItemBean) t;

        HotCoinWidget hotCoinWidget = holder.getView(R.id.hotCoinWidget);
        // The widget is cached so refreshHistoryCoinWidget and saveHistory reach the most recently
        // bound header; before the first bind both are no-ops.
        historyCoinWidget = holder.getView(R.id.historyCoinWidget);
        hotCoinWidget.setVisibility(View.GONE);
        historyCoinWidget.setVisibility(item.isVisibility ? View.VISIBLE : View.GONE);

        // The history widget is filled only after assets arrive, since its coin list comes from
        // that reply; hidden headers still request assets but skip the setup.
        WalletAssetsManager.getInstance().requestAssets(holder.itemView.getContext() , null , fundsCoinBeans -> {
            if(item.isVisibility){
                historyCoinWidget.setPageType(type);
                historyCoinWidget.setFundsCoinList(fundsCoinBeans);
                historyCoinWidget.initView(item.listener);
                // The second argument is false here, while refreshHistoryCoinWidget uses the
                // one-argument form.
                historyCoinWidget.initData(HistoryCoinDB.TRADE , false);
            }
        });

    }

    /**
     * 刷新历史展示
     */
    public void refreshHistoryCoinWidget(){
        if (historyCoinWidget != null) {
            historyCoinWidget.initData(HistoryCoinDB.TRADE);
        }
    }

    /**
     * 保存从外面传进来的历史记录
     */
    public void saveHistory(String coinSymbol , String market){
        if (historyCoinWidget != null) {
            historyCoinWidget.save(coinSymbol , market);
        }
    }

}
