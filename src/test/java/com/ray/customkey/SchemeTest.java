package com.ray.customkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.ray.customkey.key.GameMenuKeyView;
import com.ray.customkey.view.EditKeySchemeView;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import events.EventDispatcher;
import gamepad.GamepadHandler;
import keyconfig.AppConfig;
import prefs.PrefUtil;
import res.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQdpBigger.class,
        instrumentedPackages = "com.module.qjdesktop.nvstream.jni")
public class SchemeTest extends CustomKeyTestBase {
    EditKeySchemeView schemes;

    @Before
    public void enter() {
        PrefUtil.putBoolean("key_is_first", false);
        QdpBigger.isConnect = true;
        GamepadHandler.index = 0;
        ShadowQdpBigger.calls.clear();
        enterEditKeyMode();
        layout();
        schemes = root.schemeView;
    }

    public List<BaseKeyView> keysAtPlay() {
        layout();
        List<BaseKeyView> keys = new ArrayList<>();
        for (int i = 0; i < gameView.getChildCount(); i++) {
            if (gameView.getChildAt(i) instanceof BaseKeyView) {
                keys.add((BaseKeyView) gameView.getChildAt(i));
            }
        }
        return keys;
    }

    @Test
    public void theSchemePanelListsTheRecommendedSchemesAndTheKeysInUseAreShown() {
        assertEquals(View.VISIBLE, schemes.getVisibility());
        assertTrue(schemes.recommendRadio.isChecked());
        assertEquals(AppConfig.defaultSchemes.size(), schemes.schemeListView.getAdapter().getCount());
        assertEquals(AppConfig.defaultSchemes.get(0).name, schemes.currentSchemeText.getText().toString());
        // The keys at play: the current scheme's and the menu key.
        List<BaseKeyView> keys = keysAtPlay();
        assertEquals(AppConfig.currentScheme.screenKeyBeans.size() + 1, keys.size());
        assertTrue(keys.get(keys.size() - 1) instanceof GameMenuKeyView);
    }

    @Test
    public void usingTheGamepadSchemeKeepsItAndAddsThePad() {
        schemes.schemeListView.performItemClick(null, 1, 1);
        assertEquals("Gamepad", schemes.currentSchemeText.getText().toString());
        click(schemes, IdRes.tvUse);
        assertEquals(View.GONE, schemes.getVisibility());
        assertEquals("Gamepad", AppConfig.currentScheme.name);
        assertTrue(hostCalls.contains("showTools"));
        assertEquals(1, GamepadHandler.index);
        assertTrue(ShadowQdpBigger.calls.contains("sendGamePadUpdate(1)"));
        assertEquals(AppConfig.currentScheme.screenKeyBeans.size() + 1, keysAtPlay().size());
        // Kept across a restart.
        AppConfig.load();
        assertEquals("Gamepad", AppConfig.currentScheme.name);
        assertTrue(AppConfig.currentScheme.mIsGameHandles);
    }

    @Test
    public void theTopMenuComesWithTheMenuKeyAndHandsItsButtonsToTheHost() {
        click(schemes, IdRes.tvUse);
        EventDispatcher.sendEvent(-1118720);
        idle();
        assertEquals(View.VISIBLE, root.topMenu.getVisibility());
        click(root.topMenu, customkeyres.IdRes.tvSettings);
        click(root.topMenu, customkeyres.IdRes.input);
        assertEquals(List.of("showTools", "settings", "keyboard"), hostCalls);
        click(root.topMenu, customkeyres.IdRes.tvSwitch);
        assertEquals(View.VISIBLE, schemes.getVisibility());
        assertEquals("schemePage", hostCalls.get(3));
        // Closing the panel opened from the menu goes back to play with the keys in use.
        click(schemes, IdRes.ivClose);
        assertEquals(View.GONE, schemes.getVisibility());
        EventDispatcher.sendEvent(-1118720);
        idle();
        click(root.topMenu, customkeyres.IdRes.edit);
        assertEquals(View.VISIBLE, root.keyView.getVisibility());
        assertEquals("hideTools", hostCalls.get(4));
        EventDispatcher.sendEvent(-1118720);
        idle();
        click(root.topMenu, customkeyres.IdRes.exit);
        assertEquals("exit", hostCalls.get(5));
    }

    @Test
    public void closingThePanelOnEntryLeavesKeyEditMode() {
        click(schemes, IdRes.ivClose);
        assertEquals(List.of("exit"), hostCalls);
    }
}
