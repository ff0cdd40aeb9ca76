package com.frank.www.base_library.widget.guideview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the steps of a guide ({@link GuideViewBundle}) one after another over the screen; after
 * the last one it closes. Each step's hide listener is told when the step goes away.
 */
public class GuideViewFragment extends DialogFragment {

    private final List<GuideViewBundle> mBundles = new ArrayList<>();
    private int mIndex;
    private GuideOverlay mOverlay;

    public static class Builder {
        private final List<GuideViewBundle> bundles = new ArrayList<>();
        private boolean cancelable = true;

        public Builder addGuidViewBundle(GuideViewBundle bundle) {
            bundles.add(bundle);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public GuideViewFragment build() {
            GuideViewFragment fragment = new GuideViewFragment();
            fragment.mBundles.addAll(bundles);
            fragment.setCancelable(cancelable);
            return fragment;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        mOverlay = new GuideOverlay(requireContext());
        mOverlay.setOnClickListener(v -> {
            if (mIndex < mBundles.size() && mBundles.get(mIndex).dismissOnClicked) next();
        });
        dialog.setContentView(mOverlay);
        if (mBundles.isEmpty()) {
            dismissAllowingStateLoss();
        } else {
            mOverlay.show(mBundles.get(mIndex));
        }
        return dialog;
    }

    /** Moves to the next step, or closes after the last. */
    public void next() {
        notifyHidden();
        mIndex++;
        if (mIndex < mBundles.size()) {
            mOverlay.show(mBundles.get(mIndex));
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyHidden();
        mIndex = mBundles.size();
    }

    private void notifyHidden() {
        if (mIndex < mBundles.size() && mBundles.get(mIndex).hideListener != null) {
            mBundles.get(mIndex).hideListener.onGuideViewHide();
        }
    }

    /** The dark layer with a hole around the target, holding the step's views. */
    static class GuideOverlay extends FrameLayout {
        private static final int MASK = 0xB3000000;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mHole = new RectF();
        private GuideViewBundle mBundle;

        GuideOverlay(Context context) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(MASK);
        }

        void show(GuideViewBundle bundle) {
            removeAllViews();
            mBundle = bundle;
            for (View v : new View[]{bundle.hintView, bundle.optView, bundle.jumpView}) {
                if (v == null) continue;
                if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
                addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            requestLayout();
            invalidate();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (mBundle == null || mBundle.targetView == null) return;
            int[] own = new int[2];
            int[] loc = new int[2];
            getLocationOnScreen(own);
            mBundle.targetView.getLocationOnScreen(loc);
            int[] s = mBundle.transparentSpace;
            float l = loc[0] - own[0];
            float t = loc[1] - own[1];
            mHole.set(l - s[0], t - s[1], l + mBundle.targetView.getWidth() + s[2],
                    t + mBundle.targetView.getHeight() + s[3]);
            int[] m = mBundle.hintMargin;
            View hint = mBundle.hintView;
            int hx = 0;
            int hy = 0;
            if (hint != null) {
                int w = hint.getMeasuredWidth();
                int h = hint.getMeasuredHeight();
                switch (mBundle.hintDirection) {
                    case GuideViewBundle.DIRECTION_TOP:
                        hx = (int) mHole.left;
                        hy = (int) mHole.top - h;
                        break;
                    case GuideViewBundle.DIRECTION_LEFT:
                        hx = (int) mHole.left - w;
                        hy = (int) mHole.top;
                        break;
                    case GuideViewBundle.DIRECTION_RIGHT:
                        hx = (int) mHole.right;
                        hy = (int) mHole.top;
                        break;
                    default:
                        hx = (int) mHole.left;
                        hy = (int) mHole.bottom;
                }
                hx = clamp(hx + m[0] - m[2], getWidth() - w);
                hy = clamp(hy + m[1] - m[3], getHeight() - h);
                hint.layout(hx, hy, hx + w, hy + h);
            }
            View opt = mBundle.optView;
            if (opt != null) {
                int oy = hint != null ? hint.getBottom() : (int) mHole.bottom;
                opt.layout(hx, oy, hx + opt.getMeasuredWidth(), oy + opt.getMeasuredHeight());
            }
            View jump = mBundle.jumpView;
            if (jump != null) {
                int pad = (int) (16 * getResources().getDisplayMetrics().density);
                int jx = getWidth() - pad - jump.getMeasuredWidth();
                jump.layout(jx, pad * 2, jx + jump.getMeasuredWidth(), pad * 2 + jump.getMeasuredHeight());
            }
            invalidate();
        }

        private static int clamp(int value, int max) {
            return Math.max(0, Math.min(value, Math.max(0, max)));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (mBundle != null && mBundle.targetView != null && !mHole.isEmpty()) {
                if (mBundle.outlineType == GuideViewBundle.OUTLINE_OVAL) {
                    path.addOval(mHole, Path.Direction.CW);
                } else {
                    path.addRoundRect(mHole, mBundle.outlineRadius, mBundle.outlineRadius, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, mPaint);
        }
    }
}
