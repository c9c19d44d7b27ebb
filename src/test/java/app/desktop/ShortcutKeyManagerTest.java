package app.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.evralia.sdk.bean.ShortcutsBean;
import com.zalbero.sdk.cn.config.PlatformType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.NativeToFlutter;

/**
 * The shortcut list is loaded from and saved to Dart (getShortcutKeyConfiguration /
 * saveShortcutKeyConfiguration), in the old text forms and in JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortcutKeyManagerTest {
    private final List<String> methods = new ArrayList<>();
    private final List<Object> arguments = new ArrayList<>();
    private final Map<Integer, Object> replies = new HashMap<>();

    @Before
    public void setUp() {
        ShortcutKeyManager.winKeys.clear();
        ShortcutKeyManager.macKeys.clear();
        // Plays the Dart side: records each call and answers getShortcutKeyConfiguration by remoteType.
        NativeToFlutter.get().setBridge((method, args, callback) -> {
            methods.add(method);
            arguments.add(args);
            if (callback != null) {
                Object type = ((Map<?, ?>) args).get("remoteType");
                callback.onSuccess(replies.get((Integer) type));
            }
        });
    }

    @After
    public void tearDown() {
        NativeToFlutter.get().setBridge(null);
    }

    @Test
    public void loadsBothPlatformsInTheOldTextFormsAndJson() {
        replies.put(1, "Copy:::::Ctrl,*,*,C&&&===---Run:::::Win,*,*,R");
        replies.put(2, "[{\"shortcuts\":\"Cmd+Q\",\"name\":\"Quit\",\"type\":1}]");
        ShortcutKeyManager.getDataFromFlutter();

        assertEquals(2, methods.size());
        assertEquals("getShortcutKeyConfiguration", methods.get(0));
        assertEquals(1, ((Map<?, ?>) arguments.get(0)).get("remoteType"));
        assertEquals(2, ((Map<?, ?>) arguments.get(1)).get("remoteType"));

        List<ShortcutsBean> win = ShortcutKeyManager.getKeyList(PlatformType.WIN);
        assertEquals(2, win.size());
        assertEquals(new ShortcutsBean("Ctrl+C", "Copy", 0, false), win.get(0));
        assertEquals(new ShortcutsBean("Win+R", "Run", 0, false), win.get(1));
        List<ShortcutsBean> mac = ShortcutKeyManager.getKeyList(PlatformType.MAC);
        assertEquals(1, mac.size());
        assertEquals(new ShortcutsBean("Cmd+Q", "Quit", 1, false), mac.get(0));

        // A single old pair.
        ShortcutKeyManager.parseKeyConfig("Paste:::::Ctrl+V", PlatformType.WIN);
        assertEquals(new ShortcutsBean("Ctrl+V", "Paste", 0, false), ShortcutKeyManager.getKeyList(PlatformType.WIN).get(0));
        // An old pair with no keys, alone or in a list, loads as an entry without keys.
        ShortcutKeyManager.parseKeyConfig("Paste:::::", PlatformType.WIN);
        assertEquals(new ShortcutsBean("", "Paste", 0, false), ShortcutKeyManager.getKeyList(PlatformType.WIN).get(0));
        ShortcutKeyManager.parseKeyConfig("Copy:::::Ctrl,*,*,C&&&===---Run", PlatformType.WIN);
        assertEquals(new ShortcutsBean("", "Run", 0, false), ShortcutKeyManager.getKeyList(PlatformType.WIN).get(1));
    }

    @Test
    public void anEmptyReplyGivesTheDefaultsOnceEachTime() {
        ShortcutKeyManager.getDataFromFlutter();
        ShortcutKeyManager.getDataFromFlutter();
        assertEquals(ShortcutKeyManager.INSTANCE.getDefaultWinShortcuts(),
                ShortcutKeyManager.getKeyList(PlatformType.WIN));
        assertEquals(ShortcutKeyManager.INSTANCE.getDefaultMacShortcuts(),
                ShortcutKeyManager.getKeyList(PlatformType.MAC));
    }

    @Test
    public void savesBothListsAsJsonThatLoadsBack() {
        ShortcutKeyManager.resetShortcuts(PlatformType.WIN);
        ShortcutKeyManager.resetShortcuts(PlatformType.MAC);
        ShortcutKeyManager.addShortcut(new ShortcutsBean("Ctrl+Shift+Esc", "Tasks", 1, false), PlatformType.WIN);
        ShortcutKeyManager.saveToFlutter();

        assertEquals(List.of("saveShortcutKeyConfiguration", "saveShortcutKeyConfiguration"), methods);
        Map<?, ?> win = (Map<?, ?>) arguments.get(0);
        Map<?, ?> mac = (Map<?, ?>) arguments.get(1);
        assertEquals(1, win.get("remoteType"));
        assertEquals(2, mac.get("remoteType"));
        String winJson = (String) win.get("json");
        assertTrue(winJson, JSON.parseArray(winJson).getJSONObject(0).getString("shortcuts").equals("Ctrl+Shift+Esc"));

        List<ShortcutsBean> saved = ShortcutKeyManager.getKeyList(PlatformType.WIN);
        ShortcutKeyManager.winKeys.clear();
        ShortcutKeyManager.parseKeyConfig(winJson, PlatformType.WIN);
        assertEquals(saved, ShortcutKeyManager.getKeyList(PlatformType.WIN));
        assertEquals(new ShortcutsBean("Ctrl+Shift+Esc", "Tasks", 1, false),
                ShortcutKeyManager.getKeyList(PlatformType.WIN).get(0));
    }
}
