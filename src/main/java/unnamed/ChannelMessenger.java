/*
 * Carries binary messages between the app and the Flutter side, one handler per channel name.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface ChannelMessenger {

    interface BinaryReply {
        void reply(@Nullable ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(@Nullable ByteBuffer message, BinaryReply reply);
    }

    /** Sets the handler for channel; null removes it. */
    void setMessageHandler(String channel, @Nullable BinaryMessageHandler handler);
}
