// Stand-in for GuideView (com.binioter:guideview, not on Maven Central): a dark mask over the activity with a
// clear hole around the target view and the components laid out beside it; a vertical swipe reports UP or DOWN.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class Guide {
    private final GuideBuilder config;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity, targetRect(decor));
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component c : config.components) {
            View v = c.getView(inflater);
            v.setTag(c);
            mask.addView(v);
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mask != null && mask.getParent() instanceof ViewGroup) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
    }

    private Rect targetRect(View decor) {
        Rect rect = new Rect();
        if (config.targetView != null) {
            int[] target = new int[2];
            int[] parent = new int[2];
            config.targetView.getLocationInWindow(target);
            decor.getLocationInWindow(parent);
            rect.set(target[0] - parent[0], target[1] - parent[1],
                    target[0] - parent[0] + config.targetView.getWidth(), target[1] - parent[1] + config.targetView.getHeight());
            rect.inset(-config.padding, -config.padding);
        }
        return rect;
    }

    @SuppressLint("ViewConstructor")
    private class MaskView extends ViewGroup {
        private final Rect target;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private float downY;

        MaskView(Context context, Rect target) {
            super(context);
            this.target = target;
            density = context.getResources().getDisplayMetrics().density;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int w = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : unspecified;
                child.measure(w, unspecified);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fit(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(c.getFitPosition(), target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(c.getFitPosition(), target.left, target.right, w);
                        y = target.bottom;
                        break;
                    default:
                        x = fit(Component.FIT_CENTER, target.left, target.right, w);
                        y = fit(Component.FIT_CENTER, target.top, target.bottom, h);
                }
                x += (int) (c.getXOffset() * density);
                y += (int) (c.getYOffset() * density);
                child.layout(x, y, x + w, y + h);
            }
        }

        private int fit(int fit, int start, int end, int size) {
            if (fit == Component.FIT_END) {
                return end - size;
            }
            if (fit == Component.FIT_CENTER) {
                return (start + end - size) / 2;
            }
            return start;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (config.graphStyle == 1) {
                canvas.drawCircle(target.exactCenterX(), target.exactCenterY(), Math.max(target.width(), target.height()) / 2f, clear);
            } else {
                canvas.drawRoundRect(new RectF(target), config.corner, config.corner, clear);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && config.slideListener != null) {
                float dy = event.getY() - downY;
                if (Math.abs(dy) > 30 * density) {
                    config.slideListener.onSlideListener(dy < 0 ? GuideBuilder.SlideState.UP : GuideBuilder.SlideState.DOWN);
                }
            }
            return true;
        }
    }
}
