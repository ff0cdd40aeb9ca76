package ai.advance.sdk.global.iqa.lib.enums;

/**
 * Supported card types; every type currently enables cardCheck.
 */
public enum CardType {

    ID_CARD(true), // 身份证

    DRIVING_LICENSE(true), // 驾照

    UMID(true), // UMID

    SSS(true), // SSS

    TIN(true), // TIN

    PASSPORT(true); // 护照

    public boolean cardCheck;

    CardType(boolean cardCheck) {
        this.cardCheck = cardCheck;
    }

}
