/*
 * Wraps raw bytes as a primitive TLV element that is written with tag 4.
 */
package unnamed;

import java.io.IOException;

public class OctetStringElement extends TlvElement {
    public OctetStringElement(byte[] bytes) {
        super(bytes);
    }

    @Override
    public void encode(TlvWriter tlvWriter) throws IOException {
        tlvWriter.writeEncoded(4, this.data);
    }

    @Override
    public int encodedLength() {
        // The total is one tag byte, plus the length field's size for data.length, plus the
        // content bytes.
        return (LengthEncoding.calculateBodyLength(this.data.length) + 1) + this.data.length;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }
}
