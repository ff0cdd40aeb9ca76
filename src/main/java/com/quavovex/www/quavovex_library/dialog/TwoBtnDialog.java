package com.quavovex.www.quavovex_library.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class TwoBtnDialog extends BaseDialogUtils implements View.OnClickListener {

    public TextView tvTitle;
    public TextView tvContnet;
    public TextView tvOk;
    public TextView tvCancel;
    public CheckBox cbIgnor;
    private Map<String, Object> bundle = new HashMap<>();

    public TwoBtnDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_two_btn);
        initBuilder();
    }

    public Map<String, Object> getBundle() {
        return bundle;
    }

    @Override
    public void initData() {
        tvTitle = mRoot.findViewById(R.id.tv_dialog_two_title);
        tvContnet = mRoot.findViewById(R.id.tv_dialog_two_content);
        tvOk = mRoot.findViewById(R.id.tv_dialog_two_confirm);
        tvCancel = mRoot.findViewById(R.id.tv_dialog_two_cancel);
        cbIgnor = mRoot.findViewById(R.id.cb_ignor);

        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_two_cancel) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.cancel();
            }
        } else if (v.getId() == R.id.tv_dialog_two_confirm) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.ok();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public TwoBtnDialog setBundle(Map<String, Object> bundle) {
        this.bundle = bundle;
        return this;
    }

    public TwoBtnDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TwoBtnDialog setTitle(String title, Drawable icon) {
        tvTitle.setCompoundDrawables(null, icon, null, null);
        tvTitle.setText(title);
        return this;
    }

    public TwoBtnDialog setContent(String content) {
        tvContnet.setText(content);
        return this;
    }

    public TwoBtnDialog setContent(CharSequence content) {
        tvContnet.setText(content);
        return this;
    }

    public TwoBtnDialog setContentMovementMethod(MovementMethod method) {
        tvContnet.setMovementMethod(method);
        return this;
    }

    public TwoBtnDialog setContentVisible(boolean isVisible) {
        tvContnet.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TwoBtnDialog setConfirmText(String content) {
        tvOk.setText(content);
        return this;
    }


    public TwoBtnDialog setCancelText(String content) {
        tvCancel.setText(content);
        return this;
    }

    public TwoBtnDialog setCheckBoxVisible(boolean isVisible) {
        cbIgnor.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }
}
