package ai.advance.sdk.global.iqa.lib.code;

/**
 * Capture verdicts ordered by level, from NO_CARD at 0 up to GOOD at 4.
 */
public enum ImageWarnCode {

    NO_CARD(0),

    TOO_SMALL_CARD(1),

    EDGE_CROSS(2),

    CARD_POOR_QUALITY(3),

    GOOD(4);

    public int level;

    ImageWarnCode(int level) {
        this.level = level;
    }

    /**
     * Returns whichever code has the larger level; on a tie, another is returned.
     */
    public static ImageWarnCode highLevel(ImageWarnCode code, ImageWarnCode another) {
        return code.level <= another.level ? another : code;
    }

}
