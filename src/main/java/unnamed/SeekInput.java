/*
 * The stream a SearchSeeker reads: fillBuffer copies bytes from the current position on without
 * consuming them; skipFully moves the position forward.
 */
package unnamed;

import java.io.IOException;

public interface SeekInput {

    long getPosition();

    /** The stream length in bytes. */
    long getLength();

    void fillBuffer(byte[] target, int offset, int length) throws IOException;

    void skipFully(int length) throws IOException;
}
