package com.quavovex.module.trade.fragment;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bean.CallbackBean;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.frank.www.base_library.base_interface.BaseCallback;

import java.util.Map;

/**
 * Base for trade order panels. Subclasses report clicks through mBaseCallback as a CallbackBean,
 * and the plain defaults below are hooks they override.
 */
public abstract class TradeDelegateFragment extends RxBaseFragment {
    public BaseCallback mCallback;
    private BaseCallback<CallbackBean> mBaseCallback;
    public CallbackBean mCallbackBean;
    public ProgressDialog mProgressDialog;
    public Animation mAnimation;
    public String mSymbol;
    public String mCurrency;
    public Map<String,Object> tradeParamMap;

    public static final int click_type_limit=0x100;
    public static final int click_type_plan=0x300;


    public void callBack(int type,Object o){
        click(type,o);
    }

    public void click(int type,Object o){

        // Clicks before setmBaseCallback is called are dropped silently.
        if (mBaseCallback==null)return;
        // One CallbackBean is reused for every event, so a receiver that keeps the bean sees its
        // type and obj replaced on the next click.
        if (mCallbackBean==null) mCallbackBean=new CallbackBean();

        mCallbackBean.type=type;
       mCallbackBean.obj=o;

        mBaseCallback.callback(mCallbackBean);
    }

    public void setDigit(int digit){ }
    public void setEditPriceText(String type){}

    public void registPair(String symbol,String currency){
        this.mSymbol=symbol;
        this.mCurrency=currency;
    }


    /**
     * Stores the params and returns false; overriders decide whether a request was sent.
     */
    public boolean tradeRequst(Map<String,Object> map){
        this.tradeParamMap=map;
        return false;
    }
    public void updateTickerPrice(String ticker){}

    public void showToast(String msg){
       toastShort(getContext(),msg);
    }
    public void showToast(int res_id){
        showToast(getString(res_id));
    }

    /**
     * 获取商品的浮动动画
     */
    public Animation getCusAnima(){
        // Loaded once from the context present at first call and reused afterwards.
        if (mAnimation==null)
            mAnimation=AnimationUtils.loadAnimation(getContext(), R.anim.c_price_amount_anim);
        return mAnimation;
    }

    public void showProgressDialog(){
        // Created lazily and not cancelable, so it stays up until dismissProgressDialog is called.
        if (mProgressDialog==null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setCancel(false);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog(){
        if (mProgressDialog!=null)
            mProgressDialog.dismiss();
    }

    public BaseCallback<CallbackBean> getmBaseCallback() {
        return mBaseCallback;
    }

    public void setmBaseCallback(BaseCallback<CallbackBean> mBaseCallback) {
        this.mBaseCallback = mBaseCallback;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public String getmSymbol() {
        return mSymbol;
    }

    private final String money_Flag="≈ %1$s ";

    /**
     * Converts a USD price into the selected fiat currency and appends its name.
     */
    public  String transToMoneyPrcie(String ori){
        // Empty or null input is treated as "0", giving e.g. "≈ <converted 0> " followed by the
        // currency name.
        return String.format(money_Flag,CurrencyUtils.getRoteMontyFromUSD(TextUtils.isEmpty(ori)?"0":ori))+CurrencyUtils.getName();
    }
}
