/*
 * The codec of the webview host API channels: null, booleans, ints, longs, strings and lists, each
 * written as a type byte followed by its value.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HostApiCodec implements ChannelCodec<Object> {
    /**
     * Each value starts with one of these type tags. Tags that are not listed here are rejected
     * when decoding.
     */
    private static final int NULL = 0;
    private static final int TRUE = 1;
    private static final int FALSE = 2;
    private static final int INT = 3;
    private static final int LONG = 4;
    private static final int STRING = 7;
    private static final int LIST = 12;

    @Nullable
    @Override
    public ByteBuffer encodeMessage(@Nullable Object message) {
        // A null message becomes a null buffer, not a NULL tag byte. A null inside a list is still
        // written as a NULL tag.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // DataOutputStream writes ints and longs big-endian. For example, Integer 5 becomes 03
            // 00 00 00 05.
            writeValue(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            // The stream is in memory, so the checked IOException is rethrown unchecked rather
            // than declared.
            throw new IllegalStateException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Nullable
    @Override
    public Object decodeMessage(@Nullable ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // The remaining bytes are copied out. This moves the buffer's position to its limit, so
        // the caller's buffer is consumed.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            // Only the first value is read, and any bytes after it are ignored.
            return readValue(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            // Input that ends early surfaces as an EOFException and is reported as a corrupted
            // message.
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    private static void writeValue(DataOutputStream out, @Nullable Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Boolean) {
            // A boolean is a tag alone, with no payload byte: true is 01 and false is 02.
            out.writeByte((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof String) {
            // The length written is in UTF-8 bytes, not characters. For example, "hi" becomes 07,
            // 00 00 00 02, then two bytes. A character outside ASCII takes more than one byte.
            byte[] utf8 = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.writeByte(STRING);
            out.writeInt(utf8.length);
            out.write(utf8);
        } else if (value instanceof List) {
            // Any List type is accepted, but decoding always gives back an ArrayList. Items are
            // written one after another in iteration order, and each may itself be a list.
            List<?> list = (List<?>) value;
            out.writeByte(LIST);
            out.writeInt(list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else {
            // Any other type, such as Double or Map, is rejected.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    @Nullable
    private static Object readValue(DataInputStream in) throws IOException {
        // The tag is read unsigned, so it falls in 0..255.
        int type = in.readUnsignedByte();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return in.readInt();
            case LONG:
                return in.readLong();
            case STRING:
                byte[] utf8 = new byte[in.readInt()];
                in.readFully(utf8);
                return new String(utf8, StandardCharsets.UTF_8);
            case LIST:
                int size = in.readInt();
                // Items are read back in the order they were written, each with its own tag.
                ArrayList<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in));
                }
                return list;
            default:
                throw new IllegalArgumentException("Message corrupted: type " + type);
        }
    }
}
