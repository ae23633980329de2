/*
 * Stand-in for the Flutter webview plug-in's generated host API (io.flutter.plugins.webviewflutter,
 * not served): only what the app calls, the JavaScriptChannelHostApi interface and wrapError, which
 * turns a throwable into the error list a channel replies with ([class name, message, cause]).
 */
package io.flutter.plugins.webviewflutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class GeneratedAndroidWebView {

    public interface JavaScriptChannelHostApi {
        void create(@Nullable Long instanceId, @Nullable String channelName);
    }

    @NonNull
    public static ArrayList<Object> wrapError(@NonNull Throwable error) {
        ArrayList<Object> list = new ArrayList<>(3);
        list.add(error.getClass().getSimpleName());
        list.add(error.getMessage());
        list.add(error.getCause() == null ? null : error.getCause().toString());
        return list;
    }
}
