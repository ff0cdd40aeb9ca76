package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.frank.www.base_library.view.SuperTextView;

/**
 * Text view with helpers that each wrap the current text and add one span.
 */
public class SpannableTextView extends SuperTextView {
    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * start索引起设置图片
     * @param resId
     * @param start
     */
    public void setImageSpan(@DrawableRes int resId, int start) {
        // Covers one character at start, which the image then replaces. start must be below the
        // text length.
        setImageSpan(resId, start, start + 1);
    }

    public void setImageSpan(@DrawableRes int resId, int start, int end) {
        // A new SpannableString is built from the current text, so spans already on it are copied
        // and kept.
        CharSequence text = getText();
        SpannableString spannableString = new SpannableString(text);
        ImageSpan imageSpan = new ImageSpan(getContext(), resId);
        // start and end must lie within the text with start not above end, or setSpan throws.
        spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    public void setTextColor(int color, int start) {
        int endIndex = getText().length();

        // A start at or past the end is ignored, which also covers empty text.
        if (start >= endIndex) {
            return;
        }

        setTextColor(color, start, endIndex);
    }

    public void setTextColor(int color, int start, int end) {
        CharSequence text = getText();
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * 设置文字大小
     * @param textSize
     * @param start
     * @param end
     */
    public void setTextSize(int textSize, int start, int end) {
        CharSequence text = getText();
        SpannableString spannableString = new SpannableString(text);
        // The size is in dip because of the true flag, so it scales with density but not with the
        // user's font scale.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, true);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * 设置超链接
     * @param url
     * @param start
     * @param end
     */
    public void setUrlSpan(String url, int start, int end) {
        CharSequence text = getText();
        SpannableString spannableString = new SpannableString(text);
        // A URL span needs a link movement method on the view before tapping it opens anything.
        URLSpan urlSpan = new URLSpan(url);
        spannableString.setSpan(urlSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * 设置下划线
     * @param start
     * @param end
     */
    public void setUnderline(int start, int end) {
        CharSequence text = getText();
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }
}
