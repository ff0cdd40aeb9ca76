package com.quavovex.www.module_quavovex_account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.www.module_quavovex_account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Collapsible question-and-answer row whose header toggles the content text.
 */
public class ProblemDetailView extends LinearLayout {

    private View root;
    private View ll_top;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_close;

    private String title;
    private String content;
    private boolean isOpen;

    public ProblemDetailView(Context context) {
        this(context, null);
    }

    public ProblemDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProblemDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        root = LayoutInflater.from(context).inflate(R.layout.view_problem_detail, this, true);
        ll_top = root.findViewById(R.id.ll_top);
        tv_title = root.findViewById(R.id.tv_title);
        tv_content = root.findViewById(R.id.tv_content);
        iv_close = root.findViewById(R.id.iv_close);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                                                                    R.styleable.ProblemDetailView,
                                                                    defStyleAttr, 0);
        // Missing attributes yield null title or content, which leaves the text views empty;
        // isOpen defaults to collapsed.
        title = typedArray.getString(R.styleable.ProblemDetailView_pdv_title);
        content = typedArray.getString(R.styleable.ProblemDetailView_pdv_content);
        isOpen = typedArray.getBoolean(R.styleable.ProblemDetailView_pdv_isOpen, false);

        tv_title.setText(title);
        tv_content.setText(content);
        // The icon is not set here, so an initially open view keeps the layout's own icon until
        // the first toggle.
        tv_content.setVisibility(isOpen ? VISIBLE : GONE);

        // Only the header row toggles; taps on the content do nothing.
        ll_top.setOnClickListener(v -> {
            selectOpen();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    /**
     * Flips the expanded state, then shows or hides the content and swaps the icon to match; every
     * state change goes through here.
     */
    private void selectOpen() {
        isOpen = !isOpen;
        tv_content.setVisibility(isOpen ? VISIBLE : GONE);
        iv_close.setImageDrawable(isOpen ? getContext().getResources().getDrawable(R.drawable.vector_cun_close) :
                getContext().getResources().getDrawable(R.drawable.vector_cun_add));
    }

    /**
     * Updates only the displayed text; the content field keeps its attribute value.
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setOpenStatus(boolean isOpen) {
        // Stored inverted so that the toggle in selectOpen() flips it back to the requested value
        // and also refreshes the content visibility and icon.
        this.isOpen = !isOpen;
        selectOpen();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }
}
