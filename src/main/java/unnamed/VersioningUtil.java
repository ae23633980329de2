package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lannedor.mbank.component.BaseActivity;

import java.io.IOException;
import java.util.Collections;

import io.reactivex.Observable;

/** Asks the bank for the newest app version and opens its download. */
public class VersioningUtil {

    private static String updateUrl;

    /**
     * One VersionInfo for the installed app against the newest; an error when the bank can't say.
     * Deferred, so an error after the screen has disposed the check is dropped, not thrown.
     */
    public static Observable<VersionInfo> isAppUpdate(Context context) {
        return Observable.defer(() -> {
            VersionInfo latest = ApiClient.getInstance().createService(ApiService.class)
                    .getVersion(Collections.singletonMap("platform", "android")).execute().body();
            if (latest == null)
                throw new IOException("no version");
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            updateUrl = latest.url;
            return Observable.just(new VersionInfo(installed.versionName, installed.versionCode, latest));
        });
    }

    /** Opens the newest version's download; a forced update also closes the app's screen. */
    public static void openUpdate(BaseActivity activity, boolean force) {
        if (updateUrl == null)
            return;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
        if (force)
            activity.finish();
    }
}
