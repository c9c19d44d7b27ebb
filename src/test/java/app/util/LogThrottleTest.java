package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.log.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogThrottleTest {

    @After
    public void tearDown() {
        Logger.enabled = false;
    }

    @Test
    public void aTagLogsAgainOnlyAfterItsInterval() {
        Logger.enabled = true;
        LogThrottle.logThrottled("decoder", "first", 60_000);
        LogThrottle.logThrottled("decoder", "again", 60_000);
        LogThrottle.logThrottled("decoder", "no wait", 0);
        LogThrottle.logThrottled("audio", "other tag", 60_000);
        assertEquals(2, ShadowLog.getLogsForTag("decoder").size());
        assertEquals("no wait", ShadowLog.getLogsForTag("decoder").get(1).msg);
        assertEquals(1, ShadowLog.getLogsForTag("audio").size());
    }
}
