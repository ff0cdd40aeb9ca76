package com.quavovex.module.trade.loan.orderchild;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.MarginAssetBean;
import com.quavovex.module.trade.bean.MarginLoanRefundBean;
import com.quavovex.module.trade.loan.loanchild.MarginAssetModel;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.mvp.model.IModel;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.widget.DigitEditText;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

public class RefundPop extends BasePopupWindow implements View.OnClickListener {

    private DigitEditText input;
    private ImageView icon;
    private TextView refundAmount;
    private TextView available;
    private TextView btn;
    private static final String TAG = "RefundPop";

    private MarginAssetModel assetModel;
    private RefundModel refundModel;
    private int order_id;
    private double refund_amount;
    private String coin_symbol;
    private String available_amount;
    private int mDigit = 8;
    private LifecycleTransformer lifecycleTransformer;
    private ProgressDialog mProgressDialog;

    private RefundSucCallBack mRefundSucCallBack;
    private String mTokenPair;

    public RefundPop(Activity activity,String pair,String coinSymbol, int orderId, double amount) {
        super(activity);
        order_id = orderId;
        refund_amount = amount;
        coin_symbol = coinSymbol;
        mTokenPair = pair;
        builderPopupWindow(R.layout.pop_loan_refund, ScreenUtils.getScreenWidth(mActivity), mActivity.getResources().getDimensionPixelSize(R.dimen.pop_loan_refund_height));

        setBackListener();
        setOutSideTouch(true);
        setSoftInput();
        setScreenAlphaDismissEvent();
        setAnimation(R.style.BottomTransAnimStyle);

        initDatas();
        initView();
    }


    private void getAsset(){
        if (assetModel==null){
            assetModel = new MarginAssetModel();
        }
        mTokenPair.split("/");
        Map<String,Object> map = new HashMap<>();
        map.put("pair",mTokenPair.replace("/","_"));
        map.put("full",0);

        assetModel.getData(map, new IModel.ModelCallBack<MarginAssetBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return lifecycleTransformer;
            }

            @Override
            public void failed(Throwable throwable) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtils.showShort(mActivity, mActivity.getString(R.string.toast_server_busy));
            }

            @Override
            public void suc(MarginAssetBean assetBean) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if ( assetBean.getError() != null) {
                    toastShort(QuavovexBaseApplication.getInstance().getErrMsg(assetBean.getError()));
                    return;
                }

                for (MarginAssetBean.ResultBean.ItemsBean item : assetBean.getResult().getItems()) {
                    if (item.getCoin_symbol().equals(coin_symbol)) {
                        available_amount = item.getBalance();
                        setAvailable();
                        BigDecimal re_amount = new BigDecimal(refund_amount);
                        BigDecimal available = new BigDecimal(available_amount);
                        if (available.compareTo(re_amount)==-1){
                            re_amount = available;
                        }
                        input.setText(re_amount.setScale(mDigit,BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                    }
                }

            }
        });
    }

    private void refund() {
        if (refundModel == null) {
            refundModel = new RefundModel();
        }
        new RequestParms();
        Map<String,Object> map = new HashMap<>();
        map.put("order_id",order_id);
        map.put("amount",input.getText().toString().trim());


        refundModel.getData(map, new IModel.ModelCallBack<MarginLoanRefundBean>() {
            @Override
            public <T> LifecycleTransformer<T> bindLifecycle() {
                return lifecycleTransformer;
            }

            @Override
            public void failed(Throwable throwable) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void suc(MarginLoanRefundBean refundBean) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if ( refundBean.getError() != null) {
                    toastShort(QuavovexBaseApplication.getInstance().getErrMsg(refundBean.getError()));
                    return;
                }
                input.setText("");
                dismmis();
                if (mRefundSucCallBack!=null){
                    mRefundSucCallBack.refundSuc();
                }
                getAsset();

                toastShort(mActivity.getString(R.string.loan_refund_suc));

            }
        });
    }

    private void toastShort(String msg){
        ToastUtils.showShort(mActivity,msg);
    }

    @Override
    public void initView() {
        input = mRootView.findViewById(R.id.pop_refund_input_edit);
        icon = mRootView.findViewById(R.id.pop_refund_icon_iv);
        TextView symbol = mRootView.findViewById(R.id.pop_refund_symbol_tv);
        TextView unit = mRootView.findViewById(R.id.pop_refund_unit_tv);
        refundAmount = mRootView.findViewById(R.id.pop_refund_refund_amount_tv);
        available = mRootView.findViewById(R.id.pop_refund_available_tv);
        btn = mRootView.findViewById(R.id.pop_refund_button);
        input.setTextWatcher(new DigitEditText.DigitTextWatcher() {
            @Override
            public void digitOnTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void digitBeforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void digitAfterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    input.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                } else {
                    input.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                }
            }
        });

        String aliasSymbol = AliasManager.getAliasSymbol(coin_symbol);

        btn.setOnClickListener(this);
        input.setmDigit(mDigit);

        Glide.with(mActivity)
                .load(UrlUtils.getSymbolIconUrl(coin_symbol))
                .placeholder(mActivity.getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(icon);
        symbol.setText(aliasSymbol);
        unit.setText(aliasSymbol);
        btn.setText(String.format(mActivity.getString(R.string.loan_refund_pop_refund_btn), aliasSymbol));
        setAvailable();

        try{
            BigDecimal re_amount = new BigDecimal(refund_amount);
            BigDecimal available = new BigDecimal(available_amount);
            setRefund(re_amount);

            // fill in the smaller of the refund amount and the available balance
            if (re_amount.compareTo(available)!=-1){
                re_amount = available;
            }
            input.setText(re_amount.setScale(mDigit,BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());


        }catch (Exception e){
            refundAmount.setText(Html.fromHtml(String.format(mActivity.getString(R.string.pop_loan_refund_amount),DataUtils.formatThousandNoZero("" + refund_amount, mDigit, true),aliasSymbol)));
        }


        if (TextUtils.isEmpty(mTokenPair))return;

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        mProgressDialog.show();
        getAsset();
    }

    @Override
    public void onClick(View v) {
        String amount = input.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {

            toastShort(mActivity.getString(R.string.pop_transfer_input_error));
            return;
        }
        BigDecimal re_amount = new BigDecimal(amount);
        if (re_amount.doubleValue() <= 0) {
            toastShort(mActivity.getString(R.string.note_num_hint));
            return;
        }
        BigDecimal available = new BigDecimal(available_amount);

        if (re_amount.compareTo(available)==1){
            toastShort(mActivity.getString(R.string.toast_balance_no));
            return;
        }

        refund();

    }

    public void setAvailable(){
        String aliasSymbol = AliasManager.getAliasSymbol(coin_symbol);
        available.setText(Html.fromHtml(String.format(mActivity.getString(R.string.pop_loan_refund_available), DataUtils.formatThousandNoZero(available_amount, mDigit, false), aliasSymbol)));
    }

    @Override
    public void initDatas() {

    }

    public void setData(String pair, String symbol, double amount,int orderId){
        refund_amount = amount;
        order_id = orderId;
        mTokenPair = pair;
        setRefund(BigDecimal.valueOf(amount));
        if (!TextUtils.equals(symbol,coin_symbol)){
            coin_symbol = symbol;
            initView();
        }

    }
    public void setData(String symbol, double amount,int orderId){
        setData(mTokenPair,symbol,amount,orderId);
    }

    public void setRefund(BigDecimal amount){
        String aliasSymbol = AliasManager.getAliasSymbol(coin_symbol);
        refundAmount.setText(Html.fromHtml(String.format(mActivity.getString(R.string.pop_loan_refund_amount),DataUtils.formatThousandNoZero(amount.toPlainString(),mDigit,true),aliasSymbol)));
    }

    public RefundPop setRefundSucCallBack(RefundSucCallBack refundSucCallBack) {
        mRefundSucCallBack = refundSucCallBack;
        return this;
    }


    public interface RefundSucCallBack{
        void refundSuc();
    }

    @Deprecated
    public void show() {
        super.screenDark();
    }
    public void show(View parent) {
        super.screenDark();

        if (!NumberUtils.isNumber(available_amount) || new BigDecimal(0).compareTo(BigDecimal.ZERO) != 1) {
            getAsset();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
