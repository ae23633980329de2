package unnamed;

import android.content.Context;

import java.io.File;

/** The app's file cache (downloaded images and the like) under the cache directory. */
public class CacheManager {

    private static CacheManager instance;
    private File directory;

    public static synchronized CacheManager getInstance() {
        if (instance == null)
            instance = new CacheManager();
        return instance;
    }

    /** Points the cache at the app's cache directory, making it when missing. */
    public void init(Context context) {
        directory = new File(context.getCacheDir(), "files");
        directory.mkdirs();
    }
}
