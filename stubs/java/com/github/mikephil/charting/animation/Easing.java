// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): easing curves of chart animations.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear,
        EaseInOutQuad
    }

    private Easing() {
    }

    static float apply(EasingOption option, float t) {
        if (option == EasingOption.EaseInOutQuad) {
            return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
        }
        return t;
    }
}
