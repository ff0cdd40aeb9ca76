package ai.advance.sdk.global.iqa.lib.callbacks;

/**
 * Single-method callback carrying one boolean state change.
 */
public interface BoolListener {
    void onToggle(boolean value);
}
