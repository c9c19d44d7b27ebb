/*
 * Implements the transfer listener by packing each event's arguments into a string-keyed map and
 * sending it to Flutter through NativeToFlutter under a fixed method name. Transfer results and
 * progress go to a download or an upload method name depending on isDownload. The native handle is
 * left out of every map.
 */
package com.example.evralia_sdk_flutter;

import app.log.Logger;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import utils.NativeToFlutter;

public class FlutterRayFileCallback implements EvraLiaRayFile.RayFileListener {

    public final String logTag = "EvraLiaRayFileCallback";

    @Override
    public void onConnectResult(boolean result) {
        Logger.info(logTag, "--- connectResult --- ");
        Map<String, Object> data = new HashMap<>();
        data.put("success", result);
        NativeToFlutter.get().callFlutter("rayFileConnectResult", data);
    }

    @Override
    public void onListResult(String path, int errorCode, EvraLiaRayFileBean[] fileList) {
        // fastjson turns the array into one JSON string, so Flutter receives fileList as text, not
        // as a list; fileList must be non-null.
        String json = JSON.toJSONString(new ArrayList<>(Arrays.asList(fileList)));
        Logger.info(logTag, "onListResult path=" + path + " errorCode=" + errorCode + " json=" + json);
        Map<String, Object> data = new HashMap<>();
        // success is derived from the code: errorCode 0 gives true, and any other value, such as
        // 3, gives false.
        data.put("success", errorCode == 0);
        data.put("errorCode", errorCode);
        data.put("path", path);
        data.put("fileList", json);

        NativeToFlutter.get().callFlutter("rayFileOnListResult", data);
    }

    @Override
    public void onLoadResult(long handle, int id, String name, boolean isDownload, int errorCode) {
        Logger.info(logTag, "--- onLoadResultCallback --- ");
        Map<String, Object> data = new HashMap<>();
        data.put("success", errorCode == 0);
        data.put("errorCode", errorCode);
        data.put("name", name);
        data.put("id", id);

        NativeToFlutter.get().callFlutter(isDownload ? "rayFileDownloadResult" : "rayFileUploadResult", data);
    }


    @Override
    public void onUserDisconnect() {
        Logger.info(logTag, "--- onUserDisconnectCallback --- ");
        Map<String, Object> data = new HashMap<>();
        // Sent with an empty map; the method name alone carries the event.
        NativeToFlutter.get().callFlutter("onUserDisconnectCallback", data);
    }


    @Override
    public void onProgressChanged(long handle, int id, String name, boolean isDownload,
                                  long successCount, long failedCount,
                                  long fileMax, long sizePos,
                                  long sizeMax, boolean isFindEnd, long speed) {
        Map<String, Object> data = new HashMap<>();
        // Progress keys are snake_case, unlike keys such as errorCode and fileList in the other
        // events.
        data.put("success_count", successCount);
        data.put("failed_count", failedCount);

        data.put("file_max", fileMax);
        data.put("size_pos", sizePos);
        data.put("size_max", sizeMax);
        data.put("is_find_end", isFindEnd);
        data.put("speed", speed);
        data.put("name", name);
        data.put("id", id);
        NativeToFlutter.get().callFlutter(isDownload ? "rayFileDownloadProgressChanged" : "rayFileUploadProgressChanged", data);
    }


}
