package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.lannedor.mbank.MBankApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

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

    private File directory() {
        if (directory == null)
            init(MBankApplication.application);
        return directory;
    }

    /** The cached file for an address: named by the address's last path segment. */
    public File getFile(String url) {
        return new File(directory(), Uri.parse(url).getLastPathSegment());
    }

    /** Copies the picked image into the cache under the given name; false when it can't be read or written. */
    public boolean saveAvatar(Activity activity, Uri uri, String name) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(new File(directory(), name))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
