package com.quavovex.www.module_quavovex_account.ui.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.config.ValueConstant;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.NoteDataManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.model.NoteListBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class NoteActivity extends RxBaseActivity implements CommonConstract.View ,View.OnClickListener{

    public CommonConstract.Presenter presenter;
    public MarketBean.ResultBean addBean;
    public NoteListBean.ResultBeanX.ResultBean editBean;
    public int type = ValueConstant.NoteType.ADD.getType();
    public TextView includeNoteTitleTv;
    public ImageView includeNoteLogo;
    public TextView includeNotePair;
    public TextView notePriceUnit;
    public RadioButton noteTypeSell;
    public RadioButton noteTypeBuy;
    public TextView noteNumUnit;
    public EditText notePriceEt;
    public EditText noteNumEt;
    public EditText noteMoneyEt;
    public TextView noteMoneyUnit;
    public EditText noteMark;
    public ProgressDialog dialog;
    public TextView includeNoteCancle;
    public TextView noteLastPriceTv;
    public TextWatcher priceTextWatcher;
    public TextWatcher numTextWatcher;
    public TextWatcher moneyTextWatch;
    public boolean isRequest;

    @Override
    public int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    public void initData() {
        presenter = new CommonPresenter(this);
        dialog = new ProgressDialog(this);
        // The type defaults to ADD when the starter sent no type.
        type = getIntent().getIntExtra("intent_type",ValueConstant.NoteType.ADD.getType());


        priceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calSumOrNum();
            }
        };
        numTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calSumOrPrice();
            }
        };
        moneyTextWatch =new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calPriceOrNum();
            }
        };
    }

    @Override
    public void initToolBar() {
        this.setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String coinSymbol = null;
        String alias_symbol = null;
        if(ValueConstant.NoteType.ADD.getType() == type){
            // In add mode the parcel is a market entry. In edit mode it is an existing note, read
            // at line 149.
            addBean = getIntent().getParcelableExtra("intent_code");
            coinSymbol = addBean.getCoin_symbol();
            alias_symbol = AliasManager.getAliasSymbol(coinSymbol);
            notePriceUnit.setText(addBean.getCurrency_symbol());
            noteNumUnit.setText(alias_symbol);
            noteMoneyUnit.setText(addBean.getCurrency_symbol());
        }else{
            editBean = getIntent().getParcelableExtra("intent_code");
            noteLastPriceTv.setText(DataUtils.getDoubleString(editBean.getCur_price() + "",8));
            // order_side 1 is buy; any other value checks sell. commit() sends 1 for buy and 2 for
            // sell.
            if(editBean.getOrder_side() == 1){
                noteTypeBuy.setChecked(true);
            }else{
                noteTypeSell.setChecked(true);
            }
            notePriceEt.setText(DataUtils.getDoubleString(editBean.getPrice() + "",8));
            // Put the cursor at the end of the prefilled price.
            notePriceEt.setSelection(notePriceEt.getText().length());
            // The pair is split on "_" as coin_currency. Index 1 is the quote currency shown as
            // the unit for price and total.
            notePriceUnit.setText(editBean.getPair().split("_")[1]);
            noteNumEt.setText(DataUtils.getDoubleString(editBean.getAmount() + "",8));
            // Index 0 is the coin, shown under its alias as the amount unit.
            noteNumUnit.setText(AliasManager.getAliasSymbol(editBean.getPair().split("_")[0]));
            noteMoneyEt.setText(DataUtils.getDoubleString(editBean.getMoney() + "",8));
            noteMoneyUnit.setText(editBean.getPair().split("_")[1]);
            noteMark.setText(editBean.getNote());
        }
        // The type is checked again because coinSymbol and alias_symbol are set only in add mode.
        if(ValueConstant.NoteType.ADD.getType() == type) {
            includeNoteTitleTv.setText(R.string.note_add_title);
            Glide.with(this).load(UrlUtils.getSymbolIconUrl(coinSymbol))
                    .placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder)).into(includeNoteLogo);
            includeNotePair.setText(alias_symbol + "/" + addBean.getCurrency_symbol());
            noteLastPriceTv.setText(addBean.getLast());
        }else{
            includeNotePair.setText(AliasManager.getAliasPair(editBean.getPair(),"/"));
            Glide.with(this).load(UrlUtils.getSymbolIconUrl(editBean.getPair().split("_")[0]))
                    .placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder)).into(includeNoteLogo);
            includeNoteTitleTv.setText(R.string.note_edit_title);
        }
        // Watchers are attached only after the edit-mode fields are filled, so the prefilled
        // values are not recalculated against each other.
        notePriceEt.addTextChangedListener(priceTextWatcher);
        noteNumEt.addTextChangedListener(numTextWatcher);
        noteMoneyEt.addTextChangedListener(moneyTextWatch);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void suc(Map<String, Object> myParams, String result, String resultDatas, String... params) {
        // The result string is the request path passed to presenter.request. After an add,
        // params[0] is the pair string, so that pair is recorded with the note manager.
        if("orderpending/addNote".equals(result)){
            toastShort(getResources().getString(R.string.add_note_suc));
            NoteDataManager.getInstance().addNoteCoinModel(params[0]);
            finish();
        }else if("orderpending/updateNote".equals(result)){
            toastShort(getResources().getString(R.string.add_note_suc));
            finish();
        }
        // Runs for every result path, so the progress dialog closes and a new submit is allowed
        // even for an unrecognised path.
        dialog.dismiss();
        isRequest  = false;
    }

    @Override
    public void failed(Map<String, Object> myParams, String result, Exception e, String resultCode, String... params) {
        // A failure also clears isRequest, so the user can submit again.
        dialog.dismiss();
        toastShort(resultCode);
        isRequest  = false;
    }

    /**
     * Records an analytics event, then opens the screen. FLAG_ACTIVITY_NEW_TASK allows starting it
     * from a context that is not an activity.
     */
    public static void start(Context context,ValueConstant.NoteType noteType,Parcelable parcelable) {
        UmengUtils.OnEvent("ymtj_note_into");
        Intent starter = new Intent(context, NoteActivity.class);
        starter.putExtra("intent_code",parcelable);
        starter.putExtra("intent_type",noteType.getType());
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void bindView() {
        super.bindView();
        includeNoteTitleTv = (TextView) v(R.id.include_note_title_tv);
        includeNoteLogo = (ImageView) v(R.id.include_note_logo);
        includeNotePair = (TextView) v(R.id.include_note_pair);
        notePriceUnit = (TextView) v(R.id.note_price_unit);
        noteTypeSell = (RadioButton) v(R.id.note_type_sell);
        noteTypeBuy = (RadioButton) v(R.id.note_type_buy);
        noteNumUnit = (TextView) v(R.id.note_num_unit);
        notePriceEt = (EditText) v(R.id.note_price_et);
        noteNumEt = (EditText) v(R.id.note_num_et);
        noteMoneyEt = (EditText) v(R.id.note_money_et);
        noteMoneyUnit = (TextView) v(R.id.note_money_unit);
        noteMark = (EditText) v(R.id.note_mark);
        RadioGroup noteTypeGroup = (RadioGroup) v(R.id.note_type_group);
        noteTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The checked side is shown in the button colour and the other side in the
                // secondary colour.
                if(id == R.id.note_type_buy){
                    noteTypeBuy.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_button));
                    noteTypeSell.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_second));
                }else if(id == R.id.note_type_sell){
                    noteTypeBuy.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_second));
                    noteTypeSell.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.tc_button));
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
            }
        });
        includeNoteCancle = (TextView) v(R.id.include_note_cancle,this);
        noteLastPriceTv = (TextView) v(R.id.note_last_price_tv,this);
        v(R.id.note_commit,this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs after the price changes. It needs a price and at least one of amount or total, and
     * fills in whichever of those two it can derive.
     */
    private void calSumOrNum(){
        String price = notePriceEt.getText().toString();
        if(TextUtils.isEmpty(price)){
            return;
        }
        String num = noteNumEt.getText().toString();
        String sum = noteMoneyEt.getText().toString();

        if(TextUtils.isEmpty(num)&&TextUtils.isEmpty(sum)){
            return;
        }
        // Detach all three watchers before writing a derived value, or setting one field would
        // fire that field's watcher and start another recalculation.
        removeWatch(true);
        BigDecimal bigDecimalPrice = new BigDecimal (price);
        // When price, amount and total are all filled, price wins: the total is recomputed from
        // price times amount, and the typed total is overwritten.
        if(!TextUtils.isEmpty(num)&&!TextUtils.isEmpty(sum)){
            BigDecimal bigDecimalNum = new BigDecimal(num);
            // The product is cut to 8 decimals, rounding down, before formatting. For example,
            // 0.123456789 times 2 gives 0.24691357, not 0.24691358.
            double numResult= bigDecimalPrice.multiply(bigDecimalNum).setScale(8, BigDecimal.ROUND_DOWN).doubleValue();
            noteMoneyEt.setText(DataUtils.getDoubleString(numResult + "", 8));
            // Every path that calls removeWatch(true) must reach removeWatch(false), or the fields
            // stop updating each other until the screen is recreated.
            removeWatch(false);
        }else if(!TextUtils.isEmpty(num)){
            BigDecimal bigDecimalNum= new BigDecimal(num);
            double sumResult = bigDecimalPrice.multiply(bigDecimalNum).setScale(8, BigDecimal.ROUND_DOWN).doubleValue();
            noteMoneyEt.setText(DataUtils.getDoubleString(sumResult + "", 8));
            removeWatch(false);
        }else{
            BigDecimal bigDecimalSum = new BigDecimal(sum);
            // With only a total, the amount is the total divided by price, cut to 8 decimals,
            // rounding down. For example, 1 / 3 gives 0.33333333.
            double numResult= bigDecimalSum.divide(bigDecimalPrice, 8, BigDecimal.ROUND_DOWN).setScale(8, BigDecimal.ROUND_DOWN).doubleValue();
            noteNumEt.setText(DataUtils.getDoubleString(numResult + "", 8));
            removeWatch(false);
        }
    }

    /**
     * Runs after the amount changes. When a price is present it recomputes the total; otherwise it
     * derives the price from the total.
     */
    private void calSumOrPrice(){
        String num = noteNumEt.getText().toString();
        if(TextUtils.isEmpty(num)){
            return;
        }
        BigDecimal bigDecimalNum = new BigDecimal(num);
        String price = notePriceEt.getText().toString();
        String sum = noteMoneyEt.getText().toString();

        if(TextUtils.isEmpty(price)&&TextUtils.isEmpty(sum)){
            return;
        }
        removeWatch(true);
        if(TextUtils.isEmpty(price)&&TextUtils.isEmpty(sum)){
            BigDecimal bigDecimalPrice = new BigDecimal(price);
            double sumResult= bigDecimalPrice.multiply(bigDecimalNum).setScale(8, BigDecimal.ROUND_DOWN).doubleValue();
            noteMoneyEt.setText(DataUtils.getDoubleString(sumResult + "", 8));
            removeWatch(false);
        }else if(!TextUtils.isEmpty(price)){
            BigDecimal bigDecimalPrice= new BigDecimal(price);
            double sumResult = bigDecimalPrice.multiply(bigDecimalNum).setScale(8, BigDecimal.ROUND_DOWN).doubleValue();
            noteMoneyEt.setText(DataUtils.getDoubleString(sumResult + "", 8));
            removeWatch(false);
        }else{
            BigDecimal bigDecimalSum = new BigDecimal(sum);
            // The price is the total divided by the amount, cut to 8 decimals, rounding down.
            double priceResult= bigDecimalSum.divide(bigDecimalNum, 8, BigDecimal.ROUND_DOWN).setScale(8, BigDecimal.ROUND_DOWN).doubleValue();
            notePriceEt.setText(DataUtils.getDoubleString(priceResult + "", 8));
            removeWatch(false);
        }
    }

    /**
     * Runs after the total changes. When a price is present it derives the amount; otherwise it
     * derives the price from the amount.
     */
    private void calPriceOrNum(){
        String sum = noteMoneyEt.getText().toString();
        if(TextUtils.isEmpty(sum)){
            return;
        }
        BigDecimal bigDecimalSum= new BigDecimal(sum);
        String price = notePriceEt.getText().toString();
        String num = noteNumEt.getText().toString();

        if(TextUtils.isEmpty(price)&&TextUtils.isEmpty(num)){
            return;
        }
        removeWatch(true);
        if(TextUtils.isEmpty(price)&&TextUtils.isEmpty(num)){
            BigDecimal bigDecimalPrice = new BigDecimal(price);
            double sumResult= bigDecimalSum.divide(bigDecimalPrice,8, BigDecimal.ROUND_DOWN).doubleValue();
            noteNumEt.setText(DataUtils.getDoubleString(sumResult + "", 8));
            removeWatch(false);
        }else if(!TextUtils.isEmpty(price)){
            BigDecimal bigDecimalPrice= new BigDecimal(price);
            // Rounding down to 8 decimals means the amount times the price can come out slightly
            // below the typed total.
            double sumResult = bigDecimalSum.divide(bigDecimalPrice,8, BigDecimal.ROUND_DOWN).doubleValue();
            noteNumEt.setText(DataUtils.getDoubleString(sumResult + "", 8));
            removeWatch(false);
        }else{
            BigDecimal bigDecimalNum = new BigDecimal(num);
            double priceResult= bigDecimalSum.divide(bigDecimalNum,8, BigDecimal.ROUND_DOWN).doubleValue();
            notePriceEt.setText(DataUtils.getDoubleString(priceResult + "", 8));
            removeWatch(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(R.id.include_note_cancle == v.getId()){
            finish();
        }else if(R.id.note_commit == v.getId()){
            commit();
        }else if(R.id.note_last_price_tv == v.getId()){
            // Tapping the last price copies it into the price field. The price watcher then
            // recalculates the other fields.
            notePriceEt.setText(noteLastPriceTv.getText().toString());
            notePriceEt.setSelection(notePriceEt.getText().length());
            notePriceEt.requestFocus();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the four fields as typed, with no local check. isRequest stops a second submit while
     * one is pending.
     */
    private void commit(){
        if(isRequest){
            return;
        }
        Map<String,Object> params = new HashMap<>();
        String price = notePriceEt.getText().toString();
        String amount = noteNumEt.getText().toString();
        String note = noteMark.getText().toString();
        String money = noteMoneyEt.getText().toString();
        params.put("price",price);
        params.put("amount",amount);
        params.put("note",note);
        params.put("money",money);
        // A new note carries the current market price and a pair built as coin_currency. An edit
        // carries the note id and its stored pair instead.
        if(ValueConstant.NoteType.ADD.getType() == type) {
            params.put("cur_price",addBean.getLast());
            params.put("pair",addBean.getCoin_symbol()+"_"+addBean.getCurrency_symbol());
        }else if(ValueConstant.NoteType.EDIT.getType() == type){
            params.put("id",editBean.getId());
            params.put("pair",editBean.getPair());
        }
        // If neither side is checked, order_side is left out of the request.
        if(noteTypeBuy.isChecked()){
            params.put("order_side",1);
        }else if(noteTypeSell.isChecked()){
            params.put("order_side",2);
        }
        dialog.show();
        if(ValueConstant.NoteType.ADD.getType() == type) {
            presenter.request(params, "orderpending/addNote",addBean.getCoin_symbol()+"_"+addBean.getCurrency_symbol());
        }else{
            presenter.request(params, "orderpending/updateNote",editBean.getPair());
        }
        // Set after the request is issued, and cleared again in suc or failed.
        isRequest = true;
    }

    /**
     * Pass true to detach the three field watchers and false to attach them again. Calls must come
     * in pairs, because attaching twice would register a watcher twice.
     */
    public  void removeWatch(boolean flag){
        if(flag){
            notePriceEt.removeTextChangedListener(priceTextWatcher);
            noteMoneyEt.removeTextChangedListener(moneyTextWatch);
            noteNumEt.removeTextChangedListener(numTextWatcher);
        }else{
            noteMoneyEt.addTextChangedListener(moneyTextWatch);
            noteNumEt.addTextChangedListener(numTextWatcher);
            notePriceEt.addTextChangedListener(priceTextWatcher);
        }
    }
}
