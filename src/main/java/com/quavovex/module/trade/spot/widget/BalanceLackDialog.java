package com.quavovex.module.trade.spot.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.widget.BottomDialogBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Bottom dialog shown when a balance is too low, offering recharge, trading the pair, and in some
 * cases buying the coin.
 */
public class BalanceLackDialog extends BottomDialogBase {
    private TextView tv_title,tv_balance;
    /**
     * 跳转交易
     */
    public View tv_trade;
    private String mPair;
    private String mSymbol;
    public View img_trade;
    private View line_1;
    /**
     * 去买币
     */
    public TextView tvBuy;
    private View line2;

    public BalanceLackDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.btm_dialog_balance_lack);
        // Views are looked up here, so setTradeViewGone and show must run only after onCreate, or
        // these fields are still null.
        tv_title = findViewById(R.id.tv_title);
        tv_balance = findViewById(R.id.tv_balance);
        findViewById(R.id.img_close).setOnClickListener(view->{
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Recharge and trade use the pair and symbol stored by the last show call.
        findViewById(R.id.tv_recharge).setOnClickListener(view->{
            //充值
            QuavovexRouter.getQuavovexFundService().startRechargeActivity(getContext(),null,mSymbol);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_trade = findViewById(R.id.tv_trade);
        tv_trade.setOnClickListener(view->{
            TradeUtils.toTrade(getContext(), TradeEnumType.AccountType.TOKEN,mPair,true);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        img_trade = findViewById(R.id.img_trade);
        line_1 = findViewById(R.id.line_1);
        img_trade.setOnClickListener(view -> {
            TradeUtils.toTrade(getContext(), TradeEnumType.AccountType.TOKEN,mPair,true);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvBuy = findViewById(R.id.tv_buy_coin);
        line2 = findViewById(R.id.line_2);
        // Unlike the other actions, this one leaves the dialog open.
        tvBuy.setOnClickListener(view -> {
            QuavovexRouter.getShortcutBuyService().startBuyPage(getContext(), mSymbol);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 隐藏交易入口
     */
    public void setTradeViewGone(){
        // Hides both trade entries and their divider together so no lone line remains.
        tv_trade.setVisibility(View.GONE);
        img_trade.setVisibility(View.GONE);
        line_1.setVisibility(View.GONE);
    }

    /**
     * Shows the balance line built from coin, symbol, text and coinBtc with a fixed title.
     */
    public void show(String pair,String symbol,String coin,String coinBtc,String text){
        this.mPair = pair;
        this.mSymbol = symbol;
        tv_title.setText(getContext().getString(R.string.tc_balance_lack));
        String str = AliasManager.getAliasSymbol(coin) + " " + AliasManager.getAliasSymbol(symbol)+"\n";
        str += text + " "+coinBtc;
        tv_balance.setText(str);
        // The quick-buy entry appears only for the zh-cn language flag and a coin that supports
        // quick buy; it is hidden otherwise because the dialog may be reused.
        if (TextUtils.equals(LanguageUtils.getLanguageFlag(),"zh-cn") &&TradeUtils.isQuickBuyCoin(mSymbol)) {
            line2.setVisibility(View.VISIBLE);
            tvBuy.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
        }
        super.show();
    }

    /**
     * Shows the balance followed by the symbol's alias, with the alias also placed in the title.
     */
    public void show(String pair, String symbol, String balance) {
        this.mPair = pair;
        this.mSymbol = symbol;
        String realSymbol = AliasManager.getAliasSymbol(symbol);
        tv_title.setText(getContext().getString(R.string.btr_coin_balance_lack,realSymbol));

        String str = balance + " " + realSymbol;
        tv_balance.setText(str);
        if (TextUtils.equals(LanguageUtils.getLanguageFlag(),"zh-cn") && TradeUtils.isQuickBuyCoin(mSymbol)) {
            line2.setVisibility(View.VISIBLE);
            tvBuy.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
        }
        super.show();
    }
}
