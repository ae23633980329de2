/*
 * Starts a new FlutterActivity for each page, telling it which route to show first. Each opener
 * builds a route string and hands it to openRoute. Some routes carry a uri query parameter, and
 * the wallet route carries a map of parameters.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;

/** Opens the pages that live in the Flutter module, each under its own route. */
public class Navigator {

    static void openRoute(Activity activity, String route) {
        // withNewEngine starts a separate Flutter engine on every call instead of reusing a cached
        // one.
        activity.startActivity(FlutterActivity.withNewEngine().initialRoute(route).build(activity));
    }

    private static String withUri(String route, String uri) {
        // A null uri leaves the route bare. Otherwise, route "/1004" with uri "x" becomes
        // "/1004?uri=x", with the value percent-encoded by Uri.Builder.
        return uri == null ? route : new Uri.Builder().path(route).appendQueryParameter("uri", uri).build().toString();
    }

    public static void openPage1003(Activity activity) {
        openRoute(activity, "/1003");
    }

    public static void openPage1004(Activity activity, String uri) {
        openRoute(activity, withUri("/1004", uri));
    }

    public static void openPage1005(Activity activity) {
        openRoute(activity, "/1005");
    }

    public static void openPage1006(Activity activity) {
        openRoute(activity, "/1006");
    }

    public static void openPage1018(Activity activity) {
        openRoute(activity, "/1018");
    }

    public static void openPage1069(Activity activity, String uri) {
        openRoute(activity, withUri("/1069", uri));
    }

    public static void openPage1080(Activity activity) {
        openRoute(activity, "/1080");
    }

    public static void openPage1085(Activity activity) {
        openRoute(activity, "/1085");
    }

    public static void openPage1086(Activity activity) {
        openRoute(activity, "/1086");
    }

    /** The wallet gets its parameters as the route's query. */
    public static void openWallet(Activity activity, Map<String, String> params) {
        // Parameters are appended in the map's iteration order, so {a=1} gives "/wallet?a=1". An
        // empty map leaves just "/wallet".
        Uri.Builder builder = new Uri.Builder().path("/wallet");
        for (Map.Entry<String, String> e : params.entrySet())
            builder.appendQueryParameter(e.getKey(), e.getValue());
        openRoute(activity, builder.build().toString());
    }
}
