// Stand-in for Flutter's io.flutter.plugin.common.MethodCall (the Flutter embedding is not
// served): a method name with its arguments, as sent from Dart.
package io.flutter.plugin.common;

public final class MethodCall {
}
