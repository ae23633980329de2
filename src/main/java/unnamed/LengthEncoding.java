/*
 * DER length fields: a length below 128 takes one byte; a longer one takes a byte 0x80 | n
 * followed by the length in n big-endian bytes.
 */
package unnamed;

public final class LengthEncoding {

    /** The number of bytes the length field for length takes. */
    public static int calculateBodyLength(int length) {
        int size = 1;
        if (length > 127) {
            for (int rest = length; rest != 0; rest >>>= 8) {
                size++;
            }
        }
        return size;
    }
}
