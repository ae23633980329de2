/*
 * Connects the message channel for the JavaScriptChannelHostApi create call to an api object, or
 * clears its handler when the api is null. Each message is a list holding an instance id and a
 * channel name. invokeCreate unpacks it, calls api.create and replies with a list holding null on
 * success, or with the wrapError list for any throwable.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;

import java.util.ArrayList;

public final class JavaScriptChannelHostApiSetup {
    @NonNull
    public static ChannelCodec<Object> createCodec() {
        return new HostApiCodec();
    }

    public static void invokeCreate(GeneratedAndroidWebView.JavaScriptChannelHostApi api, Object message,
                                    MessageChannel.Reply reply) {
        ArrayList<Object> result = new ArrayList<>();
        ArrayList args = (ArrayList) message;

        // Read as a Number so that both Integer and Long ids are accepted, then widened with
        // longValue. A null id is passed on as null.
        Number instanceIdArg = (Number) args.get(0);
        String channelNameArg = (String) args.get(1);

        try {
            api.create(
                    (instanceIdArg == null) ? null : instanceIdArg.longValue(),
                    channelNameArg
            );
            result.add(0, null);
        } catch (Throwable error) {
            result = GeneratedAndroidWebView.wrapError(error);
        }

        reply.reply(result);
    }

    /**
     * Sets up an instance of `JavaScriptChannelHostApi` to handle messages through the
     * `binaryMessenger`.
     */
    public static void setUp(
            @NonNull ChannelMessenger binaryMessenger,
            @Nullable GeneratedAndroidWebView.JavaScriptChannelHostApi api) {

        MessageChannel channel =
                new MessageChannel(
                        binaryMessenger,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannelHostApi.create",
                        createCodec());

        if (api != null) {
            channel.setMessageHandler((message, reply) -> invokeCreate(api, message, reply));
        } else {
            channel.setMessageHandler(null);
        }
    }
}
