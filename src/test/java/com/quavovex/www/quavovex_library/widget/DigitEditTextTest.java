package com.quavovex.www.quavovex_library.widget;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Amount inputs refuse more decimals than the pair allows. */
@RunWith(RobolectricTestRunner.class)
public class DigitEditTextTest {

    @Test
    public void typingBeyondTheDigitLimitIsRefused() {
        DigitEditText edit = new DigitEditText(RuntimeEnvironment.getApplication());
        edit.setmDigit(2);
        edit.setText("1.2");
        edit.append("3");
        edit.append("4");
        assertEquals("1.23", edit.getText().toString());

        edit.setmDigit(0);
        edit.setText("12");
        edit.append(".");
        assertEquals("12", edit.getText().toString());
        assertEquals(0, edit.getmDigit());
    }
}
