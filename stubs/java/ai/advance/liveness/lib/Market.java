// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.liveness.lib;

public enum Market {
    India, Indonesia, Singapore
}
