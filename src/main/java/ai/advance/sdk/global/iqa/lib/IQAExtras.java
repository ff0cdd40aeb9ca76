package ai.advance.sdk.global.iqa.lib;

import ai.advance.sdk.global.iqa.lib.enums.CardSide;
import ai.advance.sdk.global.iqa.lib.enums.CardType;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Scan options built through Builder; request id, card type and side are fixed when the Builder is
 * made.
 */
public class IQAExtras implements Serializable {

    private static final long serialVersionUID = -7756438643062031006L;
    private CardSide cardSide;
    private CardType cardType;
    private String requestId;
    private boolean returnEmptyOfOCR;
    private boolean soundPlayEnable;
    /**
     * minCount and maxCount are never read; the attempt limits come from the constant getters
     * below.
     */
    private int minCount, maxCount;

    private IQAExtras() {
    }

    public CardSide getSide() {
        return cardSide;
    }

    public String getRequestId() {
        return requestId;
    }

    public CardType getCardType() {
        return cardType;
    }

    public boolean isReturnEmptyOfOCR() {
        return returnEmptyOfOCR;
    }

    /**
     * Always 20, whatever was configured.
     */
    public int getMaxAttempts() {
        return 20;
    }

    /**
     * Always 1.
     */
    public int getMinAttempts() {
        return 1;
    }

    public boolean isSoundPlayEnable() {
        return soundPlayEnable;
    }

    public static class Builder {

        /**
         * The builder hands back this same instance from build, so later setter calls still change
         * an object that was already returned.
         */
        public IQAExtras extras;

        public Builder(@NonNull String requestId, @NonNull CardType cardType, @NonNull CardSide cardSide) {
            extras = new IQAExtras();
            extras.requestId = requestId;
            extras.cardType = cardType;
            extras.cardSide = cardSide;
        }

        public Builder setReturnEmptyOfOCR(boolean returnEmptyOfOCR) {
            extras.returnEmptyOfOCR = returnEmptyOfOCR;
            return this;
        }

        public Builder setSoundPlayEnable(boolean soundPlayEnable) {
            extras.soundPlayEnable = soundPlayEnable;
            return this;
        }

        public IQAExtras build() {
            return extras;
        }
    }
}
