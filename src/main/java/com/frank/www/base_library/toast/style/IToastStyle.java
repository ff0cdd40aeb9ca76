package com.frank.www.base_library.toast.style;

/**
 * Style values a toast reads to lay out its view: position, padding, corners, colours and text
 * settings.
 */
public interface IToastStyle
{
    int getZ();

    int getGravity();

    int getXOffset();

    int getYOffset();

    int getCornerRadius();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getMaxLines();
}
