package com.quavovex.www.module_quavovex_account.ui.telnevik.holder;

import android.view.View;
import android.view.ViewGroup;

import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.ActivityBean;

public class ExpiredActivityHolder extends LiveActivityHolder {
    public ExpiredActivityHolder(ViewGroup itemView) {
        super(itemView);
    }

    @Override
    public void updateItem(ActivityBean bean) {
        super.updateItem(bean);
        // Dimming and the finished flag are applied after the parent binding, so they sit on top
        // of the same banner and dates a live row shows.
        bannerImageView.setAlpha(0.5f);
        finishedFlagTextView.setVisibility(View.VISIBLE);
    }
}
