package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Overlays a loading, empty or error panel on a content view and shows one state at a time; the
 * first state shown is LOADING.
 */
public class QuavovexRelativeLayout extends RelativeLayout implements View.OnClickListener {

    private LayoutType type = LayoutType.LOADING;
    private RelativeLayout loadingLayout;
    private ImageView emptyIv;
    private TextView emptyHintTv;
    private String emptyHint;
    private int emptyImg;
    private android.view.View nor;
    private int mBgColor;
    private TextView emptyHeaderTv;
    private IconClickListener iconClickListener;
    private Context mContext;
    private LinearLayout errorLayout;
    private LinearLayout emptyLayout;

    public QuavovexRelativeLayout(Context context) {
        this(context, null);
    }

    public QuavovexRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This four-argument path skips attribute reading and initView, so the panels stay null and
     * any change call would throw.
     */
    public QuavovexRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public QuavovexRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read before initView because initView applies the hint, image and
        // background taken from them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.quavovexRelativeLayout);
        emptyHint = typedArray.getString(R.styleable.quavovexRelativeLayout_empty_hint);
        emptyImg = typedArray.getResourceId(R.styleable.quavovexRelativeLayout_empty_img, R.drawable.ic_page_record_empty);
        // The empty_bg value is kept as a resource id and applied with setBackgroundResource, so
        // it must name a color or drawable resource; the default is transparent.
        mBgColor = typedArray.getResourceId(R.styleable.quavovexRelativeLayout_empty_bg, R.color.transparent);
        typedArray.recycle();
        mContext = context;
        initView();
        // At this point nor is still null, so only the loading panel becomes visible; the content
        // view is attached later through change(view, type).
        change(nor, type);
    }

    /**
     * 注意
     * view没了 还可以继续了和使用  所以setType不是change
     *
     * @param type
     */
    public void change(LayoutType type) {
        change(null, type);
    }

    /**
     * A null view keeps the content view stored earlier, so callers can switch state without
     * passing the view again. A type outside the four listed changes no visibility but is still
     * stored.
     */
    public void change(android.view.View nor, LayoutType type) {
        if (nor != null) {
            this.nor = nor;
        }
        if (type == LayoutType.ERROR) {
            errorLayout.setVisibility(VISIBLE);
            loadingLayout.setVisibility(GONE);
            emptyLayout.setVisibility(GONE);
            showNor(false);
        } else if (type == LayoutType.EMPTY) {
            errorLayout.setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
            showNor(false);
        } else if (type == LayoutType.LOADING) {
            errorLayout.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            emptyLayout.setVisibility(GONE);
            showNor(false);
        } else if (type == LayoutType.NOR) {
            errorLayout.setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            emptyLayout.setVisibility(GONE);
            showNor(true);
        }
        this.type = type;
    }

    private void showNor(boolean visible) {
        if (nor != null) {
            nor.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void initView() {
        // With attachToRoot true, inflate returns this layout itself, so the cast holds and the
        // panels become children of this view.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_quavovex_relativelayout, this, true);
        errorLayout = layout.findViewById(R.id.layout_error);
        ImageView errorIconIv = errorLayout.findViewById(R.id.error_icon);
        errorIconIv.setOnClickListener(this);

        emptyLayout = layout.findViewById(R.id.layout_empty);
        emptyIv = emptyLayout.findViewById(R.id.empty_icon);
        emptyIv.setImageResource(emptyImg);
        emptyHintTv = emptyLayout.findViewById(R.id.empty_hint_tv);
        emptyHeaderTv = emptyLayout.findViewById(R.id.empty_header_hint_tv);
        emptyIv.setOnClickListener(this);
        // The hint text is set only when the attribute is non-empty, so the layout's own default
        // text stays otherwise.
        if (!TextUtils.isEmpty(emptyHint)) {
            emptyHintTv.setText(emptyHint);
        }
        loadingLayout = layout.findViewById(R.id.layout_loading);
        emptyLayout.setBackgroundResource(mBgColor);
        errorLayout.setBackgroundResource(mBgColor);
    }

    public LayoutType getType() {
        return type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.error_icon) {
            if (iconClickListener != null) {
                iconClickListener.OnClick(IconClickEnum.ERROR_ICON_CLICK);
            }
        } else if (v.getId() == R.id.empty_icon) {
            if (iconClickListener != null) {
                iconClickListener.OnClick(IconClickEnum.EMPTY_ICON_CLICK);
            }
        }
        // Tracking runs on every click, including clicks with no listener registered.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When visible is true, res must be a valid string resource id, because setText(int) resolves
     * it.
     */
    public void setEmptyHeaderRes(boolean visible, int res) {
        if (visible) {
            emptyHeaderTv.setVisibility(VISIBLE);
            emptyHeaderTv.setText(res);
        } else {
            emptyHeaderTv.setVisibility(GONE);
        }

    }

    public void setEmptyHint(String emptyHint) {
        if (emptyHintTv != null) {
            emptyHintTv.setText(emptyHint);
        }

    }

    public void setEmptyIvRes(int iconRes) {
        emptyIv.setImageResource(iconRes);
    }

    public void setIconClickListener(IconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    public interface IconClickListener {
        void OnClick(IconClickEnum iconClickEnum);
    }

    public enum IconClickEnum {
        ERROR_ICON_CLICK, EMPTY_ICON_CLICK;
    }

    /**
     * This only records the type and leaves every panel's visibility as it was, unlike change.
     */
    public void setType(LayoutType type) {
        this.type = type;
    }
}
