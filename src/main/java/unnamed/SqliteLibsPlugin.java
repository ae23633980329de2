/*
 * Flutter plugin that opens the channel when attached to an engine. Every call on the channel,
 * whatever its method name, loads the native sqlite3 library. It then replies success with null,
 * or replies with an error whose code is the thrown exception's text. Detaching removes the
 * handler and drops the channel.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Loads the bundled sqlite3 native library when a call arrives on the
 * "sqlite3_flutter_libs" channel.
 */
public class SqliteLibsPlugin implements FlutterPlugin {
  public MethodChannel channel;

  @Override
  public void onAttachedToEngine(final @NonNull FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "sqlite3_flutter_libs");
    channel.setMethodCallHandler(
        new MethodChannel.MethodCallHandler() {
          @Override
          public void onMethodCall(
              final @NonNull MethodCall call, final @NonNull MethodChannel.Result result) {
            try {
              // Repeat calls also succeed, because loading a library that is already loaded
              // returns without reloading it.
              System.loadLibrary("sqlite3");
              result.success(null);
            } catch (Throwable e) {
              result.error(e.toString(), null, null);
            }
          }
        });
  }

  @Override
  public void onDetachedFromEngine(final @NonNull FlutterPluginBinding binding) {
    // The null check makes a second detach do nothing.
    if (channel != null) {
      channel.setMethodCallHandler(null);
      channel = null;
    }
  }
}
