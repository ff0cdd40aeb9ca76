package com.quavovex.www.quavovex_library.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Repeated taps on login entries: one goes through, the next ones within a second do not. */
@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {

    @Test
    public void secondTapWithinTheDelayIsRefused() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(EventUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(EventUtils.MIN_CLICK_DELAY_TIME - 1));
        assertFalse(EventUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(EventUtils.isFastClick());
    }
}
