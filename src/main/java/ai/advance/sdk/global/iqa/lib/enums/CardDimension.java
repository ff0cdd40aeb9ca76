package ai.advance.sdk.global.iqa.lib.enums;

/**
 * 图像质量检测结果
 */
public enum CardDimension {

    /**
     * Dimensions along which a captured card image is judged.
     */
    NO_CARD, // 无证件
    BLUR, // 模糊
    DIM, // 过暗
    EXPOSURE, // 曝光
    EDGE_CROSS, // 裁边
    AREA,
    QUALITY,

}
