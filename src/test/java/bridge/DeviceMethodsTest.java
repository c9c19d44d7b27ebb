package bridge;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.flutterplugin.FlutterPluginHelper;
import app.flutterplugin.ViewIds;
import app.log.Logger;
import com.evralia.sdk.activity.LowPowerActivity;
import com.evralia.sdk.activity.WebViewActivity;
import com.evralia.sdk.oaid.PushMessageService;
import com.evralia.sdk.receiver.BootBroadcastReceiver;
import app.desktop.HotkeySettings;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import reporter.DeviceReporter;
import settings.PermissionUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device, crash, power, web, membership and controlled-side methods from Dart. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMethodsTest {
    @Rule
    public final Dart dart = new Dart();

    @Test
    public void deviceMethodsAnswer() {
        assertEquals("Android " + Build.VERSION.RELEASE, dart.call("getPlatformVersion", null));
        assertEquals("official", dart.call("channelName", null));
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageEmulated(true);
        assertTrue(String.valueOf(dart.call("getSdcardPath", null)).endsWith("Download"));
        // Not HarmonyOS here: the empty text.
        assertEquals("", dart.call("getHarmonyVersionInfo", null));
        assertEquals(true, dart.call("getDeviceIdentifier", null));
        assertTrue(dart.next("androidDeviceIdentifier").startsWith("androidDeviceIdentifier ["));
    }

    @Test
    public void thePushRegistrationIdStandsForTheDeviceWithoutAdvertisingOrOaidIds() {
        // The push SDK hands the registration id to the app's push service when it registers.
        Robolectric.setupService(PushMessageService.class).t(RuntimeEnvironment.getApplication(), "reg1");
        try {
            dart.call("getDeviceIdentifier", null);
            Dart.waitFor(() -> dart.received.contains("androidDeviceIdentifier [0, JPUSH-reg1]"));
            assertTrue(dart.received.toString(), dart.received.contains("androidDeviceIdentifier [0, JPUSH-reg1]"));
        } finally {
            PushMessageService.registrationId = "";
            FlutterPluginHelper.uniqueId = null;
        }
    }

    @Test
    public void aPendingCrashReportIsFoundThenPurgedToADatedCopy() throws Exception {
        File crash = new File(Logger.getLastCrashLogDir());
        crash.delete();
        assertEquals(false, dart.call("hasPendingCrashReport", null));
        crash.getParentFile().mkdirs();
        Files.writeString(crash.toPath(), "boom");
        assertEquals(true, dart.call("hasPendingCrashReport", null));
        assertTrue(String.valueOf(dart.call("getCrashReportInfo", null)).length() > 0);

        assertEquals(true, dart.call("purgePendingCrashReport", null));
        assertEquals(false, dart.call("hasPendingCrashReport", null));
        String copy = Files.readString(new File(crash.getParentFile(), "last_crash_copy.txt").toPath());
        assertTrue(copy, copy.startsWith("boom") && copy.matches("(?s).*\\d{4}-\\d\\d-\\d\\d.*"));
    }

    @Test
    public void theBootReceiverStartsTheAppOnlyWhenAutoStartIsSet() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        assertEquals(true, dart.call("setAutoStart", false));
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(true, dart.call("setAutoStart", true));
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("isBoot", false));
        assertEquals(app.getPackageName(), started.getComponent().getPackageName());
    }

    @Test
    public void callsThatCannotBeCarriedOutAreStillAnswered() {
        // The cast throws inside the router's catch-all, which prints it and answers.
        assertEquals("not implemented", dart.call("setAutoStart", "yes"));
        // No proxy session has been set up, so its port is refused.
        assertEquals(false, dart.call("resetPoxyPort", new ArrayList<>(Arrays.asList("", 7100))));
    }

    @Test
    public void antiSleepModeKeepsTheScreenOn() {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(true, dart.call("setAntiSleepMode", true));
        Dart.waitFor(() -> false);
        assertTrue((dart.activity.getWindow().getAttributes().flags & keepOn) != 0);
        assertEquals(true, dart.call("setAntiSleepMode", false));
        Dart.waitFor(() -> false);
        assertEquals(0, dart.activity.getWindow().getAttributes().flags & keepOn);
        // Turning it off again holds no lock to release.
        assertEquals(true, dart.call("setAntiSleepMode", false));
    }

    @Test
    public void theLowPowerPageShowsTheBrandsStepsAndGoesToSettings() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            assertEquals(true, dart.call("goLowPowerPage", null));
            Intent intent = shadowOf(dart.activity).getNextStartedActivity();
            assertEquals(LowPowerActivity.class.getName(), intent.getComponent().getClassName());
            LowPowerActivity page = Robolectric.buildActivity(LowPowerActivity.class, intent).setup().get();
            assertEquals(2, page.stepAdapter.getCount());
            assertEquals(android.view.View.GONE, page.pageIndicator3.getVisibility());
            // No power-keeper screen is installed here, so the button falls back to the settings.
            page.findViewById(ViewIds.go_setting).performClick();
            assertEquals(Settings.ACTION_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
        }
    }

    @Test
    public void anUnknownBrandGoesStraightToTheAppSettings() {
        dart.call("goLowPowerPage", null);
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        LowPowerActivity page = Robolectric.buildActivity(LowPowerActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void theWebPageLoadsTheUrlAndClosesOnDartsWord() {
        assertEquals(true, dart.call("gotoWebView", "https://example.org/a"));
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        assertEquals("https://example.org/a", shadowOf(web.get().webView).getLastLoadedUrl());
        assertEquals(true, dart.call("closeWebView", null));
        Dart.waitFor(() -> web.get().isFinishing());
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void theWebPageGivesDevicesOnlyToItsOwnSiteAndKeepsLoading() {
        dart.call("gotoWebView", "https://example.org/a");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(dart.activity).getNextStartedActivity()).setup().get();
        WebChromeClient chrome = shadowOf(web.webView).getWebChromeClient();
        assertEquals("granted", askForCamera(chrome, "https://example.org"));
        assertEquals("denied", askForCamera(chrome, "https://other.example"));

        // A failed image leaves the page shown; a failed page shows the error.
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        client.onReceivedError(web.webView, failedLoad("https://example.org/logo.png", false), loadError());
        assertEquals(View.GONE, web.llErrorLayout.getVisibility());
        client.onReceivedError(web.webView, failedLoad("https://example.org/a", true), loadError());
        assertEquals(View.VISIBLE, web.llErrorLayout.getVisibility());

        // The pay task takes no pay URL here, so each one loads in the page.
        client.shouldOverrideUrlLoading(web.webView, "https://example.org/alipay/1");
        client.shouldOverrideUrlLoading(web.webView, "https://example.org/alipay/2");
        assertEquals("https://example.org/alipay/2", shadowOf(web.webView).getLastLoadedUrl());
    }

    private static String askForCamera(WebChromeClient chrome, String origin) {
        String[] answer = {"unanswered"};
        chrome.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(origin); }
            public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "granted"; }
            public void deny() { answer[0] = "denied"; }
        });
        return answer[0];
    }

    private static WebResourceRequest failedLoad(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static WebResourceError loadError() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    @Test
    public void membershipComesFromDartAndTheUserLevelGatesTheLink() {
        Map<String, Object> perm = new HashMap<>();
        perm.put("memberType", 5);
        perm.put("permissions", "{\"userMemberPermission\":\"{\\\"frameRate\\\":3,\\\"connectModel\\\":2}\"}");
        assertEquals(true, dart.call("refreshMemberPermission", perm));
        assertEquals(5, PermissionUtil.getPlatformPermission().memberType);

        assertEquals(true, dart.call("notifyUserLevelChange", 2));
        assertFalse(HotkeySettings.isLinkActive);
        assertEquals(true, dart.call("notifyUserLevelChange", 1));
        assertTrue(HotkeySettings.isLinkActive);
    }

    @Test
    public void controlledSideNamesGoToTheDeviceReporterFirst() {
        assertEquals(true, dart.call("setCheckApp", true));
        assertTrue(DeviceReporter.checkApp);
        assertEquals(true, dart.call("stopServices", null));
        // A name it doesn't know goes on to the plugin helper.
        assertEquals("official", dart.call("channelName", null));
    }

    @Test
    public void diskSpaceAnswersOnItsOwnChannel() {
        Object free = dart.callOn("disk_space_update", "getFreeDiskSpace", null);
        assertTrue(free instanceof Double && (Double) free >= 0);
        assertEquals("error no_path", dart.callOn("disk_space_update", "getFreeDiskSpaceForPath", new HashMap<>()));
    }
}
