package com.quavovex.module.trade.contract.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.model.TradeOperationModel;
import com.quavovex.module.trade.contract_coin.model.PositionsManager;
import com.quavovex.module.trade.contract_coin.widget.FundRateContainer;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.view.ViewUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Vertical trade panel inflated from one layout: open/close radio group, buy/sell buttons,
 * available and margin amounts, a slot for the order entry view, and the funding rate container.
 */
public class CoinPortraitTradeView extends LinearLayout {


    private View tradeTypeInfoView;

    private RadioGroup rg_order_type;
    private ImageView c_trade_funds_transfer;
    private TextView  c_trade_tv_num_sell, c_trade_tv_num_buy;
    private TextView c_trade_avail_margin, tv_pend_type_select;

    /**
     * Last unit passed to setCanBuyNum with a non-empty buy amount; sent with the open/close
     * tracking events, so it stays "" until amounts arrive.
     */
    public String mUnit = "";

    private RadioButton rb_type_open, rb_type_close;

    private LinearLayout ll_bt_trade, ll_pend, ll_margin_sell, ll_margin_buy;


    public CoinPortraitTradeView(Context context) {
        super(context);
        init(context);
    }


    public CoinPortraitTradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoinPortraitTradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private TextView c_trade_portrait_buy, c_trade_portrait_sell, tv_deal_num_sell, tv_deal_num_buy, c_trade_portrait_login;

    public FundRateContainer fundRateContainer;

    private TextView tv_predict_rate, c_trade_tv_num_buy_margin, c_trade_tv_num_sell_margin, lab_can_buy, lab_can_sell;


    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and every lookup below runs against them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_trans_portrait_coin_contract_limit, this, true);
        tradeTypeInfoView = view.findViewById(R.id.tradeTypeInfoView);
        rg_order_type = (RadioGroup) view.findViewById(R.id.rg_order_type);
        c_trade_portrait_buy = (TextView) view.findViewById(R.id.c_trade_portrait_buy);
        c_trade_portrait_sell = (TextView) view.findViewById(R.id.c_trade_portrait_sell);
        c_trade_funds_transfer = (ImageView) view.findViewById(R.id.c_trade_funds_transfer);

        c_trade_tv_num_sell = (TextView) view.findViewById(R.id.c_trade_tv_num_sell);
        c_trade_tv_num_buy = (TextView) view.findViewById(R.id.c_trade_tv_num_buy);

        c_trade_avail_margin = (TextView) view.findViewById(R.id.c_trade_avail_margin);

        ll_bt_trade = (LinearLayout) view.findViewById(R.id.ll_bt_trade);
        c_trade_portrait_login = (TextView) view.findViewById(R.id.c_trade_portrait_login);

        tv_pend_type_select = (TextView) view.findViewById(R.id.tv_pend_type_select);

        tv_deal_num_buy = (TextView) view.findViewById(R.id.tv_deal_num_buy);
        tv_deal_num_sell = (TextView) view.findViewById(R.id.tv_deal_num_sell);

        ll_pend = (LinearLayout) view.findViewById(R.id.ll_pend);


        rb_type_open = (RadioButton) view.findViewById(R.id.rb_type_open);
        rb_type_close = (RadioButton) view.findViewById(R.id.rb_type_close);

        tv_predict_rate = (TextView) view.findViewById(R.id.tv_predict_rate);
        fundRateContainer = (FundRateContainer) view.findViewById(R.id.fundRateContainer);

        c_trade_tv_num_buy_margin = (TextView) view.findViewById(R.id.c_trade_tv_num_buy_margin);
        c_trade_tv_num_sell_margin = (TextView) view.findViewById(R.id.c_trade_tv_num_sell_margin);
        lab_can_buy = (TextView) view.findViewById(R.id.lab_can_buy);
        lab_can_sell = (TextView) view.findViewById(R.id.lab_can_sell);

        ll_margin_sell = (LinearLayout) view.findViewById(R.id.ll_margin_sell);
        ll_margin_buy = (LinearLayout) view.findViewById(R.id.ll_margin_buy);
        // Applies the rise/fall backgrounds once at construction; call RGChange again if the
        // colour scheme held by KResManager changes.
        RGChange();

    }

    /**
     * Repaints the open/close tabs and buy/sell buttons from KResManager, so rise and fall colours
     * follow its current setting.
     */
    public void RGChange() {
        rb_type_open.setBackgroundResource(KResManager.INSTANCE.getCheckedRiseBgRes());
        rb_type_close.setBackgroundResource(KResManager.INSTANCE.getCheckedFallBgRes());

        c_trade_portrait_buy.setBackgroundResource(KResManager.INSTANCE.getBuyBtnBgRes());
        c_trade_portrait_sell.setBackgroundResource(KResManager.INSTANCE.getSellBtnBgRes());
    }

    public View getCloseView() {
        return rb_type_close;
    }

    public View getTradeView() {
        return ll_pend;
    }


    /**
     * Keeps exactly one child in ll_pend. Empty: add it. More than one: clear and add. One child
     * that is already tradeView: leave it, which avoids re-adding a view that already has this
     * parent.
     */
    public void repladeTradeView(View tradeView) {
        if (ll_pend.getChildCount() == 0) {
            ll_pend.addView(tradeView);
            return;
        }

        if (ll_pend.getChildCount() > 1) {
            ll_pend.removeAllViews();
            ll_pend.addView(tradeView);
            return;
        }

        View view = ll_pend.getChildAt(0);

        if (view == tradeView) {
            return;
        }

        ll_pend.removeAllViews();
        ll_pend.addView(tradeView);
    }

    /**
     * One listener serves buy, sell, transfer, login and order type select; the caller tells them
     * apart by view id.
     */
    public void setBtClick(OnClickListener clickListener) {
        c_trade_portrait_buy.setOnClickListener(clickListener);
        c_trade_portrait_sell.setOnClickListener(clickListener);
        c_trade_funds_transfer.setOnClickListener(clickListener);
        c_trade_portrait_login.setOnClickListener(clickListener);
        tv_pend_type_select.setOnClickListener(clickListener);
    }


    /**
     * Only num_buy is checked: when it is null or empty both sides show the placeholder text, even
     * if num_sell has a value.
     */
    public void setDealNum(String num_buy, String num_sell) {
        if (TextUtils.isEmpty(num_buy)) {
            tv_deal_num_buy.setText(getResources().getText(R.string.default_show_text));
            tv_deal_num_sell.setText(getResources().getText(R.string.default_show_text));
            return;
        }


        tv_deal_num_sell.setText(num_sell);
        tv_deal_num_buy.setText(num_buy);
    }


    /**
     * Same rule as setDealNum: an empty num_buy resets both margin fields to the placeholder.
     */
    public void setDealNumMargin(String num_buy, String num_sell) {
        if (TextUtils.isEmpty(num_buy)) {
            c_trade_tv_num_buy_margin.setText(getResources().getText(R.string.default_show_text));
            c_trade_tv_num_sell_margin.setText(getResources().getText(R.string.default_show_text));
            return;
        }


        c_trade_tv_num_sell_margin.setText(num_sell);
        c_trade_tv_num_buy_margin.setText(num_buy);
    }

    /**
     * mUnit is only updated when num_buy is non-empty, so the placeholder path keeps the previous
     * unit. Amounts are shown as "<num> <alias of unit>".
     */
    public void setCanBuyNum(String num_buy, String num_sell, String unit) {
        if (TextUtils.isEmpty(num_buy)) {
            c_trade_tv_num_sell.setText(getResources().getText(R.string.default_show_text));
            c_trade_tv_num_buy.setText(getResources().getText(R.string.default_show_text));
            return;
        }
        mUnit = unit;
        String alias_unit = AliasManager.getAliasSymbol(unit);
        c_trade_tv_num_sell.setText(num_sell + " " + alias_unit);
        c_trade_tv_num_buy.setText(num_buy + " " + alias_unit);
    }

    /**
     * Logged in shows the buy/sell row; logged out replaces it with the login button.
     */
    public void setLoginView(boolean isLogin) {
        if (isLogin) {
            ll_bt_trade.setVisibility(VISIBLE);
            c_trade_portrait_login.setVisibility(GONE);
        } else {
            ll_bt_trade.setVisibility(GONE);
            c_trade_portrait_login.setVisibility(VISIBLE);
        }

    }

    public void setClearTime(String time) {
        fundRateContainer.setClearTime(time);

    }

    public void setRateCurrImp(String rate) {
        fundRateContainer.setRateCurrImp(rate);
    }

    public void setRatePredictImp(String rate) {
        fundRateContainer.setRatePredictImp(rate);
    }

    public void setItemTitle(String titlle) {
        tv_pend_type_select.setText(titlle);
    }

    public void setViewOpen() {
        c_trade_portrait_buy.setText(getResources().getString(R.string.contract_buy_text));
        c_trade_portrait_sell.setText(getResources().getString(R.string.contract_sell_text));
    }

    public void setViewClose() {
        c_trade_portrait_buy.setText(R.string.txt_contract_close_buy_text);
        c_trade_portrait_sell.setText(R.string.txt_contract_close_sell_text);
    }

    /**
     * Checks the open tab before the listener is attached, so this initial selection fires no
     * callback or tracking event.
     */
    public void setRgOtderType(BaseCallback<Boolean> callback) {
        rg_order_type.check(R.id.rb_type_open);
        rg_order_type.setOnCheckedChangeListener((radioGroup, i) -> {
            // Any id other than the open tab counts as close; the callback gets true for open and
            // false for close, then button text and tracking follow.
            if (i == R.id.rb_type_open) {
                callback.callback(true);
                setViewOpen();
                ShenCeUtils.trackFutureOpenPosition(getContext(), mUnit);
            } else {
                callback.callback(false);
                setViewClose();
                ShenCeUtils.trackFutureClosePosition(getContext(), mUnit);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
        });
    }


    /**
     * Open mode shows both margin rows with usable labels; close mode hides them and both labels
     * read as closable position.
     */
    public void updateOpenView(boolean isOpen) {
        if (isOpen) {
            lab_can_buy.setText(R.string.trans_lands_usable_by);
            lab_can_sell.setText(R.string.trans_lands_usable_sell);
            ll_margin_sell.setVisibility(View.VISIBLE);
            ll_margin_buy.setVisibility(View.VISIBLE);
        } else {
            ll_margin_sell.setVisibility(View.GONE);
            ll_margin_buy.setVisibility(View.GONE);
            lab_can_buy.setText(R.string.lab_can_close_postion);
            lab_can_sell.setText(R.string.lab_can_close_postion);
        }
    }

    /**
     * While the position manager reports a single one-key close, buy and sell are made
     * unclickable; they become clickable again when it reports otherwise.
     */
    public void setOnkeyCloseManager(PositionsManager manager){
        manager.registOnekeyCallback(isSingle -> {
            ViewUtils.setViewClickable(c_trade_portrait_buy, !isSingle);
            ViewUtils.setViewClickable(c_trade_portrait_sell, !isSingle);
        });
    }

    public void setPendType(TradeOperationModel model) {

    }


}
