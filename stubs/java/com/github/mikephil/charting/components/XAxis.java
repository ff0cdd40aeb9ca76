// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): the x axis; its labels are the data's x values.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    protected List<String> mValues = new ArrayList<>();
    /** Number of x steps shown (x value count - 1). */
    public float mAxisRange;
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping;
    private int mLabelsToSkip = -1;

    public List<String> getValues() {
        return mValues;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    /** Goes back to working out how many labels to skip from the label widths. */
    public void resetLabelsToSkip() {
        mLabelsToSkip = -1;
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }
}
