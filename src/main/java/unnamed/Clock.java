package unnamed;

/** The app's clock. */
public class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }
}
