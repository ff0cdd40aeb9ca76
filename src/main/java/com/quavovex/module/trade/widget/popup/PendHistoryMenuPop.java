package com.quavovex.module.trade.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.widget.popwindow.basepopup.BasePopupWindow;
import com.quavovex.www.quavovex_library.widget.ObedientSwitch;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Menu popup holding a single switch for pending history; the switch state is reported when the
 * popup closes.
 */
public class PendHistoryMenuPop extends BasePopupWindow {

    public View windowView;
    public ObedientSwitch pendingHistorySwitch;

    public BaseCallback<Boolean> mIFilterCallback;

    private Context mContext;

    public PendHistoryMenuPop(Context context) {
        super(context);
        mContext = context;
        // The callback fires on every dismissal, including outside touches, with the switch state
        // at that moment.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mIFilterCallback != null){
                    mIFilterCallback.callback(pendingHistorySwitch.isChecked());
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        windowView = createPopupById(R.layout.pop_pend_history_menu);
        pendingHistorySwitch = windowView.findViewById(R.id.pending_history_switch);

        // Toggling the switch closes the popup at once, which in turn reports the new state
        // through the dismiss listener.
        pendingHistorySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        return windowView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Grows from 38% size and transparent to full over 200 ms.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(windowView, "scaleX", 0.38f, 1f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(windowView, "scaleY", 0.38f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(windowView, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator0).with(animator1).with(animator2);
        set.setDuration(200);
        return set;
    }

    @Override
    public Animator onCreateDismissAnimator() {
        // Shrinks to 61.8% while fading out over 200 ms.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(windowView, "scaleX", 1f, 0.618f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(windowView, "scaleY", 1f, 0.618f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(windowView, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(animator0).with(animator1).with(animator2);
        set.setDuration(200);
        return set;
    }

    public void setData(Boolean status) {
        // Setting the state here fires the change listener if the value differs, which would
        // dismiss the popup; call it before showing.
        pendingHistorySwitch.setChecked(status);
    }

    public void setmIFilterCallback(BaseCallback<Boolean> mIFilterCallback) {
        this.mIFilterCallback = mIFilterCallback;
    }
}
