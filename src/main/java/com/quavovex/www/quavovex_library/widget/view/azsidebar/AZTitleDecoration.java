package com.quavovex.www.quavovex_library.widget.view.azsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the letter title above the first row of each letter of an {@link AZBaseAdapter} list.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mAttributes;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AZTitleDecoration(TitleAttributes attributes) {
        mAttributes = attributes;
        mBackgroundPaint.setColor(attributes.backgroundColor);
        mTextPaint.setColor(attributes.textColor);
        mTextPaint.setTextSize(attributes.textSize);
    }

    private String titleAt(RecyclerView parent, int position) {
        if (position < 0 || !(parent.getAdapter() instanceof AZBaseAdapter)) return null;
        AZBaseAdapter<?> adapter = (AZBaseAdapter<?>) parent.getAdapter();
        if (position >= adapter.getItemCount()) return null;
        String letter = adapter.getSortLetters(position);
        if (TextUtils.isEmpty(letter)) return null;
        return position == 0 || !letter.equals(adapter.getSortLetters(position - 1)) ? letter : null;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (titleAt(parent, parent.getChildAdapterPosition(view)) != null) {
            outRect.set(0, mAttributes.itemHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent, parent.getChildAdapterPosition(child));
            if (title == null) continue;
            int bottom = child.getTop();
            int top = bottom - mAttributes.itemHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBackgroundPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = top + (mAttributes.itemHeight - fm.bottom - fm.top) / 2f;
            c.drawText(title, parent.getPaddingLeft() + mAttributes.textPadding, baseline, mTextPaint);
        }
    }

    /** Look of the titles; sizes are given in dp (text in sp). */
    public static class TitleAttributes {
        private final Context mContext;
        int backgroundColor;
        int itemHeight;
        int textSize;
        int textColor;
        int textPadding;

        public TitleAttributes(Context context) {
            mContext = context;
            itemHeight = dp(24);
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    context.getResources().getDisplayMetrics());
            textPadding = dp(16);
            textColor = 0xFF8F959E;
            backgroundColor = 0xFFF5F6F7;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }

        public TitleAttributes setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public TitleAttributes setItemHeight(int dp) {
            itemHeight = dp(dp);
            return this;
        }

        public TitleAttributes setTextSize(int sp) {
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                    mContext.getResources().getDisplayMetrics());
            return this;
        }

        public TitleAttributes setTextColor(int color) {
            textColor = color;
            return this;
        }

        public TitleAttributes setTextPadding(int dp) {
            textPadding = dp(dp);
            return this;
        }
    }
}
