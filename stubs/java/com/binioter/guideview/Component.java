// Stand-in for GuideView (com.binioter:guideview, not on Maven Central): a view shown beside the highlighted
// target. Anchor says on which side, fit position how it lines up with the target, offsets are in dp.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
