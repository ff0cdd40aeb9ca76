package com.frank.www.base_library.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class FullWidthDialog extends DialogFragment {

    /**
     * Consumes the back key and dismisses; other keys fall through to default handling.
     */
    private boolean onBackPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode){
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * 获取重力
     */
    public abstract int getGravity();

    /**
     * view创建完成
     */
    public abstract void onViewCreated(View view);

    /**
     * The inflated layout comes from getLayoutId, attached to container only by the framework.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(getLayoutId(),container,false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Window setup runs after the view exists, when getDialog() holds a window to adjust.
        Window window = getDialog().getWindow();
        // Replaces the default dialog background so only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Forces full screen width; height and position stay with the layout and getGravity.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = getGravity();
        window.setAttributes(wlp);
        getDialog().setOnKeyListener(this::onBackPressed);
        // Subclass hook runs after window setup, so it sees the final width and gravity.
        onViewCreated(view);
        // Analytics tracking is reported after the subclass hook has finished.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * Each lifecycle override calls super first, then reports the change to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }
}
