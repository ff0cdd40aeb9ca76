package com.quavovex.module.fund.internal_transfer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment;

/**
 * Lazy page reusing the disabled widget layout; it has no view setup or visibility handling.
 */
public class TransferDisabledFragment extends LazyFragment {
    @Override
    public int getLayoutId() {
        return R.layout.bmf_widget_internal_transfer_disabled;
    }

    @Override
    public void initView(@NonNull View parentView, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
