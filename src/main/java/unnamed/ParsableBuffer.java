/*
 * A byte array with a read position and a limit, for scanning buffered stream data.
 */
package unnamed;

public final class ParsableBuffer {

    private byte[] data = ByteArrays.EMPTY;
    private int position;
    private int limit;

    /** Makes the buffer hold limit bytes (reusing the array when it is big enough), position 0. */
    public void resetToSize(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        resetData(data, limit);
    }

    public void resetData(byte[] data) {
        resetData(data, data.length);
    }

    private void resetData(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public byte[] getData() {
        return data;
    }

    public int limit() {
        return limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
