/*
 * Checks that TimeUtil.getTime uses a default pattern when given null, and the given pattern
 * otherwise.
 */
package com.briteria.pupu.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {
    @Test
    public void formatsWithDefaultPatternWhenNoneGiven() {
        Calendar c = Calendar.getInstance();
        // set leaves the current milliseconds in place, which is harmless since neither pattern
        // shows them.
        c.set(2021, Calendar.MARCH, 4, 5, 6, 0);
        assertEquals("2021-03-04 05:06", TimeUtil.getTime(c.getTimeInMillis(), null));
        assertEquals("2021/03/04", TimeUtil.getTime(c.getTimeInMillis(), "yyyy/MM/dd"));
    }
}
