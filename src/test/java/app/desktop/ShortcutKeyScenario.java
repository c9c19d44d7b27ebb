package app.desktop;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Run by ShortcutKeysTest in a child JVM: shortcuts as the bar and the DIY keys send them. Each
 * step is announced on stdout before its key events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortcutKeyScenario {

    static void step(String name) throws InterruptedException {
        // The key events go out on another thread; they land before the next step is announced.
        // (SystemClock.sleep only moves Robolectric's clock.)
        Thread.sleep(300);
        System.out.println("== " + name);
        System.out.flush();
    }

    @Test
    public void sendShortcuts() throws InterruptedException {
        AppConfig.platform = PlatformType.WIN;
        QdpBigger.isConnect = true;
        step("shortcut Win+Shift+S");
        ShortcutSender.INSTANCE.sendShortcut("Win+Shift+S");
        step("latched Shift then A");
        // As the bar and the DIY keys do: a modifier key latches, the next key goes out with it.
        ModifierKeys.toggle("Shift");
        ModifierKeys.toggle("A");
        step("end");
    }
}
