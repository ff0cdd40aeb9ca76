package com.quavovex.module.fund.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.fund.R;

/**
 * 处理滚动时，Header跟随滚动
 */
public class FundsBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    private Context mContext;
    private int searchHeight;

    private int headerHeight;

    private float mStartY;

    public FundsBehavior(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        searchHeight = mContext.getResources().getDimensionPixelSize(R.dimen.funds_input_layout_height);
        headerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.funds_header_layout_height);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // The header follows the RecyclerView: it sits headerHeight above the list top, e.g. list
        // at y=300 with a header of 120 puts it at y=180.
        float currentDependencyY = dependency.getY();

        // The first non-zero result is captured once; a list at y=0 with searchHeight 0 leaves it
        // at 0 and it is recomputed on every change.
        if (mStartY == 0) {
            mStartY = searchHeight + currentDependencyY;
        }

        // Below mStartY the header is left where it was, so it never moves further down than its
        // first position.
        if (currentDependencyY <= mStartY) {
            // A hidden header is not moved, so it may be out of place when shown until the list
            // moves again.
            if (child.isShown()) {
                child.setY(currentDependencyY - headerHeight);
            }
        }
        return true;
    }
}
