package ai.advance.liveness.lib;

/**
 * 活体检测
 */
@Deprecated
public final class Guardian extends GuardianLivenessDetectionSDK {
}
