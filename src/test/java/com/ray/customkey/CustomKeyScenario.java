package com.ray.customkey;

import android.app.Application;

import com.module.qjdesktop.nvstream.jni.QdpBigger;
import com.ray.customkey.view.EditKeySchemeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import keyconfig.AppConfig;
import prefs.PrefUtil;
import res.IdRes;

/**
 * A game-key session with the real evraliaAll stand-in, run in a child JVM by
 * CustomKeyNativeCallsTest, which reads what the stand-in printed between the "== step" lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomKeyScenario extends CustomKeyTestBase {

    static void step(String name) {
        idleFor(500);
        // Keys go out on their own thread; their lines belong to the step before this one.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        System.out.println("== " + name);
        System.out.flush();
    }

    @Test
    public void run() {
        PrefUtil.putBoolean("key_is_first", false);
        QdpBigger.isConnect = true;
        enterEditKeyMode();
        layout();

        step("create");
        EditKeySchemeView schemes = root.schemeView;
        click(schemes, IdRes.rbDiy);
        schemes.binding.smallAddSchemeEntrance.addKeyboardEntrance.performClick();
        idle();
        addFromPalette("Q");
        addFromPalette("E");
        click(root.keyView.topMenuView, IdRes.ivSave);
        click(root.keyView.inputDialogView, IdRes.etInputText);
        enterName("Two keys");
        click(root.keyView.inputDialogView, IdRes.tvBtn);
        System.out.println("saved " + AppConfig.customSchemes.get(0).name + " "
                + AppConfig.customSchemes.get(0).screenKeyBeans.size());
        click(schemes, IdRes.tvUse);

        step("restart");
        AppConfig.load();
        setUpHost();
        enterEditKeyMode();
        layout();
        idleFor(400);
        System.out.println("in use " + AppConfig.currentScheme.name + " " + keysOn(gameView).size());

        step("press Q");
        tap(keyNamed(keysOn(gameView), "Q"));

        step("press E");
        tap(keyNamed(keysOn(gameView), "E"));

        step("end");
    }
}
