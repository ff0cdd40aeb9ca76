package com.quavovex.www.module_shortcut_buy.ui.fenvania.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.module_shortcut_buy.R;
import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMImageElem;

/**
 * Full-screen view of a chat image; a tap closes it.
 */
public class ViewLargeImageActivity extends RxBaseActivity {

    private static final String KEY_URL = "image_url";

    /**
     * The original image of the message that was tapped, set by the holders right after start.
     */
    public static V2TIMImageElem.V2TIMImage originTimImage;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ViewLargeImageActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.scb_activity_view_large_image;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(Bundle saveInstanceState) {
        ImageView largeImageView = v(R.id.largeImageView, view -> finish());
        Glide.with(this).load(getIntent().getStringExtra(KEY_URL)).into(largeImageView);
    }

    @Override
    public void initToolBar() {

    }
}
