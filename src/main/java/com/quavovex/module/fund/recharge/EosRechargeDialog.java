package com.quavovex.module.fund.recharge;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.MyTextUtils;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirmation dialog shown before depositing a coin that needs a MEMO; it shares the
 * recharge-confirm preference with the BTC dialog.
 */
public class EosRechargeDialog extends BaseDialogUtils implements View.OnClickListener {

    private TextView btn;
    private CheckBox notShowCheckbox;
    private TextView content;
    private TextView tvTip;

    public EosRechargeDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_eos_recharge);
        initBuilder();
    }

    @Override
    public void initData() {
        // Three quarters of screen width, e.g. 1440 px gives 1080; height matches the parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 3 / 4, -1);
        mRoot.setLayoutParams(params);

        content = (TextView) mRoot.findViewById(R.id.tv_content_title);
        tvTip = (TextView) mRoot.findViewById(R.id.dialog_one_content);

        notShowCheckbox = mRoot.findViewById(R.id.notShowCheckbox);

        btn = (TextView) mRoot.findViewById(R.id.dialog_one_get_it);
        btn.setOnClickListener(this);

        // Writes the same hide-recharge flag as BtcRechargeDialog, so ticking either hides both.
        notShowCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedUserUtils.setHideRechargeConfirm(mContext, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismiss first, then notify, so the caller runs after the dialog is gone.
        if (v.getId() == com.quavovex.www.quavovex_library.R.id.dialog_one_get_it) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.ok();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public EosRechargeDialog setTip(String str) {
        MyTextUtils.setParagraphSpacing(mContext, tvTip, str, 8, 0);
        return this;
    }

    /**
     * Reuses the memo format string with the alias symbol as its single argument.
     */
    public EosRechargeDialog setTitle(String symbol) {
        String aliasSymbol = AliasManager.getAliasSymbol(symbol);
        String format = String.format(mContext.getString(R.string.bmf_alert_eos_memo_quavovex),
                aliasSymbol);
        content.setText(format);
        return this;
    }


    @Override
    public void show() {
        super.show();
    }
}
