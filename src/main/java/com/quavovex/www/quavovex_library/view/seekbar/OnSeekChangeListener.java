package com.quavovex.www.quavovex_library.view.seekbar;

/**
 * Listens to an {@link IndicatorSeekBar}.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
