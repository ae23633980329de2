package unnamed;

/** A width and height. */
public interface SizeHolder {
}
