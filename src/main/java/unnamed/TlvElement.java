/*
 * A DER element (tag, length, value) whose value is the byte array data.
 */
package unnamed;

import java.io.IOException;

public abstract class TlvElement {
    public final byte[] data;

    public TlvElement(byte[] data) {
        this.data = data;
    }

    public abstract void encode(TlvWriter tlvWriter) throws IOException;

    /** The number of bytes encode writes: tag, length field and value. */
    public abstract int encodedLength();

    public abstract boolean isConstructed();
}
