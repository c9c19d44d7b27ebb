package com.example.evralia_sdk_flutter;

/**
 * One entry of a folder listing, built by the native library and handed to
 * EvraLiaRayFile.onListCallback. FlutterRayFileCallback sends the list to Dart as fastjson text,
 * so the getters name its keys: name, size, directory, modifiedTime.
 */
public class EvraLiaRayFileBean {
    private final String name;
    private final long size;
    private final boolean directory;
    private final long modifiedTime;

    /**
     * @param size         file size in bytes
     * @param modifiedTime last modification, in milliseconds since the epoch
     */
    public EvraLiaRayFileBean(String name, long size, boolean directory, long modifiedTime) {
        this.name = name;
        this.size = size;
        this.directory = directory;
        this.modifiedTime = modifiedTime;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public boolean isDirectory() {
        return directory;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    @Override
    public String toString() {
        return directory ? name + "/" : name + " (" + size + " bytes)";
    }
}
