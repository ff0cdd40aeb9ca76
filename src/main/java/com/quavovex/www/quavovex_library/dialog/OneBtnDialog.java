package com.quavovex.www.quavovex_library.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OneBtnDialog extends BaseDialogUtils implements View.OnClickListener {

    private TextView titleTv;
    private TextView contentTv;
    private TextView btn;

    public OneBtnDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_one_btn);
        initBuilder();
    }

    @Override
    public void initData() {
        // Width is three quarters of the screen, e.g. 1080 px gives 810 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(mContext) * 3 / 4, ViewGroup.LayoutParams.MATCH_PARENT
        );
        mRoot.setLayoutParams(layoutParams);
        titleTv = mRoot.findViewById(R.id.dialog_one_title);
        contentTv = mRoot.findViewById(R.id.dialog_one_content);
        btn = mRoot.findViewById(R.id.dialog_one_get_it);
        btn.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses before invoking the callback, so the callback may open another dialog.
        if (v.getId() == R.id.dialog_one_get_it) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.ok();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public OneBtnDialog setBtn(String btn) {
        this.btn.setText(btn);
        return this;
    }

    public OneBtnDialog setContent(String content) {
        contentTv.setText(content);
        return this;
    }

    public OneBtnDialog setContentGravity(int gravity) {
        contentTv.setGravity(gravity);
        return this;
    }

    public OneBtnDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }
    @Override
    public void show() {
        // An empty title is hidden at show time, so setTitle must come before show.
        if (TextUtils.isEmpty(titleTv.getText())) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
        }
        super.show();
    }
}
