package com.quavovex.module.fund.sydavan.detail.pop;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

import org.apache.commons.lang.math.NumberUtils;

// 锁仓、解仓弹窗
public class PBankLockPop extends BasePopupWindow implements View.OnClickListener, TextWatcher {
    /**
     * Bottom popup for locking or unlocking an amount; input is only passed on when it is a
     * non-zero multiple of 500.
     */
    private static final String TAG = "LockPop";
    private BtnListener listener;
    /**
     * Only 0 (lock) and 1 (unlock) are read; any other value is treated as unlock when picking
     * hint and label texts.
     */
    private int type = 0; // 0 锁仓默认/1 解仓
    private TextView tvLockName;
    private TextView tvUnit;
    private TextView tvUsable;
    private TextView tvAll;
    private TextView tvLockBtn;
    private TextView tvHint;
    private EditText etInput;
    /**
     * Stays empty until setData runs, so "all" fills in "0" before then.
     */
    private String usable = "";
    private String unit_symbol = " BIX"; // 可用金额单位
    private TextView tvLockUsableName;

    public PBankLockPop(Activity activity) {
        super(activity);
        // Full screen width; height comes from a fixed dimension resource, not from the content.
        builderPopupWindow(R.layout.bmf_pop_lock_bix, ScreenUtils.getScreenWidth(mActivity),
                mActivity.getResources().getDimensionPixelSize(R.dimen.pop_incentive_lock_pop_height));
        // 点击返回键关闭窗口
        setBackListener();
        // 点击空白处关闭窗口
        setOutSideTouch(true);
        // Set before the window is shown so the soft keyboard adjusts the popup while typing.
        setSoftInput();
        setScreenAlphaDismissEvent();
        setAnimation(R.style.BottomTransAnimStyle);
        // Views are looked up in initView, so setData must not be called before the constructor
        // finishes.
        initDatas();
        initView();
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {
        tvLockName = mRootView.findViewById(R.id.tv_pop_lock_name);
        tvUnit = mRootView.findViewById(R.id.tv_pop_lock_unit);
        tvUsable = mRootView.findViewById(R.id.tv_pop_lock_usable);
        tvAll = mRootView.findViewById(R.id.tv_pop_lock_all);
        tvLockBtn = mRootView.findViewById(R.id.tv_pop_lock_btn);
        tvHint = mRootView.findViewById(R.id.tv_pop_lock_hint);
        etInput = mRootView.findViewById(R.id.et_pop_lock_input);
        tvLockUsableName = mRootView.findViewById(R.id.tv_pop_usable_lock_name);
        etInput.addTextChangedListener(this);
        tvLockBtn.setOnClickListener(this);
        tvAll.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_pop_lock_btn) {
            setLisEvent();
        } else if (view.getId() == R.id.tv_pop_lock_all) {
            allEvent();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Fills the input with the usable amount rounded down to a multiple of 500, so the result
     * always passes the check in setLisEvent unless it is 0. Example: 1234.5 gives 1000, 499 gives
     * 0.
     */
    public void allEvent() {
        String text;
        if (NumberUtils.isNumber(usable)) {
            BigDecimal decimal = new BigDecimal(usable);
            // intValue drops the fraction and wraps on values beyond the int range, so very large
            // balances give a wrong figure.
            int i = decimal.intValue() / 500;
            text = String.valueOf(i * 500);
        } else {
            text = "0";
        }
        etInput.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Removes one leading zero per edit; the delete fires this callback again, so "007" ends as
     * "7". A single "0" is kept.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 去掉开头多余的0
        if (s.length() < 2) {
            return;
        }
        if (s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }

    public void setData(int type, String lockName, String unit, String usable, String btnText) {
        this.type = type;
        // Trailing zeros are stripped once here, so the shown text and the value used by allEvent
        // match.
        this.usable = NumberFormatUtils.clearZero(usable);
        tvLockName.setText(lockName);
        tvUnit.setText(AliasManager.getAliasSymbol(unit));
        // The usable line always uses the BIX unit, while tvUnit shows the unit passed in.
        tvUsable.setText(this.usable.concat(AliasManager.getAliasSymbol(unit_symbol)));
        tvLockBtn.setText(btnText);
        tvHint.setText(type == 0 ? R.string.pop_lock_hint : R.string.pop_unlock_hint);
        tvLockUsableName.setText(type == 0 ? R.string.pop_lock_usable : R.string.pop_unlock_useable_name);
    }

    /**
     * Validates the typed amount and hands the trimmed text, not the parsed number, to the
     * listener.
     */
    public void setLisEvent() {
        String trim = etInput.getText().toString().trim();
        if (!NumberUtils.isNumber(trim)) {
            ToastUtils.showShort(mActivity, mActivity.getString(R.string.pop_transfer_input_error));
            return;
        }

        BigDecimal decimal = new BigDecimal(trim);
        double num = decimal.doubleValue();
        // Checked on a double, so digits beyond double precision can make a non-multiple pass or
        // fail. Example: 1500 passes, 1200 and 0 show the hint.
        if (num == 0 || num % 500 != 0) {
            ToastUtils.showShort(mActivity, mActivity.getString(type == 0 ? R.string.pop_lock_hint : R.string.pop_unlock_hint));
            return;
        }

        // Without a listener a valid amount is dropped silently.
        if (listener != null) {
            listener.click(trim);
        }
    }

    public void setListener(BtnListener listener) {
        this.listener = listener;
    }

    @FunctionalInterface
    public interface BtnListener {
        void click(String value);
    }
}
