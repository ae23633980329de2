// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (the Flutter embedding is not
// served): the engine's message link with Dart. In this stand-in calls arrive already decoded, so a
// channel registers its MethodCallHandler directly; null removes it.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
