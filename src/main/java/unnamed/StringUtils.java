package unnamed;

/** Small text checks. */
public class StringUtils {

    /** True for null, empty or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    // Null or "".
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
