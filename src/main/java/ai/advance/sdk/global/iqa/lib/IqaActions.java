package ai.advance.sdk.global.iqa.lib;

/**
 * define the action string
 */
public class IqaActions {
    /**
     * These fields are non-final statics, so any caller can change them.
     */
    public static String authAction = "auth";
    public static String scanAction = "scan";
    public static String getCardDataAction = "get_card_data";
    public static String scanTipAction = "scan_tip";
    public static String takePhotoAction = "take_photo";
    public static String takePhotoTipAction = "take_photo_tip";


}
