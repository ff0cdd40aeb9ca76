package com.quavovex.module.fund.recharge;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.utils.MyTextUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Same layout as the BTC recharge dialog but for withdrawals; its checkbox controls the separate
 * hide-withdraw preference.
 */
public class WithdrawTipsDialog extends BaseDialogUtils implements View.OnClickListener {

    private TextView btn;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView img_coin;
    private CheckBox notShowCheckbox;

    public WithdrawTipsDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_btc_recharge);
        initBuilder();
    }

    @Override
    public void initData() {
        // Width is three quarters of the screen, e.g. 720 px gives 540.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 3 / 4, -1);
        mRoot.setLayoutParams(params);

        btn = (TextView) mRoot.findViewById(com.quavovex.www.quavovex_library.R.id.dialog_one_get_it);
        btn.setOnClickListener(this);
        tvTitle = mRoot.findViewById(R.id.dialog_one_content_title);
        tvContent = mRoot.findViewById(R.id.dialog_one_content);
        img_coin = mRoot.findViewById(R.id.img_coin);

        notShowCheckbox = mRoot.findViewById(R.id.notShowCheckbox);
        notShowCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unlike the recharge dialogs, this writes the withdraw flag, so the two confirmations
            // are hidden independently.
            SharedUserUtils.setHideWithdrawConfirm(mContext, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismiss before the callback so the callback can safely show further UI.
        if (v.getId() == com.quavovex.www.quavovex_library.R.id.dialog_one_get_it) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.ok();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public WithdrawTipsDialog setTip(String str) {
        MyTextUtils.setParagraphSpacing(mContext, tvContent, str, 8, 0);
        return this;
    }

    public WithdrawTipsDialog setTitle(String title) {
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(title))
                .placeholder(R.drawable.vector_token_placeholder)
                .into(img_coin);
        // Title is the withdrawal label and the alias symbol joined by one space.
        tvTitle.setText(String.format("%s %s", mContext.getString(R.string.lab_withdrawal), AliasManager.getAliasSymbol(title)));
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

}
