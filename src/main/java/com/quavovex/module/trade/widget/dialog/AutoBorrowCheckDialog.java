package com.quavovex.module.trade.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.model.CommonStringResultBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.widget.BottomDialogBase;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.GsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet with two switches: auto-borrow, kept in local user preferences, and auto-repay,
 * read from and written to the server.
 */
public class AutoBorrowCheckDialog extends BottomDialogBase {

    private     TextView    tv_tip_off;
    private Switch mSwitchBorrow, mSwitchBack;
    private BaseCallback<Boolean> mCallback;
    private TextView tvIsOpen;

    public AutoBorrowCheckDialog(Context context, BaseCallback<Boolean> callback) {
        super(context);
        this.mCallback = callback;
    }

    @SuppressLint("CheckResult")
    private void getAutoRefund() {

        // Runs on every onCreate and sets the auto-repay switch from the first entry of the result
        // list; only the string "1" counts as on, and any other value leaves it off.
        RxHttp.v1Credit("borrowOrder/getAutoRefund",  new HashMap<>())
                .map(o -> GsonUtils.getGson().fromJson(o.toString(), CommonStringResultBean.class))
                .filter(commonStringResultBean -> ErrorUtils.filterError(commonStringResultBean))
                .subscribe(new Consumer<CommonStringResultBean>() {
                    @Override
                    public void accept(CommonStringResultBean bean) throws Exception {
                        // This setChecked normally runs after show() has attached the auto-repay
                        // listener, so it fires that listener and sends setAutoRefund with the
                        // value just read.
                        mSwitchBack.setChecked(TextUtils.equals("1", bean.result.get(0).result));
                    }
                });
    }
    @SuppressLint("CheckResult")
    private void setAutoRefund(boolean isChecked) {
        Map<String, Object> params = new HashMap<>();
        params.put("auto_refund", isChecked ? 1:0);
        RxHttp.v1Credit("borrowOrder/setAutoRefund", params)
                .map(o -> GsonUtils.getGson().fromJson(o.toString(), CommonStringResultBean.class))
                .filter(commonStringResultBean -> ErrorUtils.filterError(commonStringResultBean))
                .subscribe(new Consumer<CommonStringResultBean>() {
                    @Override
                    public void accept(CommonStringResultBean bean) throws Exception {

                    }
                });
    }

    /**
     * Updates the tip text and the "( opened )" or "( not open )" label, which is green when on
     * and the secondary text colour when off.
     */
    private void updateView(Boolean isChecked) {
        if (isChecked) {
            tv_tip_off.setText(getContext().getString(R.string.btr_lever_availability_formula));
            tvIsOpen.setTextColor(ContextCompat.getColor(getContext(), R.color.success));
            tvIsOpen.setText(String.format("( %s )", getContext().getString(R.string.account_trade_opened)));
        } else {
            tv_tip_off.setText(R.string.btr_lever_availability_off);
            tvIsOpen.setTextColor(ContextCompat.getColor(getContext(), R.color.tc_secondary));
            tvIsOpen.setText(String.format("( %s )", getContext().getString(R.string.account_trade_not_open)));
        }
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.btr_dialog_aoto_borrow);

        mSwitchBorrow = findViewById(R.id.switch_auto_borrow);
        mSwitchBack = findViewById(R.id.switch_auto_back);
        tv_tip_off = (TextView) findViewById(R.id.tv_tip_off);
        tvIsOpen = (TextView) findViewById(R.id.tv_isopen);
        findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.rl_account_switch).setOnClickListener(v->{
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A second setOnDismissListener replaces this one, so on dismiss only mSwitchBack loses
        // its listener.
        setOnDismissListener(dialog -> {
            mSwitchBorrow.setOnCheckedChangeListener(null);
        });
        setOnDismissListener(dialog -> {
            mSwitchBack.setOnCheckedChangeListener(null);
        });
        getAutoRefund();
    }

    @Override
    public void show() {
        // setChecked runs before the listener is attached, so restoring the saved value does not
        // write it back or fire mCallback.
        Boolean isChecked = SharedUserUtils.isMarginAutoBorrow(getContext());
        mSwitchBorrow.setChecked(isChecked);
        updateView(isChecked);
        // Each toggle saves the new value, refreshes the labels and then notifies the caller.
        mSwitchBorrow.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            SharedUserUtils.setMarginAutoBorrow(getContext(), isChecked1);
            updateView(isChecked1);
            if (mCallback != null) {
                mCallback.callback(isChecked1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        mSwitchBack.setOnCheckedChangeListener((buttonView, isChecked2) -> {
            setAutoRefund(isChecked2);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // super.show() comes last so the switch state and listeners are set before the dialog is
        // visible.
        super.show();
    }
}
