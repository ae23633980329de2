package unnamed;

import androidx.annotation.NonNull;

/**
 * Loads the bundled sqlite3 native library when a call arrives on the
 * "sqlite3_flutter_libs" channel.
 */
public class SqliteLibsPlugin implements cp1 {
  public fx2 channel;

  @Override
  public void k(final @NonNull cp1.b binding) {
    // Any call on this channel tries to load the library, whatever its method name or arguments.
    channel = new fx2(binding.b(), "sqlite3_flutter_libs");
    channel.e(
        new fx2.c() {
          @Override
          public void e(
              final @NonNull fw2 call, final @NonNull fx2.d result) {
            try {
              System.loadLibrary("sqlite3");
              result.a(null);
            } catch (Throwable e) {
              result.b(e.toString(), null, null);
            }
          }
        });
  }

  @Override
  public void h(final @NonNull cp1.b binding) {
    if (channel != null) {
      channel.e(null);
      channel = null;
    }
  }
}
