package com.quavovex.module.trade.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirms an order whose price differs from the last price. The caller keeps price, num and
 * tradeType here for the OK callback to read back.
 */
public class PriceAlertDialog extends BaseDialog implements View.OnClickListener{
    public TextView yourPrice,lastPrice;
    public TextView lastPriceTitle;
    public CheckBox checkBox;
    private TradeEnumType.TradeType tradeType;
    public TextView cancel,ok;
    public DialogCallBack dialogCallBack;
    private String price,num;

    public PriceAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void dismissDialog() {
        mDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_price_alert;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public void initData() {
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = mContext.getResources().getDimensionPixelSize(R.dimen.trans_dialog_width);
        mDialog.getWindow().setAttributes(attributes) ;
        checkBox = (CheckBox) mView.findViewById(R.id.dialog_check);
        yourPrice = (TextView) mView.findViewById(R.id.dialog_your_price_tv);
        lastPrice = (TextView) mView.findViewById(R.id.dialog_last_price_tv);
        lastPriceTitle = (TextView) mView.findViewById(R.id.dialog_last_price_title);
        cancel = (TextView) mView.findViewById(R.id.dialog_cancel);
        ok = (TextView) mView.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }
    public TradeEnumType.TradeType getTradeType() {
        return tradeType;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.dialog_cancel){
            dismissDialog();
        }else if(v.getId() == R.id.dialog_ok){
            // With no callback the OK button neither closes the dialog nor saves the checkbox
            // state.
            if(dialogCallBack == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Saves the checkbox choice before the callback, so the callback's order logic sees
            // the new setting.
            setIsAlertStatus();
            dialogCallBack.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }
    /**
     * Needs initData to have run, since ok is bound there.
     */
    public void setIsBuy(boolean isBuy){
        ok.setText(isBuy?R.string.alert_buy:R.string.alert_sell);
    }

    public void setLastPrice(String lastPrice,String symbol,boolean isBuy) {
        final String symbolAlias = AliasManager.getAliasSymbol(symbol);
        this.lastPrice.setText(lastPrice+" "+symbolAlias);
        lastPriceTitle.setText(isBuy?R.string.alert_last_buy_price:R.string.alert_last_sell_price);
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTradeType(TradeEnumType.TradeType tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * The raw price is kept for getPrice. Only the displayed text gets the symbol alias appended.
     */
    public void setYourPrice(String price,String symbol) {
        this.price = price;
        final String symbolAlias = AliasManager.getAliasSymbol(symbol);
        this.yourPrice.setText(this.price+" "+symbolAlias);
    }

    /**
     * A checked box turns the price alert off through SharedUserUtils. An unchecked box leaves the
     * earlier setting as it was.
     */
    private void setIsAlertStatus(){
        if(checkBox.isChecked()){
            SharedUserUtils.setIsCanCelPriceAlert(mContext,true);
        }
    }

    public interface DialogCallBack{
        void onClick(View view);
    }
}
