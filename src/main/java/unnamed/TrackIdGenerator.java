package unnamed;

import android.content.Context;

import java.security.SecureRandom;

/** Track ids of the app's requests: the time in milliseconds and six random digits. */
public class TrackIdGenerator {

    private static final SecureRandom random = new SecureRandom();

    public static String generate(Context context) {
        return Clock.now() + String.format(java.util.Locale.US, "%06d", random.nextInt(1000000));
    }
}
