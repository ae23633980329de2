/*
 * Byte array helpers.
 */
package unnamed;

public final class ByteArrays {

    public static final byte[] EMPTY = new byte[0];

    /**
     * Sums every chunk's length to size the result, then copies each chunk in argument order. With
     * no chunks it returns an empty array; a null chunk throws.
     */
    public static byte[] concat(byte[]... chunks) {
        int length = 0;
        for (byte[] chunk : chunks) {
            length += chunk.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }
}
