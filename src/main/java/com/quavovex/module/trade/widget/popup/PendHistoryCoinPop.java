package com.quavovex.module.trade.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.widget.popwindow.basepopup.BasePopupWindow;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Filter popup for pending history by coin symbol and currency; the symbol is reported back only
 * when the popup closes.
 */
public class PendHistoryCoinPop extends BasePopupWindow implements View.OnClickListener{

    public View windowView;
    public EditText mEdit;

    public TextView tvCurrency;

    public IFilterCallback mIFilterCallback;

    private Context mContext;

    public PendHistoryCoinPop(Context context) {
        super(context);
        mContext = context;
        // Every dismissal reports the typed symbol, with an empty string for currency, so closing
        // without edits still triggers a callback.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mIFilterCallback != null){
                    // mEdit is only set in onCreateContentView, so this relies on the content view
                    // being created before any dismiss.
                    mIFilterCallback.onCallback(mEdit.getText().toString(), "");
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Currency selection is delegated to the callback; this popup only displays the chosen
        // value via setCurrency.
        if (v.getId() == R.id.currency_all_tv) {
            if (mIFilterCallback != null){
                mIFilterCallback.clickCurrency();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View onCreateContentView() {
        windowView = createPopupById(R.layout.pop_pend_history_coin_option);

        mEdit = windowView.findViewById(R.id.coin_symbol_et);

        tvCurrency = windowView.findViewById(R.id.currency_all_tv);
        tvCurrency.setOnClickListener(this);

        return windowView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Grows from 38% size and transparent to full over 200 ms.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(windowView, "scaleX", 0.38f, 1f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(windowView, "scaleY", 0.38f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(windowView, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator0).with(animator1).with(animator2);
        set.setDuration(200);
        return set;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        // Shrinks to 61.8% while fading out over the same 200 ms.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(windowView, "scaleX", 1f, 0.618f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(windowView, "scaleY", 1f, 0.618f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(windowView, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator0).with(animator1).with(animator2);
        set.setDuration(200);
        return set;
    }

    public void setCurrency(String currency) {
        tvCurrency.setText(currency);
    }

    public void setData(String symbol, String Currency) {
        // The field shows the alias form of the symbol, so the dismiss callback returns that alias
        // text.
        mEdit.setText(AliasManager.getAliasSymbol(symbol));
        setCurrency(Currency);
    }

    public void setmIFilterCallback(IFilterCallback mIFilterCallback) {
        this.mIFilterCallback = mIFilterCallback;
    }

    public interface IFilterCallback {
        void onCallback(String symbol, String currency);

        void clickCurrency();
    }

}
