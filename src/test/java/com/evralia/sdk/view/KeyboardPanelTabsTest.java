package com.evralia.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evralia.sdk.DesktopActivity;
import com.evralia.sdk.databinding.LayoutBottommenuSoftkeyboardBinding;
import com.zalbero.sdk.cn.config.AppConfig;
import com.zalbero.sdk.cn.config.PlatformType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.desktop.ShortcutKeyManager;

/**
 * The keyboard panel of the remote desktop screen: its tabs switch between the system keyboard,
 * the DIY keys and the virtual keyboard, and its close button hides it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w891dp-h411dp-land")
public class KeyboardPanelTabsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tabsSwitchAndCloseHides() {
        AppConfig.platform = PlatformType.WIN;
        ShortcutKeyManager.resetShortcuts(PlatformType.WIN);
        DesktopActivity desktop = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        desktop.showSoftInputPanel();
        idle();
        LayoutBottommenuSoftkeyboardBinding panel = desktop.binding.keyboardTopMenu;
        assertEquals(View.VISIBLE, panel.getRoot().getVisibility());

        panel.diyKeyTab.performClick();
        idle();
        assertEquals(View.VISIBLE, panel.evraliaDesktopDiykeyRv.getVisibility());
        assertEquals(View.GONE, panel.virtualKeyView.getVisibility());
        // The settings entry, then the Windows shortcuts.
        assertEquals(ShortcutKeyManager.getDiyKeyList().size() + 1, panel.evraliaDesktopDiykeyRv.getAdapter().getItemCount());

        panel.virtualTab.performClick();
        idle();
        assertEquals(View.VISIBLE, panel.virtualKeyView.getVisibility());

        panel.softInputTab.performClick();
        idle();
        assertEquals(View.GONE, panel.virtualKeyView.getVisibility());
        assertEquals(View.GONE, panel.evraliaDesktopDiykeyRv.getVisibility());

        panel.evraliaDesktopCloseSoftinputTabCos.performClick();
        idle();
        assertEquals(View.GONE, panel.getRoot().getVisibility());
    }
}
