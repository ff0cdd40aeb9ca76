// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): the legend (the stand-in draws none; it can only be switched off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
