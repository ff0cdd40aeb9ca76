package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.appcompat.wdiget.AppCompatEffectTextView;
import androidx.core.widget.TextViewCompat;

import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.ui.ScreenUtils;

public class AutoSizeTextView  extends AppCompatEffectTextView {
    private static final String TAG = "AutoSizeTextView";
    /**
     * Computed once when the class loads, from the application context, so these pixel values do
     * not follow later density changes.
     */
    private static final float s0_5DpInPx = ScreenUtils.dp2Px(BaseApplication.getContext(), (float) 0.5);
    private static final int s1DpInPx = ScreenUtils.dp2px(BaseApplication.getContext(), 1);

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int minTextSize = 0;
    public int maxTextSize = 0;
    public int granularity = 0;
    public int[] presetSizes = new int[0];

    // 因为是setText的时候才检测，所以setText的方法才能进来
    @Override
    public final void setText(CharSequence txt, BufferType type) {
        // Takes over only when the platform auto-size is on; otherwise the text is set normally.
        int autoSizeTextType = TextViewCompat.getAutoSizeTextType(this);

        // 用系统可以自动运行，则直接调用系统的处理
        if (autoSizeTextType != TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE) {
            minTextSize = TextViewCompat.getAutoSizeMinTextSize(this);
            maxTextSize = TextViewCompat.getAutoSizeMaxTextSize(this);
            granularity = TextViewCompat.getAutoSizeStepGranularity(this);
            presetSizes = TextViewCompat.getAutoSizeTextAvailableSizes(this);

            if (presetSizes.length == 0 && granularity <= 0) {
                // 当granularity无效且非预设时，使用1dp的granularity
                granularity = s1DpInPx;
            }
            // Example: min 12px with max 12px is rejected, because max must be strictly greater
            // than min.
            if (minTextSize <= 0 || maxTextSize <= minTextSize ||
                    (granularity <= 0 && presetSizes.length <= 0)) {
                // 参数不合法，有就当作没有吧
                super.setText(txt, type);
                return;
            }
            // 去掉系统自身的autoSize的功能
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            requestLayout();

            super.setText(txt, type);

            if (presetSizes.length == 0) {
                // Auto-size is switched back on after the text is set; preset sizes take priority
                // over the min/max/granularity range.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minTextSize, maxTextSize, granularity,
                        TypedValue.COMPLEX_UNIT_PX);
            } else {
                TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(this, presetSizes, TypedValue.COMPLEX_UNIT_PX);
            }
            // Reapplying the same params forces a fresh layout pass with the restored auto-size.
            setLayoutParams(getLayoutParams());
        } else {
            super.setText(txt, type);
        }

    }

    public static int[] getDimensionArray(Context context, @ArrayRes int arrayId) {
        TypedArray resourceArray = context.getResources().obtainTypedArray(arrayId);
        int textSizeArraySize = resourceArray.length();
        int[] textSizeArray = new int[textSizeArraySize];

        if (textSizeArraySize > 0) {
            for (int i = 0; i < textSizeArraySize; i++) {
                // An entry that has no dimension value becomes -1.
                textSizeArray[i] = resourceArray.getDimensionPixelSize(i, -1);
            }
        }

        resourceArray.recycle();
        return textSizeArray;
    }

    /**
     * sizes must be non-empty; sizes[0] is the starting size and later entries are tried in order
     * until the text fits.
     */
    public static void setAutoSize(TextView textView, float parentWidth, int[] sizes){
        ViewGroup mParentView = (ViewGroup) textView.getParent();
        final String text = textView.getText().toString();
        float size = sizes[0];
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        TextPaint textPaint = new TextPaint(textView.getPaint());
        float width = textPaint.measureText(text);  // 测出内容长度
        int childCount = mParentView .getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mParentView .getChildAt(i); // 这里把渲染的子view都减去
            if (childAt.getVisibility() == View.GONE) continue;

            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            // Every visible child's horizontal margins are subtracted, including those of this
            // text view.
            parentWidth = parentWidth - layoutParams1.getMarginStart() - layoutParams1.getMarginEnd();
            if (childAt != textView) {
                float childWidth = layoutParams1.width;
                if (childWidth <= 0) {
                    // A sibling with no fixed width is measured unconstrained for its natural
                    // width.
                    childAt.measure(0, 0);
                    childWidth = childAt.getMeasuredWidth();
                }
                // Example: parentWidth 300 with a 100px sibling leaves 300 - 100 - 0.5dp.
                parentWidth -= childWidth + s0_5DpInPx; // 计算当前和已经计算的view的大小，把渲染后的view剩余的空间预留出来
            }
        }

        if (parentWidth < 0) {
            // -2 matches LayoutParams.WRAP_CONTENT, so the width is assigned from that value
            // below.
            parentWidth = -2;
        }

        // 小于0后面就不必要再计算了，统一为-2即可
        // 并且只在parentWidth>0的时候去计算它所有需要的width
        for (int i = 0; parentWidth > 0 && width > parentWidth; i++ ) {
            if (i >= sizes.length) {
                break;
            }
            // The first pass reapplies sizes[0]; if nothing fits, the last size is used and the
            // width may still exceed the space.
            size = sizes[i];
            textPaint.setTextSize(size);
            width = textPaint.measureText(text);
        }

        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Example: text 180px plus 10px padding with 150px available gives a width of 150.
        layoutParams.width = (int) Math.min(width + textView.getCompoundPaddingStart() + textView.getCompoundPaddingEnd(), parentWidth);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
