/*
 * A named channel on a ChannelMessenger whose messages are values encoded by a ChannelCodec: the
 * handler gets each message decoded and its reply is encoded back.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class MessageChannel {

    public interface Reply {
        void reply(@Nullable Object reply);
    }

    public interface Handler {
        void onMessage(@Nullable Object message, Reply reply);
    }

    private final ChannelMessenger messenger;
    private final String name;
    private final ChannelCodec<Object> codec;

    public MessageChannel(ChannelMessenger messenger, String name, ChannelCodec<Object> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMessageHandler(@Nullable Handler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, binaryReply) ->
                handler.onMessage(codec.decodeMessage(message), reply -> binaryReply.reply(codec.encodeMessage(reply))));
    }
}
