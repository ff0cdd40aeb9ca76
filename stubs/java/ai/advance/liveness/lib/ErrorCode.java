// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.liveness.lib;

public enum ErrorCode {
    FACE_MISSING, MUCH_MOTION, STRONG_LIGHT, WEAK_LIGHT, MULTIPLE_FACE, ACTION_TIMEOUT, UNDEFINED
}
