package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/** How much of each HTTP exchange the app logs. */
public class LogLevels {

    public static HttpLoggingInterceptor.Level httpLogLevel = HttpLoggingInterceptor.Level.BASIC;
}
