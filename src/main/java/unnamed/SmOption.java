package unnamed;

/** Gson model: one option of the remote config's smList. */
public class SmOption {
}
