/*
 * Writes DER elements to a stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class TlvWriter {
    public final OutputStream out;

    public TlvWriter(OutputStream out) {
        this.out = out;
    }

    /** Writes the tag byte, the length field for bytes and the bytes. */
    public void writeEncoded(int tag, byte[] bytes) throws IOException {
        out.write(tag);
        int length = bytes.length;
        int size = LengthEncoding.calculateBodyLength(length);
        if (size > 1) {
            out.write(0x80 | (size - 1));
            for (int shift = (size - 2) * 8; shift >= 0; shift -= 8) {
                out.write(length >>> shift);
            }
        } else {
            out.write(length);
        }
        out.write(bytes);
    }
}
