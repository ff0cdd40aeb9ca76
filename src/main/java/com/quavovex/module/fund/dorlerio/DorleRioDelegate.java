package com.quavovex.module.fund.dorlerio;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.view.azsidebar.AZItemEntity;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row delegate for coin entries in an A-Z list; it claims only items whose value is a
 * FundsCoinListBeanV2.ResultBean, so other entry types can share the list.
 */
public class DorleRioDelegate implements ItemViewDelegate<AZItemEntity<Object>> {

    /**
     * When true, the "all coin" row is drawn without logo and name, and the checkmark tracks
     * chooseSymbol; when false the checkmark visibility is never touched here.
     */
    public boolean flag = false;
    public String chooseSymbol = "";

    public DorleRioDelegate() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_row_coin_option;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, AZItemEntity<Object> s, final int position) {


        // The cast cannot fail for rows routed here, because isForViewType only accepts ResultBean
        // values.
        FundsCoinListBeanV2.ResultBean coinDetail = (FundsCoinListBeanV2.ResultBean) s.getValue();
        String aliasSymbol = AliasManager.getAliasSymbol(coinDetail.getSymbol());
        holder.setText(R.id.row_coin_symbol, aliasSymbol);
        ImageView coinLogo = holder.getView(R.id.coin_logo);
        final TextView rowCoinName = holder.getView(R.id.row_coin_name);
        ImageView rowChosed = holder.getView(R.id.iv_chosed);
        String allCoin = BaseApplication.getContext().getString(R.string.periodic_storage_all_coin);
        // The "all coin" entry is recognised by comparing its symbol with the localised string, so
        // it only matches while the symbol was built from the same resource.
        if (allCoin.equals(coinDetail.getSymbol()) && flag) {
            coinLogo.setVisibility(View.GONE);
            rowCoinName.setVisibility(View.GONE);
        } else {
            coinLogo.setVisibility(View.VISIBLE);
            rowCoinName.setVisibility(View.VISIBLE);
            rowCoinName.setText(coinDetail.getName());
            // Every branch sets visibility explicitly, because recycled holders keep whatever
            // state the previous row left.
            Glide.with(QuavovexBaseApplication.getInstance()).load(UrlUtils.getSymbolIconUrl(coinDetail.getSymbol())).
                    placeholder(QuavovexBaseApplication.getInstance().getResources().getDrawable(R.drawable.vector_token_placeholder))
                    .into(coinLogo);
        }

        TextView rechargeStatusView = holder.getView(R.id.rechargeStatusView);
        // Deposit-disabled coins stay in the list but are dimmed to half alpha; the else branch
        // resets alpha to 1 so a recycled view does not stay faded.
        if (coinDetail.getEnable_deposit() == 0) {
            rechargeStatusView.setVisibility(View.VISIBLE);
            rechargeStatusView.setText(R.string.recharge_paused);
            holder.setAlpha(R.id.rl_item_content, 0.5f);
        } else {
            rechargeStatusView.setVisibility(View.GONE);
            holder.setAlpha(R.id.rl_item_content, 1);
        }

        // chooseSymbol defaults to empty, so no row is marked until a symbol is assigned.
        if (flag) {
            if (chooseSymbol.equals(coinDetail.getSymbol())) {
                rowChosed.setVisibility(View.VISIBLE);
            } else {
                rowChosed.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isForViewType(AZItemEntity<Object> item, int position) {
        if (item.getValue() instanceof FundsCoinListBeanV2.ResultBean) {
            return true;
        } else {
            return false;
        }
    }


}
