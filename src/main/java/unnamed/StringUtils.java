package unnamed;

/** String checks shared by the app. */
public class StringUtils {

    // Null or "".
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null, empty or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The bank's name of a schedule period (0 day, 1 week, 2 month). */
    public static String toTermType(int period) {
        return period == 0 ? "DAILY" : period == 1 ? "WEEKLY" : "MONTHLY";
    }
}
