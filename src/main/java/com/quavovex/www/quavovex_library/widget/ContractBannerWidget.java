package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.frank.www.base_library.base_interface.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line notice bar: shows its items (their text) one after another, {@link #INTERVAL_MS}
 * apart while started; a tap hands the item shown to the callback.
 */
public class ContractBannerWidget extends FrameLayout {

    public static final long INTERVAL_MS = 3000;

    private final TextView mTextView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mData = new ArrayList<>();
    private int mIndex;
    private BaseCallback<Object> mCallback;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                show((mIndex + 1) % mData.size());
                mHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public ContractBannerWidget(Context context) {
        this(context, null);
    }

    public ContractBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (mCallback != null && mIndex < mData.size()) mCallback.callback(mData.get(mIndex));
        });
    }

    public void setmCallback(BaseCallback<Object> callback) {
        mCallback = callback;
    }

    public void setData(List<?> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        show(0);
    }

    private void show(int index) {
        mIndex = index;
        mTextView.setText(index < mData.size() ? String.valueOf(mData.get(index)) : "");
    }

    public void start() {
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL_MS);
    }

    public void stop() {
        mHandler.removeCallbacks(mNext);
    }
}
