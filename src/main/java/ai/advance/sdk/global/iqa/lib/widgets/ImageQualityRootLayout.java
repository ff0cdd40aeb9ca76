package ai.advance.sdk.global.iqa.lib.widgets;

import ai.advance.sdk.global.iqa.lib.GlobalIQAView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root layout that shows a centered tip popup and tints its own drawing while the tip is visible.
 */
public class ImageQualityRootLayout extends ConstraintLayout {

    private final int  timeoutColor;
    private       View iqaView;
    private       TipWindow tipWindow;

    public ImageQualityRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        String packageName = context.getPackageName();
        timeoutColor = resources.getColor(
                resources.getIdentifier("iqa_timeout_frame", "color", packageName));
    }


    /**
     * The first direct child of type GlobalIQAView is cached; nested views are not searched.
     */
    private void findIqaView() {
        if (iqaView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof GlobalIQAView) {
                    iqaView = child;
                    break;
                }
            }
        }
    }

    public void dismissTip() {
        if (null != tipWindow) {
            tipWindow.dismiss();
        }
        tipWindow = null;
    }

    public void updateTip(CharSequence text) {
        if (null != tipWindow && tipWindow.isShowing()) {
            tipWindow.setText(text);
        }
    }

    /**
     * Nothing is shown if there is no GlobalIQAView child. Any earlier window is replaced without
     * being dismissed.
     */
    public void showTip(CharSequence text, int imageRes) {
        findIqaView();
        if (null == iqaView) {
            return;
        }
        tipWindow = new TipWindow(getContext());
        tipWindow.setContent(text,imageRes);
        tipWindow.showAtLocation(this, Gravity.CENTER, 0, 0);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        findIqaView();
        if (iqaView == null) return;
        // The timeout color is drawn over the children only while the tip is showing.
        if (tipWindow != null && tipWindow.isShowing()) {
            canvas.drawColor(timeoutColor);
        }
    }

}
