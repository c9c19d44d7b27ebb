/*
 * Java side of a file transfer client built on the evraliaAll native library: it declares the
 * native connection, listing and transfer methods and relays their callbacks to a single
 * RayFileListener. Uploads and downloads each run on a new thread. Each stores the handle returned
 * by the native call in the static connectMap under the caller's task id, first cancelling any
 * task already using that id. Cancelling, speed changes and teardown hold the instance lock and
 * walk connectMap, destroying handles and removing entries. When a transfer result arrives, a
 * short-lived thread removes that entry after 100 ms unless the id has since been given a new
 * handle.
 */
package com.example.evralia_sdk_flutter;

import android.os.SystemClock;

import app.log.Logger;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EvraLiaRayFile {
    final String TAG = "EvraLiaRayFile";
    public int rayFilePort;
    public int capturePort;

    public boolean isOpenRayFilePage = false;
    public String mSdnId = "";

    public long captureHandle;

    private RayFileListener evraliaRayFileListener;

    static {
        // Runs when the class initialises, before any native method of an instance can be called.
        System.loadLibrary("evraliaAll");
    }

    public native void init(String host, boolean isGoogle);

    /**
     * Convenience overload passing the loopback host and true to the native init.
     */
    public void init() {
        init("127.0.0.1", true);
    }

    public native void list(String path);

    public native void reconnect();

    public native void intLocalProxyPort(int tcpPort,int udpPort,int serverPort);

    public native int initServer();

    public native void destroyServer();

    public native void connect(int port, int linkType, int type);

    public native void initLocalInfo(String type, String sdnId, String sdnEpId);

    public native void disconnect();

    private native void setMaxSpeed(int downloadMaxSpeed);

    private native void destroy(long connectId);

    /**
     * Task id mapped to the long handle returned by upload or download. Being static, it is shared
     * by every instance; uploadMethod and downloadMethod add entries, cancelTask and cancelAllTask
     * remove them.
     */
    public static final Map<Integer, Long> connectMap = new ConcurrentHashMap<>();

    private native long upload(int id, String remotePath, String localPath, String sdnId);

    private native long download(int id, String remotePath, String localPath, String sdnId);

    private native void setClientMaxSpeed(long connectId, int v);

    /**
     * Public static wrapper that gives code outside the class a way to reach the private native
     * upload, returning its handle unchanged.
     */
    public static long startUpload(EvraLiaRayFile EvraLiaRayFileUtil, int id, String remotePath, String localPath, String sdnId) {
        return EvraLiaRayFileUtil.upload(id, remotePath, localPath, sdnId);
    }

    public static long startDownload(EvraLiaRayFile EvraLiaRayFileUtil, int id, String remotePath, String localPath, String sdnId) {
        return EvraLiaRayFileUtil.download(id, remotePath, localPath, sdnId);
    }

    /**
     * Like the other private Callback methods, this forwards to the listener only when one is set;
     * with none, the event is just logged and dropped.
     */
    private void onConnectedCallback(boolean result) {
        Logger.info(TAG, " onConnectedCallback result=" + result);
        if (evraliaRayFileListener != null) {
            evraliaRayFileListener.onConnectResult(result);
        }
    }

    private void onListCallback(String folder, int errorCode, EvraLiaRayFileBean[] switchInfo) {
        // Arrays.asList throws NullPointerException on a null array, so switchInfo must be
        // non-null here.
        Logger.info(TAG, " onListCallback path=" + folder + ", errorCode=" + errorCode + ", fileList=" + Arrays.asList(switchInfo));
        if (evraliaRayFileListener != null) {
            evraliaRayFileListener.onListResult(folder, errorCode, switchInfo);
        }
    }

    /**
     * Unlike the other callbacks, this one logs nothing; all eleven values pass through unchanged.
     */
    private void onLoadProgressChangedCallback(long handle, int id, String name, boolean isDownload, long successCount,
                                               long failedCount, long fileMax, long sizePos, long sizeMax, boolean isFindEnd, long speed) {
        if (evraliaRayFileListener != null) {
            evraliaRayFileListener.onProgressChanged(handle, id, name, isDownload,
                    successCount,
                    failedCount, fileMax, sizePos, sizeMax, isFindEnd, speed);
        }
    }

    private void onLoadResultCallback(long handle, int id, String name, boolean isDownload, int errorCode) {
        Logger.info(TAG, " onLoadResultCallback name=" + name + ", isDownload=" + isDownload + ", errorCode=" + errorCode + " connectId=" + handle + " id=" + id);
        if (evraliaRayFileListener != null) {
            evraliaRayFileListener.onLoadResult(handle, id, name, isDownload, errorCode);
        }
        // Cleanup runs on a new thread so the callback returns without waiting for the sleep or
        // the lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Release the finished task shortly after its result was reported
                SystemClock.sleep(100);
                synchronized (EvraLiaRayFile.this) {
                    // Cancels only if the id still maps to this same handle. Example: id 5
                    // finishes with handle 10, then downloadMethod(5, ...) stores handle 11 within
                    // the 100 ms; the check fails and handle 11 is left running.
                    if (Long.valueOf(handle).equals(connectMap.get(id))) {
                        cancelTask(id);
                    }
                }
            }
        }).start();


    }

    private void onUserDisconnectCallback() {
        Logger.info(TAG, " onUserDisconnectCallback ");

        if (evraliaRayFileListener != null) {
            evraliaRayFileListener.onUserDisconnect();
        }
    }

    public synchronized void cancelAllTask() {
        // Destroys every stored handle, then empties the whole map in one step.
        for (int id : connectMap.keySet()) {
            Long handle = connectMap.get(id);
            if (handle != null) {
                Logger.info(TAG, " cancelAllTask id=" + id + " connectId=" + handle);
                destroy(handle);
            }
        }
        connectMap.clear();
        Logger.info(TAG, " -----cancelAllTask end----- ");
    }

    public synchronized void cancelTask(int id) {
        // An id of -1 stands for every task.
        if (id == -1) {
            cancelAllTask();
            return;
        }
        Long handle = connectMap.get(id);
        Logger.info(TAG, " cancelTask connectId=" + handle + " id=" + id);
        // An id with no stored handle is still passed to remove, which then changes nothing.
        if (handle != null) {
            destroy(handle);
        }

        Logger.info(TAG, " cancelTask remove id=" + id);
        connectMap.remove(id);
    }

    public synchronized void setAllMaxSpeed(int maxSpeed) {
        // The global limit is set first, then the same value is applied to each stored handle.
        setMaxSpeed(maxSpeed);
        for (int id : connectMap.keySet()) {
            Long handle = connectMap.get(id);
            if (handle != null) {
                Logger.info(TAG, " setAllMaxSpeed id=" + id + " connectId=" + handle + " maxSpeed=" + maxSpeed);
                setClientMaxSpeed(handle, maxSpeed);
            }
        }
    }

    public synchronized void destroy() {
        Logger.info(TAG, " -----destroy----- ");
        // Tasks are released before the connection is dropped.
        cancelAllTask();
        disconnect();
    }

    public void uploadMethod(int id, String remotePath, String localPath, String urlString) {
        // Runs on a new thread; the lock makes cancel, start and store for one id a single step,
        // so a second call with the same id waits and then replaces the first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (EvraLiaRayFile.this) {
                    // Reusing an id destroys the earlier transfer before the new one starts.
                    if (connectMap.containsKey(id)) {
                        cancelTask(id);
                    }
                    long connectId = startUpload(EvraLiaRayFile.this, id, remotePath, localPath, urlString);
                    Logger.info(TAG, " uploadMethod connectId=" + connectId + " id=" + id);
                    // The handle is stored only after the native call returns. A cancelTask for this
                    // id waits on the same lock until it is stored.
                    connectMap.put(id, connectId);
                }
            }
        }).start();
    }

    public void downloadMethod(int id, String remotePath, String localPath, String urlString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same sequence as uploadMethod, using the native download.
                synchronized (EvraLiaRayFile.this) {
                    if (connectMap.containsKey(id)) {
                        cancelTask(id);
                    }
                    long connectId = startDownload(EvraLiaRayFile.this, id, remotePath, localPath, urlString);
                    Logger.info(TAG, " downloadMethod connectId=" + connectId + " id=" + id);
                    connectMap.put(id, connectId);
                }
            }
        }).start();
    }

    public void setEvraliaRayFileListener(RayFileListener listener) {
        // Only one listener is held; a later call replaces it, and null turns forwarding off.
        evraliaRayFileListener = listener;
    }

    /**
     * Receives the events relayed by the private callbacks; FlutterRayFileCallback is one
     * implementation.
     */
    public static interface RayFileListener {
        public void onListResult(String path, int errorCode, EvraLiaRayFileBean[] switchInfo);

        public void onConnectResult(boolean result);

        public void onLoadResult(long handle, int id, String name, boolean isDownload, int errorCode);

        public void onProgressChanged(long handle, int id, String name, boolean isDownload, long successCount,
                                      long failedCount, long fileMax, long sizePos, long sizeMax, boolean isFindEnd, long speed);

        public void onUserDisconnect();
    }
}
