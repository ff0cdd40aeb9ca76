// Stand-in for com.jcodecraeer:xrecyclerview (not on Maven Central): names of the spinner styles; the stand-in draws
// every style with the platform spinner.
package com.jcodecraeer.xrecyclerview;

public final class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int BallSpinFadeLoader = 22;

    private ProgressStyle() {
    }
}
