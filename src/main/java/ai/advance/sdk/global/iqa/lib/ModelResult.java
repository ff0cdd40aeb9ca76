package ai.advance.sdk.global.iqa.lib;

import ai.advance.sdk.global.iqa.lib.code.ImageWarnCode;

import org.json.JSONObject;

public class ModelResult {
    public JSONObject modelValues;
    // card area
    public float cardSize;
    public boolean cardNotExists;
    public boolean blur;
    public boolean cardEdgeCross;
    public boolean cardAreaTooSmall;
    public boolean poorQuality;
    public float qualityScore;
    public long timestamp;
    public String detectionResultJson;
    public JSONObject outputEventInfo;
    // check duration
    public long detectionTimeMillis;
    // frame duration
    public long frameCost;
    // compress duration
    public long compressCost;
    // model detection duration
    public long modelCost;
    public float cardLeft;
    public float cardRight;
    public float cardTop;
    public float cardBottom;
    public float modelArea;
    public float minGapRatio;
    public float exposureScore;
    public float blurScore;
    public float dimScore;

    /**
     * Checks run in priority order: a missing card outranks small area, which outranks edge
     * crossing, which outranks poor quality. Blur has no effect here.
     */
    public ImageWarnCode getWarnCode() {
        if (cardNotExists) {
            return ImageWarnCode.NO_CARD;
        }
        if (cardAreaTooSmall) {
            return ImageWarnCode.TOO_SMALL_CARD;
        }
        if (cardEdgeCross) {
            return ImageWarnCode.EDGE_CROSS;
        }
        if (poorQuality) {
            return ImageWarnCode.CARD_POOR_QUALITY;
        }

        return ImageWarnCode.GOOD;
    }

    public boolean isBlur() {
        return blur;
    }

    @Override
    public String toString() {
        return "ModelResultData{" +
                "modelValues=" + modelValues +
                ", cardSize=" + cardSize +
                ", cardNotExists=" + cardNotExists +
                ", isBlur=" + blur +
                ", cardEdgeCross=" + cardEdgeCross +
                ", cardAreaTooSmall=" + cardAreaTooSmall +
                ", isPoorQuality=" + poorQuality +
                ", qualityScore=" + qualityScore +
                ", timestamp=" + timestamp +
                ", detectionResultJSON='" + detectionResultJson + '\'' +
                ", outputEventInfo=" + outputEventInfo +
                ", detectionTimeMills=" + detectionTimeMillis +
                ", frameCost=" + frameCost +
                ", compressCost=" + compressCost +
                ", modelCost=" + modelCost +
                ", cardLeft=" + cardLeft +
                ", cardRight=" + cardRight +
                ", cardTop=" + cardTop +
                ", cardBottom=" + cardBottom +
                '}';
    }
}
