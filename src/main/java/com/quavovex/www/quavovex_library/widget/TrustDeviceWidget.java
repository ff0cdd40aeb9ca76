package com.quavovex.www.quavovex_library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.frank.www.base_library.java8.Consumer;
import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The "trust this device" box of the verify dialogs. Checked, a login verification marks the
 * device trusted, and a checked capital password is not asked again for
 * {@link #TRUSTED_PERIOD_SECONDS}; unchecked it is asked every time.
 */
public class TrustDeviceWidget extends LinearLayout {

    /** 15 days, one of the periods the account's security settings offer. */
    public static final long TRUSTED_PERIOD_SECONDS = 1296000L;

    private final CheckBox mCheckBox;

    public TrustDeviceWidget(Context context) {
        this(context, null);
    }

    public TrustDeviceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCheckBox = new CheckBox(context);
        mCheckBox.setText(R.string.trust_device_widget_text);
        addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 1 when the device is to be trusted, else 0. */
    public int getTrustedType() {
        return mCheckBox.isChecked() ? 1 : 0;
    }

    /**
     * Checks the capital password with the server while setting how long it is not asked again.
     * onResult gets true when the password was accepted, false when the request failed; a refused
     * password goes to onError.
     */
    @SuppressLint("CheckResult")
    public void setTradePasswordPeriod(String pwd, Consumer<Boolean> onResult, Consumer<BaseModelBean.Error> onError) {
        long period = mCheckBox.isChecked() ? TRUSTED_PERIOD_SECONDS : 0L;
        CommonPresenter.setTradePasswordPeriod(pwd, period)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getError() == null) {
                        onResult.accept(true);
                    } else {
                        onError.accept(bean.getError());
                    }
                }, throwable -> onResult.accept(false));
    }
}
