/*
 * A ScrollView that decides, once per gesture, whether a drag is mainly vertical or horizontal,
 * and then keeps the touch stream or leaves it to its children. It also reports each new top
 * scroll offset to an optional callback set through setOnScrollListener.
 */
package com.quavovex.www.module_kline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.LogUtils;

public class PortraitScrollView extends ScrollView {

    private final static String TAG = "PortraitScrollView";


    public PortraitScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PortraitScrollView(Context context) {
        super(context);
    }

    public PortraitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final int KEY_DEFAULT = 0;
    private static final int KEY_HORIZENTAL = 1;
    private static final int KEY_VERTICAL = 2;

    /**
     * Margin in pixels by which the vertical distance must exceed the horizontal one before a drag
     * counts as vertical.
     */
    private static final int TOLERANT = 10;
    /**
     * Reset on ACTION_DOWN and ACTION_UP. Once set to vertical or horizontal, it stays locked
     * until the next gesture starts.
     */
    private int eventType = KEY_DEFAULT;

    private float x = 0;
    private float y = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils.d(TAG, "onInterceptTouchEvent: %d-%f-%f", ev.getAction(), ev.getX(), ev.getY());
        float deltaX;
        float deltaY;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                eventType = KEY_DEFAULT;

                break;
            case MotionEvent.ACTION_MOVE:

                // A direction is already chosen for this gesture, so the start point is not
                // measured again.
                if (eventType != KEY_DEFAULT) {
                    break;
                }

                deltaX = ev.getX() - x;
                deltaY = ev.getY() - y;
                deltaX = Math.abs(deltaX);
                deltaY = Math.abs(deltaY);


                if (deltaX == 0 && deltaY == 0) {
                    break;
                }

                // The test is lopsided: horizontal wins as soon as dx > dy, but vertical needs dy
                // - dx > 10. For example, dx=3, dy=12 stays undecided, and dx=5, dy=5 stays
                // undecided, so both fall through to ScrollView's own logic.
                if (deltaX < deltaY && Math.abs(deltaY - deltaX) > TOLERANT) {
                    eventType = KEY_VERTICAL;
                } else if (deltaX > deltaY) {
                    eventType = KEY_HORIZENTAL;
                }

                break;
            case MotionEvent.ACTION_UP:
                x = 0;
                y = 0;
                eventType = KEY_DEFAULT;
                break;
        }

        // Vertical takes every later event for this view. Horizontal returns false, so the child
        // keeps getting the events. An undecided gesture defers to the normal ScrollView
        // interception.
        if (eventType == KEY_VERTICAL) {
            return true;
        } else if (eventType == KEY_HORIZENTAL) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    private Consumer<Integer> scrollConsumer;

    /**
     * Only the new top offset t is passed on, and the horizontal offsets are dropped.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollConsumer != null) {
            scrollConsumer.accept(t);
        }
    }

    public void setOnScrollListener(Consumer<Integer> consumer) {
        scrollConsumer = consumer;
    }


}
