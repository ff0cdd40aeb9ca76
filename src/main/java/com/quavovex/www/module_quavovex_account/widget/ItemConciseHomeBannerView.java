package com.quavovex.www.module_quavovex_account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.quavovex.www.module_quavovex_account.R;

/**
 * A banner row with a title, a tip and an icon, all set together through setData.
 */
public class ItemConciseHomeBannerView extends LinearLayout {
    private TextView tv_item_title, tv_item_tip;
    private ImageView img_icon;

    public ItemConciseHomeBannerView(Context context) {
        super(context);
        initView(context);
    }

    public ItemConciseHomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemConciseHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View.inflate(context, R.layout.bac_item_concise_home_banner, this);
        tv_item_title = findViewById(R.id.tv_item_title);
        tv_item_tip = findViewById(R.id.tv_item_tip);
        img_icon = findViewById(R.id.img_icon);
    }

    /**
     * iconId must be a valid drawable resource, because it is passed straight to setImageResource.
     */
    public void setData(String title, String tip, @DrawableRes int iconId) {
        tv_item_title.setText(title);
        tv_item_tip.setText(tip);
        img_icon.setImageResource(iconId);
    }
}
