// Stand-in for GuideView (com.binioter:guideview, not on Maven Central): collects the target view, the
// mask look and the components of a Guide.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    public enum SlideState {
        UP, DOWN
    }

    public interface OnSlideListener {
        void onSlideListener(SlideState state);
    }

    View targetView;
    int alpha = 255;
    int corner;
    int padding;
    int graphStyle;
    OnSlideListener slideListener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Darkness of the mask, 0..255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** 0: rounded rectangle around the target, 1: circle. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    public GuideBuilder setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
