package ai.advance.liveness.lib;

public enum CameraType {
    FRONT,
    BACK
}
