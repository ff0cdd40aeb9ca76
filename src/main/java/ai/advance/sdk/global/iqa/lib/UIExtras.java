package ai.advance.sdk.global.iqa.lib;

import ai.advance.sdk.global.iqa.lib.enums.ScreenOrientation;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * Settings passed to the capture page; it is Serializable so it can travel inside ScanParams
 * through a Parcel. Unset colours and icons stay null, while the three visibility flags start out
 * true.
 */
public class UIExtras implements Serializable {
    /**
     * Fixed so that instances serialized by one build can still be read by another; changing it
     * makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 3950789972725506771L;
    private Integer pageColor;
    private Integer primaryTextColor;
    private Integer titleTextColor;
    private Integer frameRectColor;
    private Integer titleBackgroundColor;
    /**
     * Holds 1 for portrait and 0 for landscape, or null when the orientation was never set.
     */
    private Integer screenOrientation;

    private Integer takePhotoViewIcon;

    private boolean lightBtnVisible = true;
    private boolean flipCameraBtnVisible = true;
    private boolean tipIconVisible = true;

    public Integer getScreenOrientation() {
        return screenOrientation;
    }

    public Integer getTitleTextColor() {
        return titleTextColor;
    }

    public Integer getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public boolean isTipIconVisible() {
        return tipIconVisible;
    }

    public Integer getPrimaryTextColor() {
        return primaryTextColor;
    }

    public Integer getPageColor() {
        return pageColor;
    }

    public boolean isLightBtnVisible() {
        return lightBtnVisible;
    }

    public boolean isFlipCameraBtnVisible() {
        return flipCameraBtnVisible;
    }

    public Integer getTakePhotoViewIcon() {
        return takePhotoViewIcon;
    }

    public Integer getFrameRectColor() {
        return frameRectColor;
    }

    /**
     * Every setter changes the same UIExtras that build() returns, so any later setter call also
     * changes objects that were already built.
     */
    public static class Builder {
        public UIExtras extras = new UIExtras();


        public Builder setFlipCameraBtnVisible(boolean flipCameraBtnVisible) {
            extras.flipCameraBtnVisible = flipCameraBtnVisible;
            return this;
        }

        public Builder setFrameRectColor(@ColorInt int frameRectColor) {
            extras.frameRectColor = frameRectColor;
            return this;
        }

        public Builder setLightBtnVisible(boolean lightBtnVisible) {
            extras.lightBtnVisible = lightBtnVisible;
            return this;
        }

        public Builder setPageColor(@ColorInt int pageColor) {
            extras.pageColor = pageColor;
            return this;
        }

        public Builder setPrimaryTextColor(@ColorInt int primaryTextColor) {
            extras.primaryTextColor = primaryTextColor;
            return this;
        }


        public Builder setScreenOrientation(ScreenOrientation screenOrientation) {
            // Throws NullPointerException on a null argument. Any value other than PORTRAIT or
            // LANDSCAPE leaves the field as it was.
            switch (screenOrientation) {
                case PORTRAIT:
                    extras.screenOrientation = 1;
                    break;
                case LANDSCAPE:
                    extras.screenOrientation = 0;
                    break;
                default:
                    break;
            }
            return this;
        }

        public Builder setTakePhotoViewIcon(@DrawableRes int icon) {
            extras.takePhotoViewIcon = icon;
            return this;
        }

        public Builder setTipIconVisible(boolean tipIconVisible) {
            extras.tipIconVisible = tipIconVisible;
            return this;
        }

        public Builder setTitleBackGroundColor(@ColorInt int titleBackgroundColor) {
            extras.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        public Builder setTitleTextColor(@ColorInt int titleTextColor) {
            extras.titleTextColor = titleTextColor;
            return this;
        }

        public UIExtras build() {
            // Returns the same shared instance each time, not a copy.
            return extras;
        }
    }
}
