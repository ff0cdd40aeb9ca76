package ai.advance.liveness.lib;

public class LivenessResult extends LivenessBitmapCache {

    private static EKYCPlusResult ekycPlusResult;

    public static void setEkycPlusResult(EKYCPlusResult ekycPlusResult) {
        // do nothing
    }
}
