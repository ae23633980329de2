/*
 * Turns the messages of a MessageChannel into bytes and back.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface ChannelCodec<T> {

    @Nullable
    ByteBuffer encodeMessage(@Nullable T message);

    @Nullable
    T decodeMessage(@Nullable ByteBuffer message);
}
