package com.quavovex.module.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovex.module.fund.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProblemDetailView extends LinearLayout {

    private TextView tv_title, tv_content;
    private ImageView iv_close;

    private String title, content;
    private int position;
    private boolean isOpen;

    private View root;
    private View ll_top;

    public ProblemDetailView(Context context) {
        this(context,null);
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

        // The TypedArray is read once in the constructor to set the starting title, content and
        // open state.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BmfProblemDetailView, defStyleAttr, 0);

        title = ta.getString(R.styleable.BmfProblemDetailView_bmf_pdv_title);
        content = ta.getString(R.styleable.BmfProblemDetailView_bmf_pdv_content);
        isOpen = ta.getBoolean(R.styleable.BmfProblemDetailView_bmf_pdv_isOpen, false);
        // position is read from XML but not used anywhere in this view.
        position = ta.getInt(R.styleable.BmfProblemDetailView_bmf_pdv_position, 0);


        tv_title.setText(title);
        tv_content.setText(content);
        // The starting state comes only from the XML value; the chevron icon is left as set in the
        // layout until the first toggle.
        tv_content.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        // Tapping the header row toggles whether the content is shown, and also swaps the chevron
        // icon.
        ll_top.setOnClickListener(v -> {
            selectOpen();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Flips isOpen, then updates content visibility and the chevron icon to match the new state.
     */
    private void selectOpen() {
        isOpen = !isOpen;
        tv_content.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        iv_close.setImageDrawable(isOpen ? getContext().getResources().getDrawable(R.drawable.ic_chevron_up) : getContext().getResources().getDrawable(R.drawable.ic_chevron_down_7d92a8));
    }

    public void setContent(String content) {
        this.tv_content.setText(content);
    }

    // selectOpen toggles, so store the inverse first
    public void setOpenStatus(boolean isOpen) {
        // Calling setOpenStatus(true) stores false, and selectOpen then flips it back to true, so
        // the icon and visibility always end up matching the argument.
        this.isOpen = !isOpen;
        selectOpen();
    }

    public void setTitle(String title) {
        this.tv_title.setText(title);
    }
}
