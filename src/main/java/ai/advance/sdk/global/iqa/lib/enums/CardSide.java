package ai.advance.sdk.global.iqa.lib.enums;

/**
 * Which face of the card is being captured.
 */
public enum CardSide {

    FRONT,
    BACK
}
