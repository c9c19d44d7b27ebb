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

    @Test
    public void theNameBoxComesUpWithTheKeyboardAndGoesWithIt() {
        start.CustomKeyDevices.install();
        setUpHost();
        enter();
        click(schemes, IdRes.rbDiy);
        schemes.binding.smallAddSchemeEntrance.addKeyboardEntrance.performClick();
        idle();
        addFromPalette("Q");
        click(editor.topMenuView, IdRes.ivSave);
        click(editor.inputDialogView, IdRes.etInputText);
        idleFor(400);
        assertEquals(View.VISIBLE, editor.inputKeyView.getVisibility());
        editor.inputKeyView.inputEdit.setText("Mine");
        editor.inputKeyView.sureButton.performClick();
        idleFor(400);
        assertEquals("Mine", editor.inputDialogView.getText());
        assertEquals(View.GONE, editor.inputKeyView.getVisibility());
    }

    /** A custom scheme with Q and the left mouse key, in use, as if picked earlier. */
    public KeyScheme customSchemeInUse() {
        KeyScheme scheme = new KeyScheme();
        scheme.name = "Mine";
        scheme.customId = 1;
        scheme.screenKeyBeans = new java.util.ArrayList<>();
        scheme.screenKeyBeans.add(AppConfig.keyboardKey("Q", android.view.KeyEvent.KEYCODE_Q, 0.3, 0.3));
        scheme.screenKeyBeans.add(keys.KeyUtil.key(com.ray.customkey.key.KeyView.class, 30, "Mouse left", 1, 0.6, 0.3));
        scheme.screenKeyBeans.add(AppConfig.keyboardKey("R", android.view.KeyEvent.KEYCODE_R, 0.3, 0.6));
        AppConfig.customSchemes.add(scheme);
        AppConfig.currentScheme = scheme;
        AppConfig.save();
        return scheme;
    }

    /** Opens the editor on the keys in use, from the top menu. */
    public void editFromMenu() {
        schemes.setVisibility(View.GONE);
        events.EventDispatcher.sendEvent(-1118720);
        idle();
        click(root.topMenu, customkeyres.IdRes.edit);
        layout();
        // The size bar places its thumb once it has been drawn, as on a screen.
        editor.customGameKeyView.binding.sizeSeekBar.draw(
                new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 60, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aKeyIsSizedMadeSeeThroughGivenAClickModeRenamedAppliedToAllAndDeleted() {
        customSchemeInUse();
        editFromMenu();
        assertEquals(View.VISIBLE, editor.getVisibility());
        List<BaseKeyView> keys = keysOn(editor.touchEventView);
        assertEquals(3, keys.size());
        BaseKeyView q = keyNamed(keys, "Q");
        tap(q);
        com.ray.customkey.view.CustomGameKeyView panel = editor.customGameKeyView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Q", panel.binding.customName.getText().toString());

        // Size step 5 (scale 1.5) and opacity at the middle (65%).
        int width = q.getLayoutParams().width;
        panel.binding.sizeSeekBar.seekListener.onProgressChanged(null, 4, true);
        assertEquals((int) (keyconfig.KeySizeUtils.baseSize(panel.editingBean) * 1.5f), q.getLayoutParams().width);
        assertTrue(q.getLayoutParams().width > width);
        panel.binding.alphaSeekBar.listener.onProgress(0.5f);
        assertEquals(0.65f, q.getAlpha(), 0.001);
        click(panel, IdRes.key_mode_click_to_hole);
        assertTrue(panel.binding.keyModeClickToHole.isSelected());
        click(panel, IdRes.confirm);
        assertEquals(View.GONE, panel.getVisibility());
        KeyLayoutItem bean = q.getScreenKeyBean();
        assertEquals(1, bean.clickMode);
        assertEquals(0.65f, bean.alpha, 0.001);
        assertEquals(0.09, bean.widthPercent, 0.0001);

        // Rename: the name box opens in rename mode and the key takes the name.
        tap(q);
        click(panel, IdRes.edit);
        enterName("Jump");
        assertEquals("Jump", q.getScreenKeyBean().customName);
        assertEquals("Jump", panel.binding.customName.getText().toString());

        // Apply to all: the other keyboard key takes the size and opacity; the mouse key keeps its
        // own.
        click(panel, IdRes.apply_to_all);
        assertEquals(0.65f, keyNamed(keysOn(editor.touchEventView), "R").getScreenKeyBean().alpha, 0.001);
        assertEquals(0.09, keyNamed(keysOn(editor.touchEventView), "R").getScreenKeyBean().widthPercent, 0.0001);
        BaseKeyView mouse = keyNamed(keysOn(editor.touchEventView), "Mouse left");
        assertEquals(0.8f, mouse.getScreenKeyBean().alpha, 0.001);

        // The mouse key may move the pointer while pressed.
        tap(mouse);
        assertEquals(View.VISIBLE, panel.binding.moveSwitchLayout.getVisibility());
        panel.binding.moveSwitchBtn.performClick();
        idleFor(1000);
        click(panel, IdRes.confirm);
        assertTrue(mouse.getScreenKeyBean().isPressMove);

        // Delete.
        tap(mouse);
        click(panel, IdRes.delete);
        assertEquals(2, keysOn(editor.touchEventView).size());
    }

    @Test
    public void twoToFiveKeysMakeACombination() {
        customSchemeInUse();
        editFromMenu();
        click(editor.topMenuView, IdRes.tvKeyboard);
        layout();
        com.ray.customkey.view.MenuKeyView menu = editor.menuKeyView;
        click(menu, res.R.id.switch_key_mode);
        click(menu, res.R.id.combination);
        layout();
        assertFalse(menu.singleKeyMode);
        // Pick the 2nd of A, B and delete the 1st: the next palette key is added after B.
        for (String label : new String[]{"A", "B"}) {
            find(menu.binding.commonKeyView,
                    v -> v.getTag() instanceof CommonKeyView.KeyItem && ((CommonKeyView.KeyItem) v.getTag()).label.equals(label)).performClick();
        }
        layout();
        menu.binding.selectList.getChildAt(1).performClick();
        layout();
        menu.binding.selectList.getChildAt(0).findViewById(res.IdRes.delete).performClick();
        layout();
        find(menu.binding.commonKeyView,
                v -> v.getTag() instanceof CommonKeyView.KeyItem && ((CommonKeyView.KeyItem) v.getTag()).label.equals("V")).performClick();
        assertEquals(2, menu.selectedKeys.size());
        assertEquals("V", menu.selectedKeys.get(1).showName);
        click(menu, res.R.id.clear);
        for (String label : new String[]{"Ctrl", "C"}) {
            View key = find(menu.binding.commonKeyView,
                    v -> v.getTag() instanceof CommonKeyView.KeyItem && ((CommonKeyView.KeyItem) v.getTag()).label.equals(label));
            key.performClick();
        }
        assertEquals(2, menu.selectedKeys.size());
        click(menu, res.R.id.save);
        layout();
        List<BaseKeyView> keys = keysOn(editor.touchEventView);
        assertEquals(4, keys.size());
        KeyLayoutItem group = keys.get(3).getScreenKeyBean();
        assertEquals(20, group.keyBoardType);
        assertEquals(List.of("Ctrl", "C"), group.keyNames);
        assertEquals(2, group.keyCodes.size());
    }

    @Test
    public void savingOverTheSchemeInUseKeepsTheChangeAndPlayGoesOn() {
        KeyScheme scheme = customSchemeInUse();
        editFromMenu();
        addFromPalette("E");
        click(editor.topMenuView, IdRes.ivSave);
        // A named scheme of one's own asks first: confirm saves as new, cancel saves over it.
        clickInWindow(ViewIds.evralia_desktop_dialog_msg_bottombtn_left_tv);
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals("showTools", hostCalls.get(hostCalls.size() - 1));
        assertEquals(4, AppConfig.currentScheme.screenKeyBeans.size());
        AppConfig.load();
        assertEquals("Mine", AppConfig.currentScheme.name);
        assertEquals(4, AppConfig.currentScheme.screenKeyBeans.size());
        assertEquals(View.VISIBLE, keysOn(gameView).get(0).getVisibility());
    }

    @Test
    public void savingAsNewAddsASchemeAndLeavesTheOldOne() {
        customSchemeInUse();
        editFromMenu();
        addFromPalette("E");
        click(editor.topMenuView, IdRes.ivSave);
        clickInWindow(ViewIds.confirm_button);
        assertEquals(View.VISIBLE, editor.inputDialogView.getVisibility());
        assertEquals("Mine", editor.inputDialogView.getText());
        // The same name is refused.
        click(editor.inputDialogView, IdRes.etInputText);
        enterName("Mine");
        assertEquals(activity.getString(res.StringRes.view_menu_koyboard_name_is_exist), ShadowToast.getTextOfLatestToast());
        enterName("Mine too");
        click(editor.inputDialogView, IdRes.tvBtn);
        assertEquals(2, AppConfig.customSchemes.size());
        assertEquals("Mine too", AppConfig.currentScheme.name);
        assertEquals(4, AppConfig.currentScheme.screenKeyBeans.size());
        assertEquals(3, AppConfig.customSchemes.get(0).screenKeyBeans.size());
    }

    @Test
    public void leavingTheEditorAsksUntilToldNotTo() {
        customSchemeInUse();
        editFromMenu();
        addFromPalette("E");
        click(editor.topMenuView, IdRes.ivExit);
        clickInWindow(ViewIds.check_box);
        clickInWindow(ViewIds.confirm_button);
        assertEquals(View.GONE, editor.getVisibility());
        assertFalse(AppConfig.getHintExitEditKey());
        assertEquals(3, AppConfig.currentScheme.screenKeyBeans.size());
        editFromMenu();
        click(editor.topMenuView, IdRes.ivExit);
        assertEquals(View.GONE, editor.getVisibility());
    }

    @Test
    public void aSchemeOfOnesOwnIsRenamedAndDeleted() {
        customSchemeInUse();
        schemes.setVisibility(View.VISIBLE);
        idle();
        assertTrue(schemes.diyRadio.isChecked());
        click(schemes, IdRes.ivEdit);
        schemes.inputKeyView.inputEdit.setText("Renamed");
        schemes.inputKeyView.sureButton.performClick();
        idle();
        assertEquals("Renamed", AppConfig.customSchemes.get(0).name);
        assertEquals("Renamed", schemes.currentSchemeText.getText().toString());
        AppConfig.load();
        assertEquals("Renamed", AppConfig.currentScheme.name);
        assertEquals("Renamed", AppConfig.customSchemes.get(0).name);

        schemes.setVisibility(View.VISIBLE);
        idle();
        click(schemes, IdRes.ivDelete);
        clickInWindow(ViewIds.confirm_button);
        assertTrue(AppConfig.customSchemes.isEmpty());
        assertEquals(activity.getString(res.StringRes.delete_success), ShadowToast.getTextOfLatestToast());
        AppConfig.load();
        assertTrue(AppConfig.customSchemes.isEmpty());
        assertEquals(AppConfig.defaultSchemes.get(0).name, AppConfig.currentScheme.name);
    }

    @Test
    public void aGamepadSchemeStartsFromThePadLayout() {
        click(schemes, IdRes.rbDiy);
        schemes.binding.smallAddSchemeEntrance.addGameHandlerEntrance.performClick();
        layout();
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals(View.GONE, editor.topMenuView.keyboardTab.getVisibility());
        assertEquals(keys.KeyUtil.getKeys().size(), keysOn(editor.touchEventView).size());
    }

    @Test
    public void mouseAndWheelKeysComeFromTheirPalettesAndTheTipsExplain() {
        customSchemeInUse();
        editFromMenu();
        click(editor.topMenuView, IdRes.tvMouse);
        layout();
        click(editor.menuKeyView.binding.mouseKeyBoard, res.R.id.llMiddle);
        click(editor.topMenuView, IdRes.tvWheel);
        layout();
        tap(editor.menuKeyView.binding.wheelKeyBoard.findViewById(customkeyres.IdRes.wheelViewDirection));
        layout();
        List<BaseKeyView> keys = keysOn(editor.touchEventView);
        assertEquals(5, keys.size());
        KeyLayoutItem middle = keys.get(3).getScreenKeyBean();
        assertEquals(30, middle.keyBoardType);
        assertEquals(2, middle.keyCode);
        KeyLayoutItem wheel = keys.get(4).getScreenKeyBean();
        assertEquals(10, wheel.keyBoardType);
        assertFalse(wheel.wheelKeyIsShowLetter);

        tap(keyNamed(keys, "Q"));
        click(editor.customGameKeyView, IdRes.press_mode_tips);
        TextView tip = (TextView) activity.getWindow().getDecorView().findViewById(ViewIds.dialog_content);
        assertEquals(activity.getString(res.StringRes.press_mode_tips_message), tip.getText().toString());
    }

    @Test
    public void thePreviewShowsTheSchemePicked() {
        com.zalbero.sdk.cn.view.event.TouchEventView preview = schemes.touchEventView;
        layout();
        idleFor(400);
        assertEquals(AppConfig.defaultSchemes.get(0).screenKeyBeans.size(), keysOn(preview).size());
        schemes.schemeListView.performItemClick(null, 1, 1);
        layout();
        idleFor(400);
        assertEquals(AppConfig.defaultSchemes.get(1).screenKeyBeans.size(), keysOn(preview).size());
        // The preview's keys are locked.
        assertFalse(keysOn(preview).get(0).keyEnabled);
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
