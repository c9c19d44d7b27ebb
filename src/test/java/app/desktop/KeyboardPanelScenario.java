package app.desktop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.bean.ShortcutsBean;
import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.adapter.ClickableListAdapter;
import app.adapter.KeyboardKeyAdapter;
import app.flutterplugin.ViewIds;

/**
 * Run by KeyboardPanelTest in a child JVM: the remote desktop screen's virtual keyboard, DIY keys
 * and shortcut bar, tapped as a person would. Each step is announced on stdout before its key
 * events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w891dp-h411dp-land")
public class KeyboardPanelScenario {
    private DesktopActivity activity;

    private void step(String name) throws InterruptedException {
        idle();
        // The key events go out on another thread; they land before the next step is announced.
        Thread.sleep(300);
        System.out.println("== " + name);
        System.out.flush();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The key cell with this label on the virtual keyboard's pages. */
    private View virtualKey(String label) {
        ViewGroup pager = activity.virtualKeyView.findViewById(ViewIds.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView keys = pager.getChildAt(i).findViewById(ViewIds.recycler_view);
            List<String> labels = ((KeyboardKeyAdapter) keys.getAdapter()).keys;
            if (labels.contains(label)) {
                return keys.findViewHolderForAdapterPosition(labels.indexOf(label)).itemView;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** A finger tap on a list row, through the list's touch handling. */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int indexOf(List<ShortcutsBean> keys, String shortcuts) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).getShortcuts().equals(shortcuts)) return i;
        }
        throw new AssertionError("no shortcut " + shortcuts);
    }

    @Test
    public void tapTheKeys() throws InterruptedException {
        AppConfig.platform = PlatformType.WIN;
        ShortcutKeyManager.resetShortcuts(PlatformType.WIN);
        activity = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        QdpBigger.isConnect = true;
        activity.showSoftInputPanel();
        activity.showVirtualKeyboard();
        step("virtual key A");
        virtualKey("A").performClick();
        step("virtual Ctrl then C");
        activity.virtualKeyView.findViewById(com.ixsavo.cn.R.id.ctrl_tv).performClick();
        idle();
        virtualKey("C").performClick();
        step("virtual Shift then combo");
        activity.virtualKeyView.findViewById(com.ixsavo.cn.R.id.shift_tv).performClick();
        idle();
        activity.virtualKeyView.findViewById(com.ixsavo.cn.R.id.combo_key_layout).performClick();
        idle();
        activity.virtualKeyView.findViewById(com.ixsavo.cn.R.id.combo_key_layout).performClick();

        step("DIY key Ctrl+V");
        activity.showDiyKeyboard();
        idle();
        List<ShortcutsBean> win = ShortcutKeyManager.getKeyList(PlatformType.WIN);
        // The DIY list starts with its settings entry.
        int diyPosition = indexOf(win, "Ctrl+V") + 1;
        tap(activity.diyKeyView, activity.diyKeyView.findViewHolderForAdapterPosition(diyPosition).itemView);

        step("shortcut bar Win+D");
        activity.setIsShowCustomShortcutsBar(true);
        activity.binding.customShortcutsBar.refreshKeys();
        idle();
        RecyclerView bar = activity.binding.customShortcutsBar.findViewById(ViewIds.recycler_view);
        // The bar starts with its settings entry too.
        int barPosition = indexOf(win, "Win+D") + 1;
        bar.scrollToPosition(barPosition);
        idle();
        bar.findViewHolderForAdapterPosition(barPosition).itemView.performClick();
        step("end");
    }
}
