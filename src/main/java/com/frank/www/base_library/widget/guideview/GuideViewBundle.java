package com.frank.www.base_library.widget.guideview;

import android.view.View;

/**
 * One step of a guide: the target view shown through a hole in the dark overlay, and a hint view
 * placed beside it ({@link #DIRECTION_BOTTOM} below, {@link #DIRECTION_TOP} above, 2 left, 4 right;
 * the margins move it from there). Optional buttons: an opt view under the hint and a jump (skip)
 * view at the top end. With dismissOnClicked a tap anywhere moves on.
 */
public class GuideViewBundle {

    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_TOP = 3;
    public static final int DIRECTION_RIGHT = 4;
    /** Outline of the hole: an oval; any other type is a round rect. */
    public static final int OUTLINE_OVAL = 1;

    public interface GuideViewHideListener {
        void onGuideViewHide();
    }

    View targetView;
    View hintView;
    View optView;
    View jumpView;
    int outlineType;
    int outlineRadius;
    int hintDirection = DIRECTION_BOTTOM;
    final int[] hintMargin = new int[4];
    final int[] transparentSpace = new int[4];
    boolean dismissOnClicked = true;
    GuideViewHideListener hideListener;

    public static class Builder {
        private final GuideViewBundle b = new GuideViewBundle();

        public Builder setTargetView(View view) {
            b.targetView = view;
            return this;
        }

        public Builder setHintView(View view) {
            b.hintView = view;
            return this;
        }

        public Builder setOptView(View view) {
            b.optView = view;
            return this;
        }

        public Builder setJumpView(View view) {
            b.jumpView = view;
            return this;
        }

        public Builder setOutlineType(int type) {
            b.outlineType = type;
            return this;
        }

        public Builder setOutlineRoundRectRadius(int radius) {
            b.outlineRadius = radius;
            return this;
        }

        public Builder setHintViewDirection(int direction) {
            b.hintDirection = direction;
            return this;
        }

        public Builder setHintViewMargin(int left, int top, int right, int bottom) {
            b.hintMargin[0] = left;
            b.hintMargin[1] = top;
            b.hintMargin[2] = right;
            b.hintMargin[3] = bottom;
            return this;
        }

        public Builder setTransparentSpace(int left, int top, int right, int bottom) {
            b.transparentSpace[0] = left;
            b.transparentSpace[1] = top;
            b.transparentSpace[2] = right;
            b.transparentSpace[3] = bottom;
            return this;
        }

        public Builder setDismissOnClicked(boolean dismiss) {
            b.dismissOnClicked = dismiss;
            return this;
        }

        public Builder setGuideViewHideListener(GuideViewHideListener listener) {
            b.hideListener = listener;
            return this;
        }

        public GuideViewBundle build() {
            return b;
        }
    }
}
