package com.quavovex.module.trade.follow.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.FollowTradePresenter;
import com.quavovex.module.trade.follow.bean.AddMarginBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.view.TitleUnitInputLayout;
import com.frank.www.base_library.dialog.FullWidthDialog;
import com.frank.www.base_library.java8.Action;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

/**
 * Bottom sheet for adding margin to a followed position; show(fm, bean) must be used so
 * addMarginBean is set before onViewCreated reads it.
 */
public class AddMarginDialog extends FullWidthDialog implements TextWatcher {

    private Action action;
    private AddMarginBean addMarginBean;
    private TitleUnitInputLayout inputLayout;
    private EnableAlphaButton addMarginButton;
    private SuperTextView amountTextView;
    private SuperTextView freezeTextView;
    private View layout_2, closeImageView;

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only while the input is non-empty; that is the only input check
        // before the click.
        boolean isEmpty = TextUtils.isEmpty(s.toString());
        addMarginButton.setEnabled(!isEmpty);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_dialog_add_margin;
    }

    @Override
    public void onViewCreated(View view) {
        closeImageView = view.findViewById(R.id.closeImageView);
        inputLayout = view.findViewById(R.id.inputLayout);
        addMarginButton = view.findViewById(R.id.addMarginButton);
        amountTextView = view.findViewById(R.id.amountTextView);
        freezeTextView = view.findViewById(R.id.freezeTextView);

        // Current amount and frozen amount come from the bean passed to show.
        amountTextView.setNumberFormatText(addMarginBean.amount);
        freezeTextView.setNumberFormatText(addMarginBean.freeze);

        closeImageView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        inputLayout.addTextChangedListener(this);
        addMarginButton.setOnClickListener(v -> {
            String userBindId = addMarginBean.userBindId;
            String amount = inputLayout.getText();


            // A missing bind id shows a generic busy toast and sends nothing.
            if (TextUtils.isEmpty(userBindId)) {
                ToastUtils.show(R.string.toast_server_busy);
            }
            else if (new BigDecimal(amount).compareTo(BigDecimal.TEN) < 0) {
                ToastUtils.showShort(R.string.btr_add_margin_min_limit);
            }
            else {
                // The raw input string is sent as the amount, not the parsed BigDecimal.
                FollowTradePresenter.opAppendMoney(userBindId, amount)
                        .subscribe(responseBody -> {
                            ToastUtils.show(R.string.operate_suc);
                            // The success callback runs one second later, posted on the button;
                            // setOnSuccessListener must have been called first, or the method
                            // reference to a null action fails here.
                            addMarginButton.postDelayed(action::run, 1000);
                            // The dialog dismisses right away; the delayed callback still fires
                            // through the button's handler.
                            dismiss();
                        }, ErrorUtils::onFailure);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setOnSuccessListener(Action action) {
        this.action = action;
    }

    /**
     * An empty tag is passed to the fragment manager.
     */
    public void show(FragmentManager fm, AddMarginBean addMarginBean) {
        this.addMarginBean = addMarginBean;
        show(fm, "");
    }
}
