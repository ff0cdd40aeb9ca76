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
 * Confirmation dialog shown before a coin deposit; its checkbox stores whether the recharge
 * confirmation should be hidden next time.
 */
public class BtcRechargeDialog extends BaseDialogUtils implements View.OnClickListener {

    private TextView btn;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView img_coin;
    private CheckBox notShowCheckbox;

    public BtcRechargeDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_btc_recharge);
        initBuilder();
    }

    @Override
    public void initData() {
        // Width is three quarters of the screen, e.g. 1080 px wide gives 810; -1 is MATCH_PARENT
        // for the height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 3 / 4, -1);
        mRoot.setLayoutParams(params);

        btn = (TextView) mRoot.findViewById(com.quavovex.www.quavovex_library.R.id.dialog_one_get_it);
        btn.setOnClickListener(this);
        tvTitle = mRoot.findViewById(R.id.dialog_one_content_title);
        tvContent = mRoot.findViewById(R.id.dialog_one_content);
        img_coin = mRoot.findViewById(R.id.img_coin);

        notShowCheckbox = mRoot.findViewById(R.id.notShowCheckbox);
        // Every toggle writes the preference at once, so unticking before pressing the button
        // restores the dialog for later.
        notShowCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedUserUtils.setHideRechargeConfirm(mContext, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismiss comes before the callback so the callback may open another dialog without this
        // one still on top.
        if (v.getId() == com.quavovex.www.quavovex_library.R.id.dialog_one_get_it) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.ok();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Must be called after the constructor, because tvContent is only bound in initData.
     */
    public BtcRechargeDialog setTip(String str) {
        MyTextUtils.setParagraphSpacing(mContext, tvContent, str, 8, 0);
        return this;
    }

    /**
     * The symbol drives both the icon URL and the alias shown in the title; the placeholder covers
     * loading and failure.
     */
    public BtcRechargeDialog setTitle(String title) {
        Glide.with(mContext).load(UrlUtils.getSymbolIconUrl(title))
                .placeholder(R.drawable.vector_token_placeholder)
                .into(img_coin);
        tvTitle.setText(mContext.getString(R.string.txt_recharge_coin, AliasManager.getAliasSymbol(title)));
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

}
