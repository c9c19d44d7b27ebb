package util.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagLogTest {

    @Test
    public void logsUnderThePrefixedTagAndDropsDebug() {
        TagLog.error("Net", "down");
        TagLog.debug("Net", "ignored");
        assertEquals(1, ShadowLog.getLogsForTag("SecurityComp115301: Net").size());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("SecurityComp115301: Net").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("down", item.msg);
    }
}
