package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

/** Holds a single string value. */
public final class StringPayload implements AviChunk {
  public final String value;

  public StringPayload(String value) {
    this.value = value;
  }

  /**
   * Reads the rest of the body (its bytes left) as one string.
   */
  public static StringPayload read(ParsableByteArray reader) {
    final int length = reader.bytesLeft();
    return new StringPayload(reader.readString(length));
  }

  @Override
  public int getType() {
    // Fixed type tag returned for every instance.
    return 0x6e727473;
  }
}
