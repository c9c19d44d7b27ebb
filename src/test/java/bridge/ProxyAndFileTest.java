package bridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The SDN proxy and file transfer methods, called from Dart through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProxyAndFileTest {
    @Rule
    public final Dart dart = new Dart();

    private static ArrayList<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void proxyMethodsAnswerAndItsEventsReachDart() {
        Object id = dart.call("initProxy", list("{}", new byte[] {1, 2}, 2, "/tmp", 0));
        assertTrue(String.valueOf(id).startsWith("evralia-"));
        assertEquals(List.of(3, "Port Restricted Cone"), dart.call("getNatType", list("1.2.3.4", 3478)));
        assertEquals(3, dart.call("getNatBehavior", list("1.2.3.4", 3478)));
        assertEquals(20005, dart.call("createHttpService", list(5, true)));
        assertEquals(true, dart.call("addAllowPort", list(5, 7000)));
        assertEquals(5, dart.call("getConnectionDropRate", 5));
        assertEquals("127.0.0.1:20000", dart.call("getSDNRelayRootAddress", null));
        assertTrue(dart.call("fetchSDNLatency", null) instanceof Integer);

        Object connection = dart.call("createConnection", list("1a", true));
        assertEquals("proxyConnected [" + connection + ", 0]", dart.next("proxyConnected"));
        assertEquals("tcpConnected [" + connection + ", 1a]", dart.next("tcpConnected"));

        // Closing an open service reports the TCP link down (handle 5 as created above).
        assertEquals(true, dart.call("closeHttpService", 5));
        assertEquals("tcpDisconnected 5", dart.next("tcpDisconnected"));
        // A focus change on a connection (its sdn id in hex) comes back as a route change.
        assertEquals(true, dart.call("setHostFocusRelay", new HashMap<>(Map.of("focusRelayState", true, "sdnId", "1a"))));
        assertEquals("sdnRouteChange [26, 2]", dart.next("sdnRouteChange"));
    }

    @Test
    public void aMalformedNumberThrowsFromTheCall() {
        // closeHttpService parses its argument with toLong and has no catch around it.
        assertThrows(NumberFormatException.class, () -> dart.call("closeHttpService", "five"));
    }

    @Test
    public void fileTransferListsUploadsDownloadsAndExits() throws Exception {
        File dir = Files.createTempDirectory("rayfile").toFile();
        Files.write(new File(dir, "a.txt").toPath(), "hello".getBytes());
        assertEquals(0, dart.call("initControlledFile", null));
        assertEquals(true, dart.call("connectRemoteDesktopOnRayFile", connectArgs()));
        assertTrue(dart.next("rayFileConnectResult").contains("success=true"));

        assertEquals(true, dart.call("getListOnRayFile", new HashMap<>(Map.of("path", dir.getPath()))));
        String listing = dart.next("rayFileOnListResult");
        assertTrue(listing, listing.contains("success=true") && listing.contains("\"name\":\"a.txt\"")
                && listing.contains("\"size\":5"));

        Map<String, Object> up = new HashMap<>(Map.of("remotePath", dir + "/up.txt", "name", "a.txt",
                "localPath", dir + "/a.txt", "id", 3));
        assertEquals(true, dart.call("uploadOnRayFile", up));
        assertTrue(dart.next("rayFileUploadProgressChanged").contains("id=3"));
        String uploaded = dart.next("rayFileUploadResult");
        assertTrue(uploaded, uploaded.contains("success=true") && uploaded.contains("id=3"));
        assertEquals("hello", Files.readString(new File(dir, "up.txt").toPath()));

        Map<String, Object> down = new HashMap<>(Map.of("remotePath", dir + "/up.txt", "name", "up.txt",
                "localPath", dir + "/down.txt", "id", 4));
        assertEquals(true, dart.call("downloadOnRayFile", down));
        assertTrue(dart.next("rayFileDownloadProgressChanged").contains("id=4"));
        assertTrue(dart.next("rayFileDownloadResult").contains("success=true"));
        assertEquals("hello", Files.readString(new File(dir, "down.txt").toPath()));

        assertEquals(true, dart.call("cancelTaskOnRayFile", new HashMap<>(Map.of("id", 4))));
        assertEquals(true, dart.call("setMaxSpeedOnRayFile", new HashMap<>(Map.of("maxSpeed", 100))));
        assertEquals(true, dart.call("exitOnRayFile", null));
    }

    @Test
    public void aListingOfAMissingFolderFails() {
        dart.call("getListOnRayFile", new HashMap<>(Map.of("path", "/no/such/folder")));
        String listing = dart.next("rayFileOnListResult");
        assertTrue(listing, listing.contains("success=false") && !listing.contains("errorCode=0"));
    }

    @Test
    public void aDisconnectReachesDartOnlyWhileTheFilePageIsOpen() {
        dart.call("createHttpService", list(7, false));
        dart.call("closeHttpService", 7);
        dart.next("tcpDisconnected");
        assertNull(dart.find("proxyDisConnected"));

        dart.call("connectRemoteDesktopOnRayFile", connectArgs());
        dart.call("createHttpService", list(8, false));
        dart.call("closeHttpService", 8);
        assertEquals("proxyDisConnected {handle=8}", dart.next("proxyDisConnected"));
        // The disconnect also ends the file side, which tells Dart.
        assertFalse(dart.next("onUserDisconnectCallback").isEmpty());
    }

    private static Map<String, Object> connectArgs() {
        Map<String, Object> m = new HashMap<>();
        m.put("localProxyPort", 7100);
        m.put("rayFileLocalProxyPort", 7101);
        m.put("rayfilePort", 7102);
        m.put("handle", 9);
        m.put("deviceName", "pc");
        m.put("deviceId", "d1");
        m.put("accountName", "me");
        return m;
    }
}
