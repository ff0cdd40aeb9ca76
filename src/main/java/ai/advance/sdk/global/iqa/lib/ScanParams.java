package ai.advance.sdk.global.iqa.lib;

import ai.advance.common.utils.CameraUtils;
import ai.advance.sdk.global.iqa.lib.model.FrameResult;
import ai.advance.sdk.global.iqa.lib.enums.CardSide;
import ai.advance.sdk.global.iqa.lib.enums.CardType;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;
import java.util.UUID;

/**
 * The field order in writeToParcel must match both readers exactly; any change has to go to all
 * three methods.
 */
public class ScanParams implements Parcelable {

    /**
     * Rebuilds ScanParams from a Parcel through the Parcel constructor.
     */
    public static final Creator<ScanParams> CREATOR = new Creator<ScanParams>() {
        @Override
        public ScanParams createFromParcel(Parcel in) {
            return new ScanParams(in);
        }

        @Override
        public ScanParams[] newArray(int size) {
            return new ScanParams[size];
        }
    };

    private CardSide cardSide;
    private CardType cardType;
    private String region;
    private int maxRetries;
    private int cameraId = CameraUtils.getBackCameraId();
    private int retriesLeft;
    private String transactionId;
    private Integer screenOrientation;
    private String screenOrientationHistory;
    public boolean soundPlayEnable;
    private int timeoutSeconds;
    public FrameResult frameResult;
    private int pageStep;
    public UIExtras uiExtras;
    private boolean enabled;

    public ScanParams() {
        String id0 = UUID.randomUUID().toString();
        String id1 = new Random().nextInt(100) + "";
        // The ID is a random UUID plus a suffix from 0 to 99.
        transactionId = id0 + "-" + id1;
        screenOrientationHistory = "";
        cardSide = CardSide.FRONT;
    }

    public ScanParams(Parcel in) {
        retriesLeft = in.readInt();
        maxRetries = in.readInt();
        transactionId = in.readString();
        int cardSideOrdinal = in.readInt();
        // -1 stands for null; other values index into the enum, so reordering the enum constants
        // changes how stored data is read.
        cardSide = cardSideOrdinal == -1 ? null : CardSide.values()[cardSideOrdinal];
        int cardTypeOrdinal = in.readInt();
        cardType = cardTypeOrdinal == -1 ? null : CardType.values()[cardTypeOrdinal];
        region = in.readString();
        // readValue keeps a null orientation, where readInt could not.
        screenOrientation = (Integer) in.readValue(Integer.class.getClassLoader());
        screenOrientationHistory = in.readString();
        timeoutSeconds = in.readInt();
        pageStep = in.readInt();
        frameResult = in.readParcelable(FrameResult.class.getClassLoader());
        soundPlayEnable = in.readByte() != 0;
        uiExtras = (UIExtras) in.readSerializable();
        cameraId = in.readInt();
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void applyExtras(IQAExtras extras) {
        retriesLeft = extras.getMaxAttempts();
        cardType = extras.getCardType();
        cardSide = extras.getSide();
        // Note that timeoutSeconds takes the minimum attempts value and region takes the request
        // ID, as the code stands.
        timeoutSeconds = extras.getMinAttempts();
        soundPlayEnable = extras.isSoundPlayEnable();
        maxRetries = extras.getMaxAttempts();
        region = extras.getRequestId();
        enabled = extras.isReturnEmptyOfOCR();
    }

    public void setUiExtras(UIExtras uiExtras) {
        this.uiExtras = uiExtras;
    }

    /**
     * Mirrors the Parcel constructor field for field.
     */
    public void readFromParcel(Parcel in) {
        retriesLeft = in.readInt();
        maxRetries = in.readInt();
        transactionId = in.readString();
        int cardSideOrdinal = in.readInt();
        cardSide = cardSideOrdinal == -1 ? null : CardSide.values()[cardSideOrdinal];
        int cardTypeOrdinal = in.readInt();
        cardType = cardTypeOrdinal == -1 ? null : CardType.values()[cardTypeOrdinal];
        region = in.readString();
        screenOrientation = (Integer) in.readValue(Integer.class.getClassLoader());
        screenOrientationHistory = in.readString();
        timeoutSeconds = in.readInt();
        pageStep = in.readInt();
        frameResult = in.readParcelable(FrameResult.class.getClassLoader());
        soundPlayEnable = in.readByte() != 0;
        uiExtras = (UIExtras) in.readSerializable();
        cameraId = in.readInt();
    }

    public boolean isFrontCamera() {
        return cameraId == CameraUtils.getFrontCameraId();
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setPageStep(int pageStep) {
        this.pageStep = pageStep;
    }

    public int getPageStep() {
        return pageStep;
    }

    public void recordOrientation(int orientation) {
        this.screenOrientation = orientation;
        // The orientation is appended as decimal digits, for example 1 then 0 gives "10".
        screenOrientationHistory += orientation;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public int getRetriesLeft() {
        return retriesLeft;
    }

    public boolean isPortrait() {
        // Unboxing throws NullPointerException if no orientation has been recorded.
        return getScreenOrientation() == 1;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getMaxRetryTimes() {
        return Math.max(maxRetries, 1);
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean hasRetriesLeft() {
        return retriesLeft > 0;
    }

    public String getScreenOrientationHistory() {
        return screenOrientationHistory;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getRegion() {
        return region;
    }

    public CardSide getCardSide() {
        return cardSide;
    }

    public boolean isFrontSide() {
        return CardSide.FRONT == cardSide;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean canRetry() {
        return hasRetriesLeft();
    }

    public void consumeRetry() {
        // No lower bound is checked, so the value can go below zero.
        --retriesLeft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(retriesLeft);
        dest.writeInt(maxRetries);
        dest.writeString(transactionId);
        // Enums are written as their ordinal, or -1 for null.
        dest.writeInt(cardSide == null ? -1 : cardSide.ordinal());
        dest.writeInt(cardType != null ? cardType.ordinal() : -1);
        dest.writeString(region);
        dest.writeValue(screenOrientation);
        dest.writeString(screenOrientationHistory);
        dest.writeInt(timeoutSeconds);
        dest.writeInt(pageStep);
        dest.writeParcelable(frameResult, flags);
        dest.writeByte((byte) (soundPlayEnable ? 1 : 0));
        dest.writeSerializable(uiExtras);
        dest.writeInt(cameraId);
    }
}
