package ai.advance.sdk.global.iqa.lib.enums;

/**
 * Screen orientation choice for the scanning screen.
 */
public enum ScreenOrientation {

    /**
     * 横屏
     */
    LANDSCAPE,

    /**
     * 竖屏
     */
    PORTRAIT,

    /**
     * 自适应
     */
    AUTO
}
