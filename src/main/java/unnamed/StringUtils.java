package unnamed;

/** String checks shared by the app. */
public class StringUtils {

    // Null or "".
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
