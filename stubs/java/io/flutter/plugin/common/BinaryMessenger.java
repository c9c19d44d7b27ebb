// Stand-in for the Flutter engine's BinaryMessenger (the engine can't be had here). It carries
// method calls as objects, not encoded bytes, between the channels on this side and the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler of Dart's calls on a channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call to the Dart side of a channel; its answer comes back through reply. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
