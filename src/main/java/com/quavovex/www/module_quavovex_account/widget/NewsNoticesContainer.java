package com.quavovex.www.module_quavovex_account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.PushItemBean;

import java.util.List;

/**
 * Flips through up to three notice titles. Any entries beyond the third are ignored.
 */
public class NewsNoticesContainer extends ViewFlipper {
    @BindView(R.id.news_notices_one)
    public TextView newsNoticesOne;
    @BindView(R.id.news_notices_two)
    public TextView newsNoticesTwo;
    @BindView(R.id.news_notices_three)
    public TextView newsNoticesThree;

    private OnNewsNoticesItemClickListener onNewsNoticesItemClickListener;

    private List<PushItemBean> noties;
    /**
     * This is stored on every call to setContentList, but this class never reads it.
     */
    private String lang;

    public NewsNoticesContainer(Context context) {
        super(context);
        initView(context);
    }

    public NewsNoticesContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.news_notices_container, this);
        // Binds the injected fields and the click handlers. Before this runs, the three TextView
        // fields are null.
        ButterKnife.bind(view);
    }

    private void renderItemText(TextView tv, PushItemBean bean) {
        if (bean == null) {
            tv.setText("");
            return;
        }
        // Throws if getContent() returns null.
        tv.setText(bean.getContent().getTitle());
    }

    @OnClick(R.id.news_notices_one)
    public void clickOne() {
        // Each click handler checks the list size at click time, because the list may be shorter
        // than the number of visible views.
        if (onNewsNoticesItemClickListener != null && noties != null && !noties.isEmpty()) {
            onNewsNoticesItemClickListener.nNewsNoticesItemClick(noties.get(0));
        }
    }

    @OnClick(R.id.news_notices_two)
    public void clickTwo() {
        if (onNewsNoticesItemClickListener != null && noties != null && noties.size() > 1) {
            onNewsNoticesItemClickListener.nNewsNoticesItemClick(noties.get(1));
        }
    }

    @OnClick(R.id.news_notices_three)
    public void clickThree() {
        if (onNewsNoticesItemClickListener != null && noties != null && noties.size() > 2) {
            onNewsNoticesItemClickListener.nNewsNoticesItemClick(noties.get(2));
        }
    }

    /**
     * Views past the list size keep their earlier text and are not cleared.
     */
    public void setContentList(List<PushItemBean> noties) {
        this.noties = noties;
        lang = LanguageUtils.getLanguageFlag();
        if (noties == null || noties.isEmpty()) {
            // Stops the flipping but keeps the old text and the displayed child as they were.
            stopFlipping();
            return;
        }

        if (noties.size() == 1) {
            renderItemText(newsNoticesOne, noties.get(0));
            // A single item would otherwise keep flipping to stale or empty children.
            stopFlipping();
        } else if (noties.size() == 2) {
            renderItemText(newsNoticesOne, noties.get(0));
            renderItemText(newsNoticesTwo, noties.get(1));
        } else {
            renderItemText(newsNoticesOne, noties.get(0));
            renderItemText(newsNoticesTwo, noties.get(1));
            renderItemText(newsNoticesThree, noties.get(2));
        }

    }

    public void setOnNewsNoticesItemClickListener(OnNewsNoticesItemClickListener l) {
        this.onNewsNoticesItemClickListener = l;
    }

    public interface OnNewsNoticesItemClickListener {
        void nNewsNoticesItemClick(PushItemBean bean);
    }
}
