package com.ray.customkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.ray.customkey.view.CommonKeyView;
import com.ray.customkey.view.EditKeySchemeView;
import com.ray.customkey.view.GameEditKeyView;
import com.zalbero.sdk.cn.view.key.BaseKeyView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.flutterplugin.ViewIds;
import app.scheme.KeyScheme;
import keyconfig.AppConfig;
import model.config.KeyLayoutItem;
import prefs.PrefUtil;
import res.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowQdpBigger.class,
        instrumentedPackages = "com.module.qjdesktop.nvstream.jni")
public class EditorTest extends CustomKeyTestBase {
    EditKeySchemeView schemes;
    GameEditKeyView editor;

    @Before
    public void enter() {
        PrefUtil.putBoolean("key_is_first", false);
        QdpBigger.isConnect = true;
        ShadowQdpBigger.calls.clear();
        enterEditKeyMode();
        layout();
        schemes = root.schemeView;
        editor = root.keyView;
    }

    /** Opens the keyboard palette and taps the key with this label. */
    public void addFromPalette(String label) {
        click(editor.topMenuView, IdRes.tvKeyboard);
        layout();
        View key = find(editor.menuKeyView.binding.commonKeyView,
                v -> v.getTag() instanceof CommonKeyView.KeyItem && ((CommonKeyView.KeyItem) v.getTag()).label.equals(label));
        key.performClick();
        layout();
    }

    public BaseKeyView keyNamed(List<BaseKeyView> keys, String name) {
        for (BaseKeyView key : keys) {
            if (name.equals(key.getScreenKeyBean().showName)) {
                return key;
            }
        }
        return null;
    }

    /** Types a name in the name box that the editor shows at the bottom and confirms it. */
    public void enterName(String name) {
        editor.inputKeyView.inputEdit.setText(name);
        editor.inputKeyView.sureButton.performClick();
        idle();
    }

    @Test
    public void aNewSchemeWithTwoKeysIsSavedUsedKeptAcrossARestartAndItsKeysPressTheRemote() {
        click(schemes, IdRes.rbDiy);
        assertEquals(View.VISIBLE, schemes.binding.smallAddSchemeEntrance.getRoot().getVisibility());
        schemes.binding.smallAddSchemeEntrance.addKeyboardEntrance.performClick();
        idle();
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("hideTools", hostCalls.get(hostCalls.size() - 1));

        addFromPalette("Q");
        addFromPalette("E");
        assertEquals(2, keysOn(editor.touchEventView).size());

        // Save: a scheme without a name goes to the name dialog, and nothing is kept unnamed.
        click(editor.topMenuView, IdRes.ivSave);
        assertEquals(View.VISIBLE, editor.inputDialogView.getVisibility());
        click(editor.inputDialogView, IdRes.tvBtn);
        assertEquals(View.VISIBLE, editor.inputDialogView.getVisibility());
        assertTrue(AppConfig.customSchemes.isEmpty());
        schemes.addScheme(new KeyScheme());
        assertTrue(AppConfig.customSchemes.isEmpty());

        click(editor.inputDialogView, IdRes.etInputText);
        enterName("Two keys");
        assertEquals("Two keys", editor.inputDialogView.getText());
        click(editor.inputDialogView, IdRes.tvBtn);
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals(View.VISIBLE, schemes.getVisibility());
        assertEquals("schemePage", hostCalls.get(hostCalls.size() - 1));
        assertEquals(1, AppConfig.customSchemes.size());
        assertEquals(2, AppConfig.customSchemes.get(0).screenKeyBeans.size());
        assertEquals("Two keys", schemes.currentSchemeText.getText().toString());

        // Use it.
        click(schemes, IdRes.tvUse);
        assertEquals("Two keys", AppConfig.currentScheme.name);
        layout();
        assertEquals(3, keysOn(gameView).size());

        // Restart: a new screen reads the schemes back.
        AppConfig.load();
        setUpHost();
        enterEditKeyMode();
        layout();
        assertEquals("Two keys", AppConfig.currentScheme.name);
        assertEquals(1, AppConfig.customSchemes.size());
        List<BaseKeyView> keys = keysOn(gameView);
        assertEquals(3, keys.size());

        // Pressing Q at play sends its key down and up (virtual key 81) to the remote.
        tap(keyNamed(keys, "Q"));
        waitForCall("RayStreamSendKeyboard(true, 81)");
        waitForCall("RayStreamSendKeyboard(false, 81)");
    }

    public static void waitForCall(String call) {
        long end = System.currentTimeMillis() + 5000;
        while (!ShadowQdpBigger.calls.contains(call)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(call + " not in " + ShadowQdpBigger.calls);
            }
            idle();
            Thread.yield();
        }
    }
}
