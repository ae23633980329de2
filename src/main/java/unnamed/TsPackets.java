/*
 * MPEG transport stream packet helpers: 188-byte packets starting with the sync byte 0x47; a
 * packet's adaptation field may carry a program clock reference (PCR).
 */
package unnamed;

import com.google.android.exoplayer2.C;

public final class TsPackets {

    /** Returns the index of the first sync byte in data[start, limit), or limit if there is none. */
    public static int findPacketStart(byte[] data, int start, int limit) {
        int i = start;
        while (i < limit && data[i] != 0x47) {
            i++;
        }
        return i;
    }

    /**
     * Returns the 33-bit PCR base (90 kHz) of the packet at packetStart when it belongs to pid and
     * carries one, otherwise C.TIME_UNSET (no timestamp).
     */
    public static long readTimestamp(ParsableBuffer buffer, int packetStart, int pid) {
        byte[] data = buffer.getData();
        int packetPid = ((data[packetStart + 1] & 0x1F) << 8) | (data[packetStart + 2] & 0xFF);
        boolean hasAdaptationField = (data[packetStart + 3] & 0x20) != 0;
        if (packetPid != pid || !hasAdaptationField
                || (data[packetStart + 4] & 0xFF) < 7 || (data[packetStart + 5] & 0x10) == 0) {
            return C.TIME_UNSET;
        }
        long pcr = 0;
        for (int i = 6; i < 10; i++) {
            pcr = (pcr << 8) | (data[packetStart + i] & 0xFF);
        }
        return (pcr << 1) | ((data[packetStart + 10] & 0xFF) >> 7);
    }
}
