package unnamed;

/** Holds a single string value. */
public final class StringPayload implements gi {
  public final String value;

  public StringPayload(String value) {
    this.value = value;
  }

  /**
   * Reads a length, then a string of that length.
   */
  public static StringPayload read(vf3 reader) {
    final int length = reader.a();
    return new StringPayload(reader.E(length));
  }

  @Override
  public int getType() {
    // Fixed type tag returned for every instance.
    return 0x6e727473;
  }
}
