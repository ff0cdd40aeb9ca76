// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.liveness.lib;

public class Detector {

    public enum DetectionType { POS_YAW, MOUTH, BLINK, DONE }

    public enum DetectionFailedType { FACEMISSING, MUCHMOTION, STRONGLIGHT, WEAKLIGHT, MULTIPLEFACE, TIMEOUT }

    public enum WarnCode { FACEMISSING, FACESMALL, FACELARGE, FACENOTCENTER, FACENOTFRONTAL, FACENOTSTILL, WARN_MULTIPLEFACES, OK }

    public interface DetectorInitCallback {
        void onDetectorInitStart();

        void onDetectorInitComplete(boolean isValid, String errorCode, String message);
    }
}
