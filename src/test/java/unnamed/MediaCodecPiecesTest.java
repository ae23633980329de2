/*
 * Plain JUnit tests for small media and encoding pieces: Galois field arithmetic, the
 * binary-search seeker for MPEG transport streams, seek points, a string chunk payload and DER
 * octet-string encoding. The stream helper builds packets whose only content is a PCR, and Input
 * feeds them to the seeker, which reports each new position through a PositionHolder that the test
 * loop copies back into the input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class MediaCodecPiecesTest {

    /**
     * The elementary stream PID the built packets use and the seeker searches for.
     */
    private static final int PID = 0x100;

    @Test
    public void galoisFieldArithmetic() {
        // Field on the polynomial 0x13 (x^4 + x + 1) with 16 elements; exp(i) is 2^i reduced by
        // it, so exp(4) = 16 XOR 0x13 = 3, and the table cycles back to 1 at i = 15.
        GaloisField gf16 = GaloisField.FIELD_19;
        int[] exp = new int[16];
        for (int i = 0; i < 16; i++) {
            exp[i] = gf16.exp(i);
        }
        assertArrayEquals(new int[]{1, 2, 4, 8, 3, 6, 12, 11, 5, 10, 7, 14, 15, 13, 9, 1}, exp);
        // 9 is the inverse of 2 because 9·2 = 18 and 18 XOR 0x13 = 1; log(9) = 14 matches exp[14]
        // in the table.
        assertEquals(9, gf16.inverse(2));
        assertEquals(1, gf16.multiply(9, 2));
        assertEquals(14, gf16.log(9));
        assertEquals("GF(0x13,16)", gf16.toString());
        assertEquals(29, GaloisField.FIELD_256.exp(8));
        assertEquals(150, GaloisField.FIELD_301.inverse(2));
        assertEquals(105, GaloisField.FIELD_4201.exp(12));
        // A zero coefficient collapses to the shared zero polynomial; otherwise coefficients run
        // from the highest degree down, so degree 2 with 5 gives {5, 0, 0}.
        assertSame(gf16.getZero(), gf16.buildMonomial(3, 0));
        assertArrayEquals(new int[]{5, 0, 0}, gf16.buildMonomial(2, 5).coefficients);
        assertSame(gf16, gf16.getOne().field);
        // A negative degree, log of 0 and inverse of 0 are rejected.
        assertThrows(IllegalArgumentException.class, () -> gf16.buildMonomial(-1, 1));
        assertThrows(IllegalArgumentException.class, () -> gf16.log(0));
        assertThrows(ArithmeticException.class, () -> gf16.inverse(0));
    }

    /** count packets of PID, packet i carrying the PCR i * 50000 (adaptation field with a PCR). */
    private static byte[] stream(int count) {
        // Each 188-byte packet starts with sync byte 0x47 and the PID, then 0x20 (adaptation field
        // only, no payload), an adaptation length of 183 that fills the packet, and the PCR flag
        // 0x10. The 33-bit PCR base is spread over five bytes, top eight bits first; the fifth
        // puts bit 0 at its top and sets the six reserved bits below it. All other bytes keep the
        // 0xFF fill.
        byte[] data = new byte[count * 188];
        Arrays.fill(data, (byte) 0xFF);
        for (int i = 0; i < count; i++) {
            long pcr = i * 50000L;
            byte[] head = {0x47, (byte) (PID >> 8), (byte) PID, 0x20, (byte) 183, 0x10, (byte) (pcr >> 25),
                    (byte) (pcr >> 17), (byte) (pcr >> 9), (byte) (pcr >> 1), (byte) ((pcr << 7) | 0x7E)};
            System.arraycopy(head, 0, data, i * 188, head.length);
        }
        return data;
    }

    /**
     * Minimal SeekInput over the array: skipFully only advances the position, and fillBuffer
     * copies from the current position without moving it, so the test loop sets the position
     * itself.
     */
    private static final class Input implements SeekInput {
        final byte[] data;
        long position;

        Input(byte[] data) { this.data = data; }
        @Override public long getPosition() { return position; }
        @Override public long getLength() { return data.length; }
        @Override public void skipFully(int length) { position += length; }

        @Override public void fillBuffer(byte[] target, int offset, int length) {
            System.arraycopy(data, (int) position, target, offset, length);
        }
    }

    @Test
    public void tsSeekerFindsTheTargetPcrByBinarySearch() throws Exception {
        byte[] data = stream(40);
        Input input = new Input(data);
        // Identity mapper, duration 40 × 50000 = 2,000,000, 7520 bytes, and a 940-byte
        // (five-packet) search window.
        TsBinarySeeker seeker = new TsBinarySeeker(pcr -> pcr, 40 * 50000L, data.length, PID, 940);
        assertTrue(seeker.getSeekMap().isSeekable());
        seeker.setSeekTargetUs(1_030_000);
        SearchSeeker.PositionHolder holder = new SearchSeeker.PositionHolder();
        // Each RESULT_SEEK hands back a new byte position, which the loop applies to the input
        // before asking again, until the seek is done.
        while (seeker.handlePendingSeek(input, holder) == SearchSeeker.RESULT_SEEK) {
            input.position = holder.position;
        }
        assertFalse(seeker.isSeeking());
        // lands on a packet whose PCR lies within 100000 below the target
        assertEquals(0, input.position % 188);
        long pcr = input.position / 188 * 50000;
        // The target 1,030,000 falls just after packet 20's PCR of 1,000,000, so only packets 19
        // and 20 pass this check.
        assertTrue(pcr <= 1_030_000 && pcr > 930_000);
    }

    /**
     * Searches five packets starting at fromPacket, with 1000 passed as the buffer's position in
     * the stream, so returned byte positions are 1000 plus an offset within the buffer.
     */
    private static SearchSeeker.SearchResult find(TimestampMapper mapper, int pid, int fromPacket, long target) {
        ParsableBuffer buffer = new ParsableBuffer();
        buffer.resetData(Arrays.copyOfRange(stream(10), fromPacket * 188, (fromPacket + 5) * 188));
        return new TsBinarySeeker.TsTimestampSearcher(pid, mapper, 940).findTimestamp(buffer, target, 1000);
    }

    @Test
    public void tsSearcherOutcomes() {
        // Packets 0 to 4 reach only PCR 200,000, below the 500,000 target: undershoot, with the
        // last PCR seen and the position just past the buffer.
        SearchSeeker.SearchResult under = find(pcr -> pcr, PID, 0, 500_000);
        assertEquals(SearchSeeker.SearchResult.UNDERSHOOT, under.type);
        assertEquals(200_000, under.timestamp);
        assertEquals(1000 + 940, under.bytePosition);
        // Packets 2 to 6 start at PCR 100,000, already past the 100 target: overshoot, with the
        // first PCR and the buffer start.
        SearchSeeker.SearchResult over = find(pcr -> pcr, PID, 2, 100);
        assertEquals(SearchSeeker.SearchResult.OVERSHOOT, over.type);
        assertEquals(100_000, over.timestamp);
        assertEquals(1000, over.bytePosition);
        // PCRs 0, 150000, 300000, 450000: the packet before the first one past the target
        SearchSeeker.SearchResult found = find(pcr -> pcr * 3, PID, 0, 400_000);
        assertEquals(SearchSeeker.SearchResult.FOUND, found.type);
        assertEquals(1000 + 2 * 188, found.bytePosition);
        // A PID no packet uses yields the shared NOT_FOUND result.
        assertSame(SearchSeeker.SearchResult.NOT_FOUND, find(pcr -> pcr, PID + 1, 0, 400_000));
    }

    @Test
    public void seekPointsAndUnseekableMap() {
        // A single position equals a pair of two identical positions, with matching hash codes; a
        // differing second position breaks equality.
        SeekMap.SeekPoints one = new SeekMap.SeekPoints(new SeekPosition(5, 10));
        SeekMap.SeekPoints two = new SeekMap.SeekPoints(new SeekPosition(5, 10), new SeekPosition(5, 10));
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
        assertNotEquals(one, new SeekMap.SeekPoints(new SeekPosition(5, 10), new SeekPosition(6, 10)));

        // The one-argument map's first seek point is SeekPosition.START; the two-argument map is
        // not seekable, keeps its duration, and its point is built from 0 and 50.
        assertSame(SeekPosition.START, new SeekMap.Unseekable(1000).getSeekPoints(5).first);
        SeekMap unseekable = new SeekMap.Unseekable(1000, 50);
        assertFalse(unseekable.isSeekable());
        assertEquals(1000, unseekable.getDurationUs());
        assertEquals(new SeekPosition(0, 50), unseekable.getSeekPoints(0).first);
    }

    @Test
    public void stringPayloadReadsTheRestOfTheChunk() {
        ParsableByteArray body = new ParsableByteArray("xxVideo 1".getBytes(StandardCharsets.UTF_8));
        body.skipBytes(2);
        // The payload takes everything from the current read position to the end, so the two
        // skipped bytes are not part of the value.
        StringPayload payload = StringPayload.read(body);
        assertEquals("Video 1", payload.value);
        assertEquals(0x6e727473, payload.getType());
    }

    @Test
    public void octetStringDerEncoding() throws Exception {
        // DER octet string: tag 4, then the length. Three bytes fit the short form, giving 1 + 1 +
        // 3 = 5 bytes.
        OctetStringElement shortOne = new OctetStringElement(new byte[]{1, 2, 3});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shortOne.encode(new TlvWriter(out));
        assertArrayEquals(new byte[]{4, 3, 1, 2, 3}, out.toByteArray());
        assertEquals(5, shortOne.encodedLength());
        assertFalse(shortOne.isConstructed());

        // 200 is over 127, so the length takes the long form 0x81 plus one length byte, giving 1 +
        // 2 + 200 = 203, and encodedLength agrees with the bytes written.
        OctetStringElement longOne = new OctetStringElement(new byte[200]);
        out.reset();
        longOne.encode(new TlvWriter(out));
        assertEquals(203, longOne.encodedLength());
        assertEquals(203, out.size());
        assertArrayEquals(new byte[]{4, (byte) 0x81, (byte) 200}, Arrays.copyOf(out.toByteArray(), 3));
    }
}
