/*
 * Plugin and method-call handler whose three overrides all have empty bodies, so attaching,
 * detaching and incoming channel calls do nothing; onMethodCall never touches result, so no reply
 * is sent.
 */
package com.example.evralia_sdk_flutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class EmptyPluginHandler implements MethodChannel.MethodCallHandler, FlutterPlugin {
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {

    }
}
