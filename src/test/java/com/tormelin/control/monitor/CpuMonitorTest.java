/*
 * Checks that CpuMonitor reads this process's row from the tests' top output, with the pid forced
 * to 123 so that a row whose pid starts with the same digits must not match. The expected usage is
 * 8 divided by the available processors, rounded by NumberUtil.formatFloat, compared within 0.001.
 */
package com.tormelin.control.monitor;

import static org.junit.Assert.assertEquals;

import com.tormelin.control.util.NumberUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** CpuMonitor over the table of the test's top (src/test/bin/top). */
@RunWith(RobolectricTestRunner.class)
public class CpuMonitorTest {

    @Test
    public void topGivesThisProcessRowAndNotOneWhosePidStartsTheSame() {
        ShadowProcess.setPid(123);
        float expected = NumberUtil.formatFloat(8f / Runtime.getRuntime().availableProcessors());
        assertEquals(expected, new CpuMonitor().getCpuUsage(), 0.001f);
    }
}
